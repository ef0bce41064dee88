/*
 * Read-only holder for the version-check reply, nested as data, then version. Either level can be
 * null, and per the class comment a null version means nothing newer.
 */
package com.telrinix.learn.organ.bean;

/**
 * App version check. A null version means no newer version is known.
 */
public class VersionsBean extends BaseEntry {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public class DataEntity {
        private VersionEntity version;

        public VersionEntity getVersion() {
            return version;
        }

        public class VersionEntity {
            private String versionurl;
            private int versionNum;
            /**
             * Both flags are primitive booleans, so a missing key reads false and never asks for
             * an update or forces one.
             */
            private boolean needUpdate;
            private boolean isNeedForcedUpdate;
            private String versionDesc;

            public String getVersionurl() {
                return versionurl;
            }

            public int getVersionNum() {
                return versionNum;
            }

            public boolean isNeedUpdate() {
                return needUpdate;
            }

            /**
             * The getter doubles "is" because the field name already starts with it.
             */
            public boolean isIsNeedForcedUpdate() {
                return isNeedForcedUpdate;
            }

            public String getVersionDesc() {
                return versionDesc;
            }
        }
    }
}

/*
 * Read-only holder for the profile reply. The nested DataEntity carries the fields, and getData
 * returns null when the reply has no data. CommonUtils.saveUserInfo reads getData().getUid() from
 * it.
 */
package com.telrinix.learn.organ.bean;

/**
 * User profile. photo is an absolute URL; politicsid 0 means no online exam.
 */
public class MeDataBean extends BaseEntry {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public class DataEntity {
        private String nickname;
        private String realname;
        private String photo;
        private String mobile;
        /**
         * Kept as text and stored under "userid" by CommonUtils.saveUserInfo.
         */
        private String uid;
        /**
         * A primitive, so a missing key reads 0, the no-exam value.
         */
        private int politicsid;

        public String getNickname() {
            return nickname;
        }

        public String getRealname() {
            return realname;
        }

        public String getPhoto() {
            return photo;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUid() {
            return uid;
        }

        public int getPoliticsid() {
            return politicsid;
        }
    }
}

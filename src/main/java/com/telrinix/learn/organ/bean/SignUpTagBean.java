package com.telrinix.learn.organ.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Sign-up tab order. typeStr."1" containing "面授" puts the face-to-face tab first.
 */
public class SignUpTagBean extends BaseEntry {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public class DataEntity {
        private TypeStrEntity typeStr;

        public TypeStrEntity getTypeStr() {
            return typeStr;
        }

        public class TypeStrEntity {
            /**
             * The JSON key is "1", which is no Java name.
             */
            @SerializedName("1")
            private String _$1;

            public String get_$1() {
                return _$1;
            }
        }
    }
}

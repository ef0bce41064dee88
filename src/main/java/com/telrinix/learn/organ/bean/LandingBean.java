package com.telrinix.learn.organ.bean;

/**
 * Login reply. issin 1 means the password must be changed first.
 */
public class LandingBean extends BaseEntry {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public class DataEntity {
        private int issin;
        private String token;

        public int getIssin() {
            return issin;
        }

        public String getToken() {
            return token;
        }
    }
}

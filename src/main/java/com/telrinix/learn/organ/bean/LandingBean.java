package com.telrinix.learn.organ.bean;

/**
 * Login reply. issin 1 means the password must be changed first.
 */
public class LandingBean {

    private DataEntity data;
    private String message;
    private boolean success;

    public DataEntity getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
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

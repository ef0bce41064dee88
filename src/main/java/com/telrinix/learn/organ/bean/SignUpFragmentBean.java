package com.telrinix.learn.organ.bean;

/**
 * Sign-up instructions. scalar holds the text with literal "\n" pairs for line breaks.
 */
public class SignUpFragmentBean {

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
        private ArrProjectEntity arrProject;

        public ArrProjectEntity getArrProject() {
            return arrProject;
        }

        public class ArrProjectEntity {
            private String scalar;

            public String getScalar() {
                return scalar;
            }
        }
    }
}

package com.telrinix.learn.organ.bean;

/**
 * Sign-up instructions. scalar holds the text with literal "\n" pairs for line breaks.
 */
public class SignUpFragmentBean extends BaseEntry {

    private DataEntity data;

    public DataEntity getData() {
        return data;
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

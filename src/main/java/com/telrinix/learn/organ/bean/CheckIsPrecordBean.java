/*
 * Read-only holder for the credit-application check reply, nested as data, then precord, then
 * desc. Nothing here sets the fields; they stay null until a deserializer fills them.
 */
package com.telrinix.learn.organ.bean;

/**
 * Whether a credit application may be made: precord.desc "1" allows it.
 */
public class CheckIsPrecordBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PrecordBean precord;

        public PrecordBean getPrecord() {
            return precord;
        }

        public static class PrecordBean {
            /**
             * A String, so the check compares text. A missing key gives null here, and any level
             * above it may be null too.
             */
            private String desc;

            public String getDesc() {
                return desc;
            }
        }
    }
}

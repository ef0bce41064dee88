/*
 * Holds a success flag, a message and a payload of two totals plus a list of entries, each with an
 * adate, a status and a timekey string. Everything is plain fields behind getters and setters. The
 * payload and entry types are non-static inner classes, so each needs an enclosing instance to be
 * created.
 */
package com.telrinix.learn.organ.bean;

import java.util.List;

public class AttendanceBean {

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

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public class DataEntity {

        /**
         * cattence is an int that defaults to 0, while qattence is text that defaults to null, so
         * the two cannot be compared or summed without parsing qattence.
         */
        private int cattence;
        private String qattence;
        /**
         * The entry list shares the name data with the outer field, so bean.getData().getData()
         * walks from the wrapper to the list. It stays null until set.
         */
        private List<DataEntit> data;

        public int getCattence() {
            return cattence;
        }

        public String getQattence() {
            return qattence;
        }

        public List<DataEntit> getData() {
            return data;
        }

        public void setCattence(int cattence) {
            this.cattence = cattence;
        }

        public void setQattence(String qattence) {
            this.qattence = qattence;
        }

        public void setData(List<DataEntit> data) {
            this.data = data;
        }

        public class DataEntit {

            private String adate;
            private String status;
            private String timekey;

            public String getAdate() {
                return adate;
            }

            public String getStatus() {
                return status;
            }

            public String getTimekey() {
                return timekey;
            }

            public void setAdate(String adate) {
                this.adate = adate;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTimekey(String timekey) {
                this.timekey = timekey;
            }
        }
    }
}

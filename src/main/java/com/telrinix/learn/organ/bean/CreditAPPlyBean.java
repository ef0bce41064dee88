/*
 * Holds a success flag, a message and a payload wrapping a list of PrecordBean records. Each
 * record is a set of strings: credit, start and end dates, host, id, pnatureid, project name,
 * require and year. Both nested types are static, so records can be built without an outer
 * instance. All fields are plain values behind getters and setters with no parsing or checks.
 */
package com.telrinix.learn.organ.bean;

import java.util.List;

public class CreditAPPlyBean {

    private DataBean data;
    private String message;
    private boolean success;

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class DataBean {
        /**
         * Stays null until set, so callers iterating the records must check for null first.
         */
        private List<PrecordBean> precord;

        public List<PrecordBean> getPrecord() {
            return precord;
        }

        public void setPrecord(List<PrecordBean> precord) {
            this.precord = precord;
        }

        public static class PrecordBean {

            /**
             * credit is text, so totalling credits needs each value parsed: for example, "1.5" and
             * "2" sum to 3.5 only after conversion to a number. A null or non-numeric entry has to
             * be handled separately.
             */
            private String credit;
            /**
             * enddate and startdate are plain strings with no ordering check, so nothing here
             * stops an end date earlier than the start.
             */
            private String enddate;
            private String host;
            private String id;
            private String pnatureid;
            private String projectname;
            private String require;
            private String startdate;
            private String year;

            public String getCredit() {
                return credit;
            }

            public String getEnddate() {
                return enddate;
            }

            public String getHost() {
                return host;
            }

            public String getId() {
                return id;
            }

            public String getPnatureid() {
                return pnatureid;
            }

            public String getProjectname() {
                return projectname;
            }

            public String getRequire() {
                return require;
            }

            public String getStartdate() {
                return startdate;
            }

            public String getYear() {
                return year;
            }

            public void setCredit(String credit) {
                this.credit = credit;
            }

            public void setEnddate(String enddate) {
                this.enddate = enddate;
            }

            public void setHost(String host) {
                this.host = host;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setPnatureid(String pnatureid) {
                this.pnatureid = pnatureid;
            }

            public void setProjectname(String projectname) {
                this.projectname = projectname;
            }

            public void setRequire(String require) {
                this.require = require;
            }

            public void setStartdate(String startdate) {
                this.startdate = startdate;
            }

            public void setYear(String year) {
                this.year = year;
            }
        }
    }
}

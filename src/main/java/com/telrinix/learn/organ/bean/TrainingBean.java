/*
 * Holds a response made of a success flag, a message and a data object that wraps a list of
 * training project entries. Every field of a project entry is a String with a plain getter and
 * setter. TrainingActivityAdapter reads these entries, parsing maxcount, selectcount and
 * singstatus with Integer.parseInt, so those three must carry decimal integer text. The nested
 * types are non-static inner classes, so creating a DataEntity needs an enclosing TrainingBean
 * instance, and creating an ArrProjectEntity needs an enclosing DataEntity.
 */
package com.telrinix.learn.organ.bean;

import java.util.List;

public class TrainingBean {

    /**
     * May be null if never set; callers reaching getData().getArrProject() must allow for that.
     */
    private DataEntity data;
    /**
     * Defaults to false until setSuccess is called.
     */
    private boolean success;
    private String message;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataEntity getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    /**
     * DataEntity has no toString override here, so the data part prints as its class name and hash
     * code rather than its list contents.
     */
    @Override
    public String toString() {
        return "TrainingBean{" +
                "data=" + data +
                ", success=" + success +
                ", message='" + message + '\'' +
                '}';
    }

    /**
     * Inner class: Java ties each instance to an enclosing TrainingBean, which is why it cannot be
     * built without one.
     */
    public class DataEntity {
        /**
         * Handed straight to TrainingActivityAdapter, whose getCount treats a null list as zero
         * rows.
         */
        private List<ArrProjectEntity> arrProject;

        public void setArrProject(List<ArrProjectEntity> arrProject) {
            this.arrProject = arrProject;
        }

        public List<ArrProjectEntity> getArrProject() {
            return arrProject;
        }

        /**
         * Also a non-static inner class, so each instance needs an enclosing DataEntity.
         */
        public class ArrProjectEntity {

            private String longname;
            /**
             * Parsed to an int by the adapter, which chooses one of its status buttons for values
             * 0 to 7 and changes none for any other number.
             */
            private String singstatus;
            /**
             * Planned capacity as text. In face-to-face mode the adapter compares it with
             * selectcount to decide whether to show the full label.
             */
            private String maxcount;
            private String closedate;
            private String year;
            private String requirelength;
            private String opendate;
            /**
             * Shown together with enddate in one row line exactly as stored; neither is parsed or
             * validated as a date.
             */
            private String startdate;
            private String signStr;
            private String unit;
            private String enddate;
            private String unitid;
            private String signAction;
            private String requirecredit;
            private String bid;
            /**
             * Read by the adapter into its projectid field on every row bind.
             */
            private String projectid;
            /**
             * Sign-up count as text. The adapter shows it directly and also parses it, so it must
             * be a decimal integer.
             */
            private String selectcount;

            public void setLongname(String longname) {
                this.longname = longname;
            }

            public void setSingstatus(String singstatus) {
                this.singstatus = singstatus;
            }

            public void setMaxcount(String maxcount) {
                this.maxcount = maxcount;
            }

            public void setClosedate(String closedate) {
                this.closedate = closedate;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public void setRequirelength(String requirelength) {
                this.requirelength = requirelength;
            }

            public void setOpendate(String opendate) {
                this.opendate = opendate;
            }

            public void setStartdate(String startdate) {
                this.startdate = startdate;
            }

            public void setSignStr(String signStr) {
                this.signStr = signStr;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setEnddate(String enddate) {
                this.enddate = enddate;
            }

            public void setUnitid(String unitid) {
                this.unitid = unitid;
            }

            public void setSignAction(String signAction) {
                this.signAction = signAction;
            }

            public void setRequirecredit(String requirecredit) {
                this.requirecredit = requirecredit;
            }

            public void setBid(String bid) {
                this.bid = bid;
            }

            public void setProjectid(String projectid) {
                this.projectid = projectid;
            }

            public void setSelectcount(String selectcount) {
                this.selectcount = selectcount;
            }

            public String getLongname() {
                return longname;
            }

            public String getSingstatus() {
                return singstatus;
            }

            public String getMaxcount() {
                return maxcount;
            }

            public String getClosedate() {
                return closedate;
            }

            public String getYear() {
                return year;
            }

            public String getRequirelength() {
                return requirelength;
            }

            public String getOpendate() {
                return opendate;
            }

            public String getStartdate() {
                return startdate;
            }

            public String getSignStr() {
                return signStr;
            }

            public String getUnit() {
                return unit;
            }

            public String getEnddate() {
                return enddate;
            }

            public String getUnitid() {
                return unitid;
            }

            public String getSignAction() {
                return signAction;
            }

            public String getRequirecredit() {
                return requirecredit;
            }

            public String getBid() {
                return bid;
            }

            public String getProjectid() {
                return projectid;
            }

            public String getSelectcount() {
                return selectcount;
            }
        }
    }
}

/*
 * Holds a result made of a success flag, a message and a payload. The payload pairs paging figures
 * with a list of course entries. The outer class owns one DataEntity, which in turn owns one
 * PageEntity and a list of ArrBxCourseEntity items. All state is plain fields, read and written
 * through matching getters and setters with no checks. The nested types are non-static inner
 * classes, so each instance is tied to an enclosing instance and cannot be created without one.
 */
package com.telrinix.learn.organ.bean;

import java.util.List;

public class AddLearnBean {

    private DataEntity data;
    private String message;
    /**
     * Primitive boolean, so a flag that was never set reads as false rather than null, and such a
     * result looks the same as a failure.
     */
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

    /**
     * Non-static inner class: creating one needs an existing AddLearnBean, as in bean.new
     * DataEntity(), and each instance keeps a hidden reference to that outer object.
     */
    public class DataEntity {
        private PageEntity page;
        /**
         * Stays null until set, so callers iterating it must check for null first.
         */
        private List<ArrBxCourseEntity> arrBxCourse;

        public PageEntity getPage() {
            return page;
        }

        public List<ArrBxCourseEntity> getArrBxCourse() {
            return arrBxCourse;
        }

        public void setPage(PageEntity page) {
            this.page = page;
        }

        public void setArrBxCourse(List<ArrBxCourseEntity> arrBxCourse) {
            this.arrBxCourse = arrBxCourse;
        }

        public class PageEntity {

            /**
             * page_no and page_size are ints that default to 0 when unset, while total_count is
             * kept as text. A caller computing a page count must parse total_count first: for
             * example, "45" with page_size 10 gives 5 pages after rounding up.
             */
            private int page_no;
            private int page_size;
            private String total_count;

            public int getPage_no() {
                return page_no;
            }

            public int getPage_size() {
                return page_size;
            }

            public String getTotal_count() {
                return total_count;
            }

            public void setPage_no(int page_no) {
                this.page_no = page_no;
            }

            public void setPage_size(int page_size) {
                this.page_size = page_size;
            }

            public void setTotal_count(String total_count) {
                this.total_count = total_count;
            }
        }

        public class ArrBxCourseEntity {

            private String classid;
            private String classname;
            private String createtime;
            /**
             * drugFlag and timelengt are primitive ints that default to 0, unlike the String
             * fields beside them, which default to null.
             */
            private int drugFlag;
            private String ordervalue;
            private String programid;
            private String speaker;
            /**
             * timelengt (int) and timelength (String) are separate fields with separate accessors,
             * so setting one leaves the other untouched.
             */
            private int timelengt;
            private String timelength;
            private String title;

            public String getClassid() {
                return classid;
            }

            public String getClassname() {
                return classname;
            }

            public String getCreatetime() {
                return createtime;
            }

            public int getDrugFlag() {
                return drugFlag;
            }

            public String getOrdervalue() {
                return ordervalue;
            }

            public String getProgramid() {
                return programid;
            }

            public String getSpeaker() {
                return speaker;
            }

            public int getTimelengt() {
                return timelengt;
            }

            public String getTimelength() {
                return timelength;
            }

            public String getTitle() {
                return title;
            }

            public void setClassid(String classid) {
                this.classid = classid;
            }

            public void setClassname(String classname) {
                this.classname = classname;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public void setDrugFlag(int drugFlag) {
                this.drugFlag = drugFlag;
            }

            public void setOrdervalue(String ordervalue) {
                this.ordervalue = ordervalue;
            }

            public void setProgramid(String programid) {
                this.programid = programid;
            }

            public void setSpeaker(String speaker) {
                this.speaker = speaker;
            }

            public void setTimelengt(int timelengt) {
                this.timelengt = timelengt;
            }

            public void setTimelength(String timelength) {
                this.timelength = timelength;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}

/*
 * Holds a success flag, a message and a payload of paging counts plus a list of course entries.
 * Each entry holds id, order, type, score, speaker, duration and title strings. It mirrors
 * CourseDetailsInreenetBean except that every paging value here is an int. The payload, paging and
 * entry types are non-static inner classes, so each needs an enclosing instance to be created.
 */
package com.telrinix.learn.organ.bean;

import java.util.List;

public class CourseDetailsIntBean {

    private DataEntity data;
    private String message;
    /**
     * Primitive boolean, so an unset value reads as false, and a result that never received the
     * flag cannot be told apart from a failure.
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

    public class DataEntity {
        private PageEntity page;
        private List<ArrCourseEntity> arrCourse;

        public PageEntity getPage() {
            return page;
        }

        public List<ArrCourseEntity> getArrCourse() {
            return arrCourse;
        }

        public void setPage(PageEntity page) {
            this.page = page;
        }

        public void setArrCourse(List<ArrCourseEntity> arrCourse) {
            this.arrCourse = arrCourse;
        }

        public class PageEntity {

            /**
             * All three paging values are ints that default to 0. With page_size left at 0,
             * total_count / page_size throws ArithmeticException. With total_count 25 and
             * page_size 10, the rounded-up page count is (25 + 10 - 1) / 10 = 3.
             */
            private int page_no;
            private int page_size;
            private int total_count;

            public int getPage_no() {
                return page_no;
            }

            public int getPage_size() {
                return page_size;
            }

            public int getTotal_count() {
                return total_count;
            }

            public void setPage_no(int page_no) {
                this.page_no = page_no;
            }

            public void setPage_size(int page_size) {
                this.page_size = page_size;
            }

            public void setTotal_count(int total_count) {
                this.total_count = total_count;
            }
        }

        /**
         * Every field is a String that defaults to null, including score and timelength, so
         * numeric use needs parsing and null checks by the caller.
         */
        public class ArrCourseEntity {

            private String allotid;
            private String prordervalue;
            private String prtypeid;
            private String score;
            private String speaker;
            private String timelength;
            private String title;

            public String getAllotid() {
                return allotid;
            }

            public String getPrordervalue() {
                return prordervalue;
            }

            public String getPrtypeid() {
                return prtypeid;
            }

            public String getScore() {
                return score;
            }

            public String getSpeaker() {
                return speaker;
            }

            public String getTimelength() {
                return timelength;
            }

            public String getTitle() {
                return title;
            }

            public void setAllotid(String allotid) {
                this.allotid = allotid;
            }

            public void setPrordervalue(String prordervalue) {
                this.prordervalue = prordervalue;
            }

            public void setPrtypeid(String prtypeid) {
                this.prtypeid = prtypeid;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setSpeaker(String speaker) {
                this.speaker = speaker;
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

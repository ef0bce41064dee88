/*
 * Holds a success flag, a message and a payload of paging details plus a list of course entries.
 * Each entry holds id, order, type, score, speaker, duration and title strings. Its shape matches
 * CourseDetailsIntBean except for the paging field types, so code handling both must not assume
 * one type. The payload, paging and entry types are non-static inner classes, so each needs an
 * enclosing instance to be created.
 */
package com.telrinix.learn.organ.bean;

import java.util.List;

public class CourseDetailsInreenetBean {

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
             * page_no and page_size are text here, while total_count is an int that defaults to 0.
             * Computing a page count therefore needs page_size parsed: for example, total_count 25
             * with page_size "10" gives 3 pages when rounded up.
             */
            private String page_no;
            private String page_size;
            private int total_count;

            public String getPage_no() {
                return page_no;
            }

            public String getPage_size() {
                return page_size;
            }

            public int getTotal_count() {
                return total_count;
            }

            public void setPage_no(String page_no) {
                this.page_no = page_no;
            }

            public void setPage_size(String page_size) {
                this.page_size = page_size;
            }

            public void setTotal_count(int total_count) {
                this.total_count = total_count;
            }
        }

        public class ArrCourseEntity {

            private String allotid;
            /**
             * prordervalue is text, so sorting entries by it is lexical unless the value is
             * parsed: for example, "10" comes before "2" as strings.
             */
            private String prordervalue;
            private String prtypeid;
            /**
             * score is a string that defaults to null, so summing or averaging scores requires
             * parsing each value and handling missing ones.
             */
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

/*
 * Holds a success flag, a message and a payload with a single list of course entries. Each entry
 * is made only of strings: allotid, projectid, speaker, timelength and title. No paging values are
 * carried. The payload and entry types are non-static inner classes, so each needs an enclosing
 * instance, as in bean.new DataEntity(), to be created.
 */
package com.telrinix.learn.organ.bean;

import java.util.List;

public class CourseDetailsBean {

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
         * Stays null until set, so callers iterating it must check for null first.
         */
        private List<ArrCourseEntity> arrCourse;

        public List<ArrCourseEntity> getArrCourse() {
            return arrCourse;
        }

        public void setArrCourse(List<ArrCourseEntity> arrCourse) {
            this.arrCourse = arrCourse;
        }

        public class ArrCourseEntity {

            private String allotid;
            private String projectid;
            private String speaker;
            /**
             * timelength is text here, so totalling durations needs each value parsed first. A
             * null or non-numeric entry must be skipped or handled by the caller.
             */
            private String timelength;
            private String title;

            public String getAllotid() {
                return allotid;
            }

            public String getProjectid() {
                return projectid;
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

            public void setProjectid(String projectid) {
                this.projectid = projectid;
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

/*
 * Holds one parsed server reply for a video: a success flag, a message and a nested record whose
 * fields all arrive as strings. The outer bean and its DataEntity are plain field holders with no
 * checks, so any field stays null until its setter runs.
 */
package com.telrinix.learn.organ.bean;

public class VideoOneBean {

    /**
     * Stays null until setData is called, and nothing here ties it to success, so callers should
     * check both before reading nested fields.
     */
    private DataEntity data;
    private boolean success;
    private String message;

    public DataEntity getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Declared as a non-static inner class, so each instance needs an enclosing VideoOneBean, for
     * example outer.new DataEntity(), and keeps a reference to that outer object.
     */
    public class DataEntity {

        private String description;
        private String fromwhere;
        private String h5url;
        /**
         * Kept as text even though it reads like a count, so callers must parse it themselves;
         * Integer.parseInt on null or a non-numeric value such as "" throws NumberFormatException.
         */
        private String hits;
        private String programclassid;
        private String programclassname;
        private String pushtime;
        private String speaker;
        /**
         * Also kept as text, in whatever format the server sends; nothing here converts it to a
         * number or a time unit.
         */
        private String timelength;
        private String title;
        private String titleimage;

        public String getDescription() {
            return description;
        }

        public String getFromwhere() {
            return fromwhere;
        }

        public String getH5url() {
            return h5url;
        }

        public String getHits() {
            return hits;
        }

        public String getProgramclassid() {
            return programclassid;
        }

        public String getProgramclassname() {
            return programclassname;
        }

        public String getPushtime() {
            return pushtime;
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

        public String getTitleimage() {
            return titleimage;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFromwhere(String fromwhere) {
            this.fromwhere = fromwhere;
        }

        public void setH5url(String h5url) {
            this.h5url = h5url;
        }

        public void setHits(String hits) {
            this.hits = hits;
        }

        public void setProgramclassid(String programclassid) {
            this.programclassid = programclassid;
        }

        public void setProgramclassname(String programclassname) {
            this.programclassname = programclassname;
        }

        public void setPushtime(String pushtime) {
            this.pushtime = pushtime;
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

        public void setTitleimage(String titleimage) {
            this.titleimage = titleimage;
        }
    }
}

/*
 * Holds a success flag, a message and one DataDTO record. The record is made of string fields
 * (ids, in and out project values with matching _text fields, timestamps, state, remark, title,
 * files, user id) plus two untyped fields. DataDTO is a static nested class, so it can be built
 * without an outer instance. All fields are plain values behind getters and setters, and nothing
 * keeps related fields in step, so whoever fills the record must set them together.
 */
package com.telrinix.learn.organ.bean;

public class ChangeClassesStateBean {

    private DataDTO data;
    private String message;
    /**
     * Boolean wrapper, so it may be null, and unboxing a null value in a condition throws
     * NullPointerException.
     */
    private Boolean success;

    public DataDTO getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public static class DataDTO {

        private String createtime;
        /**
         * examine_ids and examine_json are typed Object, so they accept any value, including null,
         * lists or maps. Callers must check the runtime type with instanceof before casting, or a
         * ClassCastException follows.
         */
        private Object examine_ids;
        private Object examine_json;
        private String files;
        private String id;
        private String leave_time;
        private String projectid_in;
        /**
         * Each _text field is independent of its id field: setProjectid_in does not update
         * projectid_in_text, so a caller changing one must change the other to keep them
         * consistent.
         */
        private String projectid_in_text;
        private String projectid_out;
        private String projectid_out_text;
        private String remark;
        private String state;
        private String title;
        /**
         * createtime and updatetime are plain strings with no format or ordering check, so
         * comparing them is a string comparison unless the caller parses them.
         */
        private String updatetime;
        private String userid;

        public String getCreatetime() {
            return createtime;
        }

        public Object getExamine_ids() {
            return examine_ids;
        }

        public Object getExamine_json() {
            return examine_json;
        }

        public String getFiles() {
            return files;
        }

        public String getId() {
            return id;
        }

        public String getLeave_time() {
            return leave_time;
        }

        public String getProjectid_in() {
            return projectid_in;
        }

        public String getProjectid_in_text() {
            return projectid_in_text;
        }

        public String getProjectid_out() {
            return projectid_out;
        }

        public String getProjectid_out_text() {
            return projectid_out_text;
        }

        public String getRemark() {
            return remark;
        }

        public String getState() {
            return state;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public String getUserid() {
            return userid;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setExamine_ids(Object examine_ids) {
            this.examine_ids = examine_ids;
        }

        public void setExamine_json(Object examine_json) {
            this.examine_json = examine_json;
        }

        public void setFiles(String files) {
            this.files = files;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLeave_time(String leave_time) {
            this.leave_time = leave_time;
        }

        public void setProjectid_in(String projectid_in) {
            this.projectid_in = projectid_in;
        }

        public void setProjectid_in_text(String projectid_in_text) {
            this.projectid_in_text = projectid_in_text;
        }

        public void setProjectid_out(String projectid_out) {
            this.projectid_out = projectid_out;
        }

        public void setProjectid_out_text(String projectid_out_text) {
            this.projectid_out_text = projectid_out_text;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}

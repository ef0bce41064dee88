/*
 * Holds a flat result: a numeric code, a message, a success flag, paging values and a list of
 * ListDTO items. Each item describes an entry with title, speaker, image, state and other string
 * values. The list and paging values sit directly on the outer class rather than inside a nested
 * data object. ListDTO is a static nested class, so it can be created without an outer instance.
 * All fields are plain values behind getters and setters with no validation.
 */
package com.telrinix.learn.organ.bean;

import java.util.List;

public class AutonomousLearningBean {

    /**
     * code and success are wrapper types, so they stay null when unset. Unboxing them directly, as
     * in if (bean.getSuccess()), throws NullPointerException in that case.
     */
    private Integer code;
    private String message;
    /**
     * page, page_size and total are all kept as text, so paging arithmetic needs parsing first:
     * for example, total "23" with page_size "10" gives 3 pages when rounded up.
     */
    private String page;
    private String page_size;
    private Boolean success;
    private String total;
    private List<ListDTO> list;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getPage() {
        return page;
    }

    public String getPage_size() {
        return page_size;
    }

    public Boolean getSuccess() {
        return success;
    }

    public String getTotal() {
        return total;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPage_size(String page_size) {
        this.page_size = page_size;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public static class ListDTO {

        private String hits;
        /**
         * is_sign is a Boolean that can be null, which gives three states: true, false and unset.
         * Callers must handle null before treating it as a flag.
         */
        private Boolean is_sign;
        private String programclassid;
        private String programid;
        private String project_id;
        private String publish;
        private String recommend;
        private String speaker;
        private String state;
        private String title;
        private String titleimage;

        public String getHits() {
            return hits;
        }

        public Boolean getIs_sign() {
            return is_sign;
        }

        public String getProgramclassid() {
            return programclassid;
        }

        public String getProgramid() {
            return programid;
        }

        public String getProject_id() {
            return project_id;
        }

        public String getPublish() {
            return publish;
        }

        public String getRecommend() {
            return recommend;
        }

        public String getSpeaker() {
            return speaker;
        }

        public String getState() {
            return state;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleimage() {
            return titleimage;
        }

        public void setHits(String hits) {
            this.hits = hits;
        }

        public void setIs_sign(Boolean is_sign) {
            this.is_sign = is_sign;
        }

        public void setProgramclassid(String programclassid) {
            this.programclassid = programclassid;
        }

        public void setProgramid(String programid) {
            this.programid = programid;
        }

        public void setProject_id(String project_id) {
            this.project_id = project_id;
        }

        public void setPublish(String publish) {
            this.publish = publish;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public void setSpeaker(String speaker) {
            this.speaker = speaker;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleimage(String titleimage) {
            this.titleimage = titleimage;
        }
    }
}

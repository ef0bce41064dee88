package com.telrinix.learn.organ.bean;

/**
 * The user's self-study project; only its id is read.
 */
public class SelfStudyProjectBean {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String projectid;

        public String getProjectid() {
            return projectid;
        }
    }
}

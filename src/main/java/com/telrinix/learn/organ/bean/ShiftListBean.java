package com.telrinix.learn.organ.bean;

import java.util.List;

/**
 * Classes a user may move to. success is a Boolean here and must be present before unboxing.
 */
public class ShiftListBean {

    private List<DataDTO> data;
    private String message;
    private Boolean success;

    public List<DataDTO> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public static class DataDTO {
        private String projectid;
        private String shortname;

        public String getProjectid() {
            return projectid;
        }

        public String getShortname() {
            return shortname;
        }
    }
}

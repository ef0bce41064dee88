package com.telrinix.learn.organ.bean;

/**
 * Image upload reply. success is a Boolean here and must be present before unboxing. file_path is
 * relative and is sent back as files.
 */
public class LeaveUpImageBean {

    private DataDTO data;
    private String message;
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

    public static class DataDTO {
        private String file_path;

        public String getFile_path() {
            return file_path;
        }
    }
}

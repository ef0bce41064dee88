package com.telrinix.learn.organ.bean;

/**
 * Response envelope with only the success flag and the message text. success is a primitive and
 * reads false when absent.
 */
public class BaseEntry {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}

package com.telrinix.learn.organ.bean;

/**
 * Reply to the login status check. Only success and message are read.
 */
public class TextBean extends BaseEntry {
}

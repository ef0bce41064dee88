package com.telrinix.learn.organ.bean;

/**
 * Reply to a password change. Only success and message are read.
 */
public class ModifyBean extends BaseEntry {
}

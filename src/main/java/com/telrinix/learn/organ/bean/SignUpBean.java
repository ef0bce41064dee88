package com.telrinix.learn.organ.bean;

/**
 * Reply to signing up for or cancelling a project. Only success and message are read.
 */
public class SignUpBean extends BaseEntry {
}

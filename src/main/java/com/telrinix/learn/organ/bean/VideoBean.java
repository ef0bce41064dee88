package com.telrinix.learn.organ.bean;

/**
 * Reply to a study time upload. Only success and message are read.
 */
public class VideoBean extends BaseEntry {
}

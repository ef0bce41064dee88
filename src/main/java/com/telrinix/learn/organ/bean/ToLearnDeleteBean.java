package com.telrinix.learn.organ.bean;

/**
 * Reply to adding or deleting a selected course. Only success and message are read.
 */
public class ToLearnDeleteBean extends BaseEntry {
}

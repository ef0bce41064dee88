package com.telrinix.learn.organ.bean;

/**
 * One diary type row: a name and its id, both shown as text.
 */
public class DiaryType {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

package com.telrinix.learn.organ.bean;

/**
 * One node of the category filter tree. parentId 0 marks a top-level node, and the "全部" rows
 * have id 0.
 */
public class ThreeLevelLinkageBean {

    private long id;
    private long parentId;
    private String name;

    public long getId() {
        return id;
    }

    public long getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setName(String name) {
        this.name = name;
    }
}

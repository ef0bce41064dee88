/*
 * Holds a name, a code and an image path as public String fields, with getters and setters that
 * read and write them directly; it implements Serializable, so instances can go through Java
 * serialization.
 */
package com.telrinix.learn.organ.bean;

import java.io.Serializable;

public class SearchListBean implements Serializable {
	public String name;
	public String code;

	public SearchListBean() {
	}

	public String getCode() {
		return code;
	}

	public String getImagepath() {
		return imagepath;
	}

	public String getName() {
		return name;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String imagepath;
	public SearchListBean(String name, String code) {
		this.name = name;
		this.code = code;
		this.imagepath=imagepath;
	}
}

/*
 * Holds one search-history entry: an optional Long id, an int type and the searched text, with
 * four constructors that fill in zero to three of these fields.
 */
package com.telrinix.learn.organ.bean;

public class SearchHistoryBean {

	/**
	 * A boxed Long, so it stays null when the one- or two-argument constructor is used, and type
	 * likewise stays 0 under the one-argument form.
	 */
	private Long   id;
	/**
	 * 类型
	 */
	public  int    type;
	/**
	 * 搜索内容名称
	 */
	public  String searchName;

	public SearchHistoryBean() {
	}

	public Long getId() {
		return this.id;
	}

	public String getSearchName() {
		return this.searchName;
	}

	public int getType() {
		return this.type;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setSearchName(String searchName) {
		this.searchName = searchName;
	}

	public void setType(int type) {
		this.type = type;
	}

	public SearchHistoryBean(String searchName) {
		this.searchName = searchName;
	}

	public SearchHistoryBean(String searchName, int type) {
		this.searchName = searchName;
		this.type = type;
	}

	public SearchHistoryBean(Long id, String searchName, int type) {
		this.id = id;
		this.searchName = searchName;
		this.type = type;
	}

}

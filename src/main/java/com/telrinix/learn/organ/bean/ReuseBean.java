/*
 * Holds a success flag, a message and a paged list of article rows. Each row carries eight String
 * fields, including two link fields, url and h5url. DataEntity keeps the rows beside a PageEntity
 * of paging counters, and no method combines or validates them. Its data part has the same shape
 * as HomeTuBean's plus the two link fields, but its nested types are separate classes, so a row of
 * one cannot be added to a list of the other.
 */
package com.telrinix.learn.organ.bean;

import java.util.List;

public class ReuseBean {

	private DataEntity data;
	private String     message;
	private boolean    success;

	public DataEntity getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public class DataEntity {

		/**
		 * Stored by reference as given; null until setList runs.
		 */
		private List<ListEntity> list;
		private PageEntity       page;

		public List<ListEntity> getList() {
			return list;
		}

		public PageEntity getPage() {
			return page;
		}

		public void setList(List<ListEntity> list) {
			this.list = list;
		}

		public void setPage(PageEntity page) {
			this.page = page;
		}

		public class ListEntity {

			private String articleid;
			private String createtime;
			private String fromwhere;
			private String title;
			private String titleimage;
			private String typeid;
			/**
			 * h5url and url are independent Strings: nothing here prefers one over the other or
			 * checks that either is set, so a reader must handle both being null.
			 */
			private String h5url;
			private String url;

			public String getArticleid() {
				return articleid;
			}

			public String getCreatetime() {
				return createtime;
			}

			public String getFromwhere() {
				return fromwhere;
			}

			public String getH5url() {
				return h5url;
			}

			public String getTitle() {
				return title;
			}

			public String getTitleimage() {
				return titleimage;
			}

			public String getTypeid() {
				return typeid;
			}

			public String getUrl() {
				return url;
			}

			public void setArticleid(String articleid) {
				this.articleid = articleid;
			}

			public void setCreatetime(String createtime) {
				this.createtime = createtime;
			}

			public void setFromwhere(String fromwhere) {
				this.fromwhere = fromwhere;
			}

			public void setH5url(String h5url) {
				this.h5url = h5url;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public void setTitleimage(String titleimage) {
				this.titleimage = titleimage;
			}

			public void setTypeid(String typeid) {
				this.typeid = typeid;
			}

			public void setUrl(String url) {
				this.url = url;
			}
		}

		/**
		 * Inner class, so building one needs a DataEntity instance, as in data.new PageEntity().
		 */
		public class PageEntity {

			private int page_no;
			private int page_size;
			/**
			 * A String beside three int counters; parse it before comparing it with a product such
			 * as page_size * total_page.
			 */
			private String total_count;
			private int total_page;

			public int getPage_no() {
				return page_no;
			}

			public int getPage_size() {
				return page_size;
			}

			public String getTotal_count() {
				return total_count;
			}

			public int getTotal_page() {
				return total_page;
			}

			public void setPage_no(int page_no) {
				this.page_no = page_no;
			}

			public void setPage_size(int page_size) {
				this.page_size = page_size;
			}

			public void setTotal_count(String total_count) {
				this.total_count = total_count;
			}

			public void setTotal_page(int total_page) {
				this.total_page = total_page;
			}
		}
	}
}

/*
 * Holds a success flag, a message and a data part whose only content is a list of
 * OnArrProjectEntity records. Each record stores eighteen fields describing one project entry:
 * isattence, isover and projectend are ints, and the other fifteen are Strings, including
 * numeric-looking ones such as credit, requirecredit and studylength. Nothing here converts or
 * checks values, so parsing and null handling fall to the caller. DataEntity and
 * OnArrProjectEntity are inner classes, so each instance is bound to an instance of its enclosing
 * class.
 */
package com.telrinix.learn.organ.bean;

import java.util.List;

public class LearnBean {

	private DataEntity data;
	private String message;
	private boolean success;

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
		 * Null until set, and kept as the reference passed in, so callers must handle both a null
		 * list and an empty list.
		 */
		private List<OnArrProjectEntity> onArrProject;

		public List<OnArrProjectEntity> getOnArrProject() {
			return onArrProject;
		}

		public void setOnArrProject(List<OnArrProjectEntity> onArrProject) {
			this.onArrProject = onArrProject;
		}

		public class OnArrProjectEntity {
			/**
			 * Credit values are Strings, so comparing credit with requirecredit needs a numeric
			 * parse first: compared as text, "10" sorts before "9".
			 */
			private String credit;
			private String enddate;
			private String finish;
			/**
			 * An int that reads 0 when never set, whereas the neighbouring String flags isfinish
			 * and isonline read null.
			 */
			private int isattence;
			private String isfinish;
			private String isonline;
			/**
			 * isover and projectend are ints while isfinish beside them is a String, so each must
			 * be tested with the matching type.
			 */
			private int isover;
			private String mannerid;
			private int projectend;
			private String projectid;
			private String requirecredit;
			private String requirelength;
			private String selprogramCnt;
			private String shortname;
			private String startdate;
			private String studylength;
			private String unit;
			private String year;

			public String getCredit() {
				return credit;
			}

			public String getEnddate() {
				return enddate;
			}

			public String getFinish() {
				return finish;
			}

			public int getIsattence() {
				return isattence;
			}

			public String getIsfinish() {
				return isfinish;
			}

			public String getIsonline() {
				return isonline;
			}

			public int getIsover() {
				return isover;
			}

			public String getMannerid() {
				return mannerid;
			}

			public int getProjectend() {
				return projectend;
			}

			public String getProjectid() {
				return projectid;
			}

			public String getRequirecredit() {
				return requirecredit;
			}

			public String getRequirelength() {
				return requirelength;
			}

			public String getSelprogramCnt() {
				return selprogramCnt;
			}

			public String getShortname() {
				return shortname;
			}

			public String getStartdate() {
				return startdate;
			}

			public String getStudylength() {
				return studylength;
			}

			public String getUnit() {
				return unit;
			}

			public String getYear() {
				return year;
			}

			public void setCredit(String credit) {
				this.credit = credit;
			}

			public void setEnddate(String enddate) {
				this.enddate = enddate;
			}

			public void setFinish(String finish) {
				this.finish = finish;
			}

			public void setIsattence(int isattence) {
				this.isattence = isattence;
			}

			public void setIsfinish(String isfinish) {
				this.isfinish = isfinish;
			}

			public void setIsonline(String isonline) {
				this.isonline = isonline;
			}

			public void setIsover(int isover) {
				this.isover = isover;
			}

			public void setMannerid(String mannerid) {
				this.mannerid = mannerid;
			}

			public void setProjectend(int projectend) {
				this.projectend = projectend;
			}

			public void setProjectid(String projectid) {
				this.projectid = projectid;
			}

			public void setRequirecredit(String requirecredit) {
				this.requirecredit = requirecredit;
			}

			public void setRequirelength(String requirelength) {
				this.requirelength = requirelength;
			}

			public void setSelprogramCnt(String selprogramCnt) {
				this.selprogramCnt = selprogramCnt;
			}

			public void setShortname(String shortname) {
				this.shortname = shortname;
			}

			public void setStartdate(String startdate) {
				this.startdate = startdate;
			}

			public void setStudylength(String studylength) {
				this.studylength = studylength;
			}

			public void setUnit(String unit) {
				this.unit = unit;
			}

			public void setYear(String year) {
				this.year = year;
			}
		}
	}
}

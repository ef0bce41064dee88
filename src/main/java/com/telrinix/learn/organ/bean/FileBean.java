/*
 * Holds a result made of a success flag, a message and a data part. The data part groups three
 * summary objects, whose fields count credits and requirements under all, on and out prefixes,
 * with a list of per-project rows. Every nested class is a non-static inner class, so each
 * instance is bound to an instance of its enclosing class: a ListEntity can only be built as
 * someDataEntity.new ListEntity(), and a DataEntity as someFileBean.new DataEntity(). No method
 * computes anything; every getter returns the field as last set, and each field holds its Java
 * default (null, 0, 0.0 or false) until its setter runs.
 */
package com.telrinix.learn.organ.bean;

import java.util.List;

public class FileBean {

	/**
	 * Null until setData is called, so callers reading nested values must check it before
	 * descending.
	 */
	private DataEntity data;
	private String message;
	/**
	 * Defaults to false, so a freshly built instance reads as unsuccessful until setSuccess(true)
	 * runs.
	 */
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

	/**
	 * Inner, not static: its constructor takes the enclosing FileBean as a hidden first parameter,
	 * so reflective creation must supply that outer instance.
	 */
	public class DataEntity {

		private AlltruerequieEntity alltruerequie;

		/**
		 * The setter stores the reference it is given without copying, so later changes to the
		 * caller's list show through getList.
		 */
		private List<ListEntity> list;

		private OntruerequieEntity ontruerequie;

		private OuttruerequieEntity outtruerequie;

		public AlltruerequieEntity getAlltruerequie() {
			return alltruerequie;
		}

		public List<ListEntity> getList() {
			return list;
		}

		public OntruerequieEntity getOntruerequie() {
			return ontruerequie;
		}

		public OuttruerequieEntity getOuttruerequie() {
			return outtruerequie;
		}

		public void setAlltruerequie(AlltruerequieEntity alltruerequie) {
			this.alltruerequie = alltruerequie;
		}

		public void setList(List<ListEntity> list) {
			this.list = list;
		}

		public void setOntruerequie(OntruerequieEntity ontruerequie) {
			this.ontruerequie = ontruerequie;
		}

		public void setOuttruerequie(OuttruerequieEntity outtruerequie) {
			this.outtruerequie = outtruerequie;
		}

		/**
		 * The five fields mix types: allCredit is a double, allStudyCredit a String and the other
		 * three ints, so allStudyCredit must be parsed before it can be compared with allCredit.
		 */
		public class AlltruerequieEntity {
			private double allCredit;
			private int allRequire;
			private int allRequireLength;
			private String allStudyCredit;
			private int allStudyRequire;

			public double getAllCredit() {
				return allCredit;
			}

			public int getAllRequire() {
				return allRequire;
			}

			public int getAllRequireLength() {
				return allRequireLength;
			}

			public String getAllStudyCredit() {
				return allStudyCredit;
			}

			public int getAllStudyRequire() {
				return allStudyRequire;
			}

			public void setAllCredit(double allCredit) {
				this.allCredit = allCredit;
			}

			public void setAllRequire(int allRequire) {
				this.allRequire = allRequire;
			}

			public void setAllRequireLength(int allRequireLength) {
				this.allRequireLength = allRequireLength;
			}

			public void setAllStudyCredit(String allStudyCredit) {
				this.allStudyCredit = allStudyCredit;
			}

			public void setAllStudyRequire(int allStudyRequire) {
				this.allStudyRequire = allStudyRequire;
			}
		}

		/**
		 * One row per entry in list; credit is an int, while ischeck, require and both date fields
		 * are raw Strings with no parsing or validation.
		 */
		public class ListEntity {
			private int credit;
			private String enddate;
			private String host;
			private String id;
			private String ischeck;
			private String projectid;
			private String projectname;
			private String require;
			private String startdate;

			public int getCredit() {
				return credit;
			}

			public String getEnddate() {
				return enddate;
			}

			public String getHost() {
				return host;
			}

			public String getId() {
				return id;
			}

			public String getIscheck() {
				return ischeck;
			}

			public String getProjectid() {
				return projectid;
			}

			public String getProjectname() {
				return projectname;
			}

			public String getRequire() {
				return require;
			}

			public String getStartdate() {
				return startdate;
			}

			public void setCredit(int credit) {
				this.credit = credit;
			}

			public void setEnddate(String enddate) {
				this.enddate = enddate;
			}

			public void setHost(String host) {
				this.host = host;
			}

			public void setId(String id) {
				this.id = id;
			}

			public void setIscheck(String ischeck) {
				this.ischeck = ischeck;
			}

			public void setProjectid(String projectid) {
				this.projectid = projectid;
			}

			public void setProjectname(String projectname) {
				this.projectname = projectname;
			}

			public void setRequire(String require) {
				this.require = require;
			}

			public void setStartdate(String startdate) {
				this.startdate = startdate;
			}
		}

		/**
		 * Same five-field shape as AlltruerequieEntity with the String field moved: onStudyCredit
		 * is a double and onStudyRequire is the String.
		 */
		public class OntruerequieEntity {
			private double onCredit;
			private int onRequire;
			private int onRequireLength;
			private double onStudyCredit;
			private String onStudyRequire;

			public double getOnCredit() {
				return onCredit;
			}

			public int getOnRequire() {
				return onRequire;
			}

			public int getOnRequireLength() {
				return onRequireLength;
			}

			public double getOnStudyCredit() {
				return onStudyCredit;
			}

			public String getOnStudyRequire() {
				return onStudyRequire;
			}

			public void setOnCredit(double onCredit) {
				this.onCredit = onCredit;
			}

			public void setOnRequire(int onRequire) {
				this.onRequire = onRequire;
			}

			public void setOnRequireLength(int onRequireLength) {
				this.onRequireLength = onRequireLength;
			}

			public void setOnStudyCredit(double onStudyCredit) {
				this.onStudyCredit = onStudyCredit;
			}

			public void setOnStudyRequire(String onStudyRequire) {
				this.onStudyRequire = onStudyRequire;
			}
		}

		/**
		 * Same shape again, but outStudyCredit and outStudyRequire are both ints, so code that
		 * treats the three summaries alike must handle each field's type separately.
		 */
		public class OuttruerequieEntity {
			private double outCredit;
			private int outRequire;
			private int outRequireLength;
			private int outStudyCredit;
			private int outStudyRequire;

			public double getOutCredit() {
				return outCredit;
			}

			public int getOutRequire() {
				return outRequire;
			}

			public int getOutRequireLength() {
				return outRequireLength;
			}

			public int getOutStudyCredit() {
				return outStudyCredit;
			}

			public int getOutStudyRequire() {
				return outStudyRequire;
			}

			public void setOutCredit(double outCredit) {
				this.outCredit = outCredit;
			}

			public void setOutRequire(int outRequire) {
				this.outRequire = outRequire;
			}

			public void setOutRequireLength(int outRequireLength) {
				this.outRequireLength = outRequireLength;
			}

			public void setOutStudyCredit(int outStudyCredit) {
				this.outStudyCredit = outStudyCredit;
			}

			public void setOutStudyRequire(int outStudyRequire) {
				this.outStudyRequire = outStudyRequire;
			}
		}
	}
}

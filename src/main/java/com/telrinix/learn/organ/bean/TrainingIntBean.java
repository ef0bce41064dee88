/*
 * Holds a success flag, a message and a data part listing ArrProjectEntity records, and provides a
 * readable toString for logging the whole result. Unlike the other beans in this package,
 * DataEntity and ArrProjectEntity are static nested classes, so they can be created alone with new
 * TrainingIntBean.DataEntity() and need no outer instance. ArrProjectEntity implements
 * Serializable while the two outer classes do not, so single records can be serialized on their
 * own but the full result cannot.
 */
package com.telrinix.learn.organ.bean;

import java.io.Serializable;
import java.util.List;

public class TrainingIntBean {

	private DataEntity data;
	private String message;
	private boolean success;

	/**
	 * Builds the text from the three fields. data is rendered by its own toString, and since
	 * DataEntity does not override it, the output shows only its class name and hash code, not the
	 * records. A null data or message prints as null.
	 */
	@Override
	public String toString() {
		return "TrainingBean{" +
				"data=" + data +
				", success=" + success +
				", message='" + message + '\'' +
				'}';
	}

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

	public static class DataEntity {

		/**
		 * Null until setArrProject runs; the setter stores the reference without copying it.
		 */
		private List<ArrProjectEntity> arrProject;

		public List<ArrProjectEntity> getArrProject() {
			return arrProject;
		}

		public void setArrProject(List<ArrProjectEntity> arrProject) {
			this.arrProject = arrProject;
		}

		/**
		 * Static, so it holds no hidden reference to a DataEntity and can be serialized by itself;
		 * since no serialVersionUID is declared, Java computes one from the class structure, and
		 * adding or removing a field changes it.
		 */
		public static class ArrProjectEntity implements Serializable {

			/**
			 * The only int field in the record; every other value, including counts such as
			 * maxcount and selectcount, is kept as a String.
			 */
			private int    endtimeS;
			private String bid;
			private String closedate;
			private String enddate;
			private String longname;
			private String maxcount;
			private String opendate;
			private String projectid;
			private String requirecredit;
			private String requirelength;
			private String selectcount;
			private String signAction;
			private String signStr;
			private String singstatus;
			private String startdate;
			private String unit;

			private String unitid;

			private String year;
			/**
			 * Both isaLeave fields start as empty Strings rather than null, so their getters
			 * return non-null values unless a setter is passed null; every other String field here
			 * starts as null.
			 */
			private String isaLeave0="";
			private String isaLeave1="";

			public String getBid() {
				return bid;
			}

			public String getClosedate() {
				return closedate;
			}

			public String getEnddate() {
				return enddate;
			}

			public int getEndtimeS() {
				return endtimeS;
			}

			public String getIsaLeave0() {
				return isaLeave0;
			}

			public String getIsaLeave1() {
				return isaLeave1;
			}

			public String getLongname() {
				return longname;
			}

			public String getMaxcount() {
				return maxcount;
			}

			public String getOpendate() {
				return opendate;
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

			public String getSelectcount() {
				return selectcount;
			}

			public String getSignAction() {
				return signAction;
			}

			public String getSignStr() {
				return signStr;
			}

			public String getSingstatus() {
				return singstatus;
			}

			public String getStartdate() {
				return startdate;
			}

			public String getUnit() {
				return unit;
			}

			public String getUnitid() {
				return unitid;
			}

			public String getYear() {
				return year;
			}

			public void setBid(String bid) {
				this.bid = bid;
			}

			public void setClosedate(String closedate) {
				this.closedate = closedate;
			}

			public void setEnddate(String enddate) {
				this.enddate = enddate;
			}

			public void setEndtimeS(int endtimeS) {
				this.endtimeS = endtimeS;
			}

			public void setIsaLeave0(String isaLeave0) {
				this.isaLeave0 = isaLeave0;
			}

			public void setIsaLeave1(String isaLeave1) {
				this.isaLeave1 = isaLeave1;
			}

			public void setLongname(String longname) {
				this.longname = longname;
			}

			public void setMaxcount(String maxcount) {
				this.maxcount = maxcount;
			}

			public void setOpendate(String opendate) {
				this.opendate = opendate;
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

			public void setSelectcount(String selectcount) {
				this.selectcount = selectcount;
			}

			public void setSignAction(String signAction) {
				this.signAction = signAction;
			}

			public void setSignStr(String signStr) {
				this.signStr = signStr;
			}

			public void setSingstatus(String singstatus) {
				this.singstatus = singstatus;
			}

			public void setStartdate(String startdate) {
				this.startdate = startdate;
			}

			public void setUnit(String unit) {
				this.unit = unit;
			}

			public void setUnitid(String unitid) {
				this.unitid = unitid;
			}

			public void setYear(String year) {
				this.year = year;
			}
		}
	}
}

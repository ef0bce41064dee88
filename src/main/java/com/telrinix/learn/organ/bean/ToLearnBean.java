/*
 * Holds a success flag, a message and a data part that reports study totals alongside a paged list
 * of course entries. DataEntity carries countTime and projectCnt as ints, studyLenth as a double,
 * a PageEntity and the arrCourse list. Each ArrCourseEntity adds a course count, a double
 * nowStudyLenth and six Strings. No method checks the totals against the list, and the nested
 * classes are inner classes that need an enclosing instance to be built.
 */
package com.telrinix.learn.organ.bean;

import java.util.List;

public class ToLearnBean {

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

		private int                    countTime;
		private PageEntity             page;
		private int                    projectCnt;
		/**
		 * A double, while each course's timelength is a String, so summing course lengths to
		 * compare with this total requires parsing every timelength first.
		 */
		private double                 studyLenth;

		private List<ArrCourseEntity> arrCourse;

		public List<ArrCourseEntity> getArrCourse() {
			return arrCourse;
		}

		public int getCountTime() {
			return countTime;
		}

		public PageEntity getPage() {
			return page;
		}

		public int getProjectCnt() {
			return projectCnt;
		}

		public double getStudyLenth() {
			return studyLenth;
		}

		public void setArrCourse(List<ArrCourseEntity> arrCourse) {
			this.arrCourse = arrCourse;
		}

		public void setCountTime(int countTime) {
			this.countTime = countTime;
		}

		public void setPage(PageEntity page) {
			this.page = page;
		}

		public void setProjectCnt(int projectCnt) {
			this.projectCnt = projectCnt;
		}

		public void setStudyLenth(double studyLenth) {
			this.studyLenth = studyLenth;
		}

		public class ArrCourseEntity {
			private int    courseCnt;
			/**
			 * nowStudyLenth is a double and timelength a String, so a ratio such as nowStudyLenth
			 * / Double.parseDouble(timelength) needs a guard: with timelength "0" it yields
			 * Infinity, or NaN when nowStudyLenth is also 0.
			 */
			private double nowStudyLenth;
			private String programid;
			private String speaker;
			private String timelength;
			private String title;
			private String titleimage;
			private String watchtime;

			public int getCourseCnt() {
				return courseCnt;
			}

			public double getNowStudyLenth() {
				return nowStudyLenth;
			}

			public String getProgramid() {
				return programid;
			}

			public String getSpeaker() {
				return speaker;
			}

			public String getTimelength() {
				return timelength;
			}

			public String getTitle() {
				return title;
			}

			public String getTitleimage() {
				return titleimage;
			}

			public String getWatchtime() {
				return watchtime;
			}

			public void setCourseCnt(int courseCnt) {
				this.courseCnt = courseCnt;
			}

			public void setNowStudyLenth(double nowStudyLenth) {
				this.nowStudyLenth = nowStudyLenth;
			}

			public void setProgramid(String programid) {
				this.programid = programid;
			}

			public void setSpeaker(String speaker) {
				this.speaker = speaker;
			}

			public void setTimelength(String timelength) {
				this.timelength = timelength;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public void setTitleimage(String titleimage) {
				this.titleimage = titleimage;
			}

			public void setWatchtime(String watchtime) {
				this.watchtime = watchtime;
			}
		}

		/**
		 * Unlike the PageEntity classes in the other beans, this one has no total_page field, only
		 * page_no, page_size and the String total_count.
		 */
		public class PageEntity {

			private int    page_no;
			private int    page_size;
			private String total_count;

			public int getPage_no() {
				return page_no;
			}

			public int getPage_size() {
				return page_size;
			}

			public String getTotal_count() {
				return total_count;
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
		}
	}
}

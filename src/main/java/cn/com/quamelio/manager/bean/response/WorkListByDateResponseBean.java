/*
 * One work order in a day's list: its id, type, state and review codes, name, time window, place
 * and assignees. MsgListAdapter and MeetingListAdapter take lists of these as row data.
 */
package cn.com.quamelio.manager.bean.response;

import java.io.Serializable;

/**
 * 根据日期请求工作列表的工单实体类
 * 
 */
public class WorkListByDateResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * A string, so it fits SignMeetingRequestBean directly but needs Integer.parseInt for
	 * OrderDetailRequestBean.
	 */
	private String id; // 工单id
	private int type; // 工单类型 1:宣传 2:会议 3:维护 4:装机 5:维修
	/**
	 * The codes jump from 1 to 9, so test for done with state == 9, not state > 1.
	 */
	private int state; // 工单状态 0:未开始 1:进行中 9:已完成
	private int review; // 审核状态 0:未审核 1:已审核
	private String work_name; // 工单名称
	/**
	 * Seconds as text. Parse and multiply by 1000L before building a Date, e.g. "60" becomes 60000
	 * ms.
	 */
	private String begin_time; // 开始时间（php时间戳，秒）
	private String end_time; // 结束时间（php时间戳，秒）
	private String location; // 工作地点
	/**
	 * A single string, not a list as in LaunchMeetingRequestBean.
	 */
	private String employees; // 执行员工的工号

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getReview() {
		return review;
	}

	public void setReview(int review) {
		this.review = review;
	}

	public String getWork_name() {
		return work_name;
	}

	public void setWork_name(String work_name) {
		this.work_name = work_name;
	}

	public String getBegin_time() {
		return begin_time;
	}

	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getEmployees() {
		return employees;
	}

	public void setEmployees(String employees) {
		this.employees = employees;
	}

}

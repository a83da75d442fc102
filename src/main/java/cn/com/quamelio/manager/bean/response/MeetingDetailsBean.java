/*
 * Meeting detail for the attendee sign-in page. It has names instead of ids, a meeting name
 * instead of a type code, and the summary.
 */
package cn.com.quamelio.manager.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 会议详情实体类（参会员工签到页）
 * 
 */
public class MeetingDetailsBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String operator; // 负责人
	/**
	 * Text here, unlike MeetingDetailResponseBean's int type, so it is shown as is.
	 */
	private String type; // 会议名称
	private String address; // 会议地址
	/**
	 * Seconds as text, converted the same way as in MeetingDetailResponseBean.
	 */
	private String begin_time; // 单位：秒
	private String end_time; // 单位：秒
	private List<String> employees; // 参会员工姓名
	/**
	 * Holds the same kind of text as extra in LaunchMeetingRequestBean.
	 */
	private String extra; // 会议摘要

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public List<String> getEmployees() {
		return employees;
	}

	public void setEmployees(List<String> employees) {
		this.employees = employees;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

}

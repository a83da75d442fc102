/*
 * Splits a meeting's attendees into three groups by outcome: signed in, late and absent. Each
 * group is a list of employee ids.
 */
package cn.com.quamelio.manager.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 会议出勤情况，各列表均为员工id
 * 
 */
public class MeetingAttendanceBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Any of the three lists may be null if never set, so check before calling size().
	 */
	private List<String> checkin; // 签到
	private List<String> late; // 迟到
	private List<String> lose; // 缺席

	public List<String> getCheckin() {
		return checkin;
	}

	public void setCheckin(List<String> checkin) {
		this.checkin = checkin;
	}

	public List<String> getLate() {
		return late;
	}

	public void setLate(List<String> late) {
		this.late = late;
	}

	public List<String> getLose() {
		return lose;
	}

	public void setLose(List<String> lose) {
		this.lose = lose;
	}

}

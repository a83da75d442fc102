/*
 * Groups a plan id, a master value and a meeting's name and address as plain Strings, with a
 * getter and setter for each and a toString that prints all four. No no-arg constructor is
 * declared, so every instance starts from the four-argument constructor; each value can still be
 * replaced later through its setter.
 */
package cn.com.quamelio.manager.bean;

import java.io.Serializable;

public class QRInfoBean implements Serializable {
	
    private static final long serialVersionUID = 1L;
    private String plan_id;
    private String master;	
    private String meeting_name;  //会议名称
    private String meeting_address; //会议地址

	/**
	 * Stores each argument as given, with no null or empty check, so a null passed here stays null
	 * until its setter is called.
	 */
	public QRInfoBean(String plan_id, String master, String meeting_name,
			String meeting_address) {
		super();
		this.plan_id = plan_id;
		this.master = master;
		this.meeting_name = meeting_name;
		this.meeting_address = meeting_address;
	}
	
	public String getPlan_id() {
		return plan_id;
	}
	public void setPlan_id(String plan_id) {
		this.plan_id = plan_id;
	}
	public String getMaster() {
		return master;
	}
	public void setMaster(String master) {
		this.master = master;
	}
	public String getMeeting_name() {
		return meeting_name;
	}
	public void setMeeting_name(String meeting_name) {
		this.meeting_name = meeting_name;
	}
	public String getMeeting_address() {
		return meeting_address;
	}
	public void setMeeting_address(String meeting_address) {
		this.meeting_address = meeting_address;
	}

	/**
	 * Lists every field in declaration order; a null field prints as the word null, e.g.
	 * QRInfoBean [plan_id=7, master=null, meeting_name=A, meeting_address=B].
	 */
	@Override
	public String toString() {
		return "QRInfoBean [plan_id=" + plan_id + ", master=" + master
				+ ", meeting_name=" + meeting_name + ", meeting_address="
				+ meeting_address + "]";
	}
	
}

/*
 * Pairs an integer work type code with its display name, each with a getter and setter.
 */
package cn.com.quamelio.manager.bean;

import java.io.Serializable;

public class WorkTypeBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int work_type;
	private String work_type_name;

	/**
	 * Leaves work_type at 0 and work_type_name null until the setters or the two-argument
	 * constructor supply values.
	 */
	public WorkTypeBean() {
	}

	public WorkTypeBean(int work_type, String work_type_name) {
		super();
		this.work_type = work_type;
		this.work_type_name = work_type_name;
	}

	public int getWork_type() {
		return work_type;
	}

	public void setWork_type(int work_type) {
		this.work_type = work_type;
	}

	public String getWork_type_name() {
		return work_type_name;
	}

	public void setWork_type_name(String work_type_name) {
		this.work_type_name = work_type_name;
	}
	
	
}

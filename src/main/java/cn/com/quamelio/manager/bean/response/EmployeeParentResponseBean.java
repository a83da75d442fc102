/*
 * Response wrapper whose single list holds Employee entries.
 */
package cn.com.quamelio.manager.bean.response;

import cn.com.quamelio.manager.Employee;

import java.io.Serializable;
import java.util.List;

/**
 * Employee请求Parent类实体类
 * 
 */
public class EmployeeParentResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Null until set, so check it before iterating.
	 */
	private List<Employee> list;

	public List<Employee> getList() {
		return list;
	}

	public void setList(List<Employee> list) {
		this.list = list;
	}

}

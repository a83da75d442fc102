/*
 * Wraps one list of WorkListByDateResponseBean; getList returns the reference passed to setList,
 * or null if it was never called.
 */
package cn.com.quamelio.manager.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 根据日期请求工作列表Parent实体类
 * 
 */
public class WorkListByDateParentResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<WorkListByDateResponseBean> list;

	public List<WorkListByDateResponseBean> getList() {
		return list;
	}

	public void setList(List<WorkListByDateResponseBean> list) {
		this.list = list;
	}

}

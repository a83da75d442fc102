/*
 * Serializable response holding the dates in a queried period that have tasks, as yyyy-MM-dd
 * strings in the list field.
 */
package cn.com.quamelio.manager.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 时间段内有任务的日期响应实体类
 * 
 */
public class WorkOrderCalendarResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<String> list; // 有任务的日期 yyyy-MM-dd

	public List<String> getList() {
		return list;
	}

	public void setList(List<String> list) {
		this.list = list;
	}

}

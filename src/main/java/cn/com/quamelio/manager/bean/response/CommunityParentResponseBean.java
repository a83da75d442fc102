/*
 * Response wrapper whose single list holds Community entries.
 */
package cn.com.quamelio.manager.bean.response;

import cn.com.quamelio.manager.Community;

import java.io.Serializable;
import java.util.List;

/**
 * Community请求Parent类实体类
 * 
 */
public class CommunityParentResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Null until set, so check it before iterating.
	 */
	private List<Community> list;

	public List<Community> getList() {
		return list;
	}

	public void setList(List<Community> list) {
		this.list = list;
	}

}

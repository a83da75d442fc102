/*
 * Wraps one list of CommunityGroup; getList returns the stored reference itself, not a copy, and
 * is null until setList runs.
 */
package cn.com.quamelio.manager.bean.response;

import cn.com.quamelio.manager.CommunityGroup;

import java.io.Serializable;
import java.util.List;

/**
 * CommunityGourp请求Parent类实体类
 * 
 */
public class CommunityGourpParentResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<CommunityGroup> list;

	public List<CommunityGroup> getList() {
		return list;
	}

	public void setList(List<CommunityGroup> list) {
		this.list = list;
	}

}

/*
 * Wraps one MeetingDetailsBean in detail, null until setDetail runs; it differs from
 * MeetingDetailParentBean only in that field's type.
 */
package cn.com.quamelio.manager.bean.response;

import java.io.Serializable;

/**
 * 会议详情模块的返回信息
 * 
 */
public class MeetingDetailsResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private MeetingDetailsBean detail; // 会议详情实体类

	public MeetingDetailsBean getDetail() {
		return detail;
	}

	public void setDetail(MeetingDetailsBean detail) {
		this.detail = detail;
	}

}

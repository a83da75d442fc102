/*
 * Wraps one MeetingDetailResponseBean in detail, null until set; compare
 * MeetingDetailsResponseBean, whose detail is a MeetingDetailsBean instead.
 */
package cn.com.quamelio.manager.bean.response;

import java.io.Serializable;

/**
 * 会议详情模块的返回Parent信息
 * 
 */
public class MeetingDetailParentBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private MeetingDetailResponseBean detail; // 会议详情实体类

	public MeetingDetailResponseBean getDetail() {
		return detail;
	}

	public void setDetail(MeetingDetailResponseBean detail) {
		this.detail = detail;
	}

}

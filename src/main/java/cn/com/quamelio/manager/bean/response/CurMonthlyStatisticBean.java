/*
 * The current month's task counts for each kind of work plus a total, all held as strings.
 */
package cn.com.quamelio.manager.bean.response;

import java.io.Serializable;

/**
 * 当月统计情况实体类
 * 
 */
public class CurMonthlyStatisticBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String campaign; //宣传
	private String service; //维护
	private String open; //装机
	/**
	 * These are strings, so any arithmetic needs Integer.parseInt, which throws on null or
	 * non-numeric text.
	 */
	private String total; //完成任务

	public String getCampaign() {
		return campaign;
	}

	public void setCampaign(String campaign) {
		this.campaign = campaign;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getOpen() {
		return open;
	}

	public void setOpen(String open) {
		this.open = open;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

}

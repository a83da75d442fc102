/*
 * Wraps a single CurMonthlyStatisticBean in the statistic field and holds no other state; the
 * field is null until setStatistic is called.
 */
package cn.com.quamelio.manager.bean.response;

import java.io.Serializable;

/**
 * 请求当月统计情况ParentBean
 * 
 */
public class CurMonthlyParentBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private CurMonthlyStatisticBean statistic;

	public CurMonthlyStatisticBean getStatistic() {
		return statistic;
	}

	public void setStatistic(CurMonthlyStatisticBean statistic) {
		this.statistic = statistic;
	}

}

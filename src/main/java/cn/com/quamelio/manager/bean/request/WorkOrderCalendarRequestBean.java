/*
 * Asks which dates between a start and an end date have work orders of the given type.
 */
package cn.com.quamelio.manager.bean.request;

import java.io.Serializable;

/**
 * 请求时间段内有任务的日期实体类
 * 
 */
public class WorkOrderCalendarRequestBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String token;
    private int type; // 工单类型
    /**
     * yyyy-MM-dd strings sort in date order, so begin_date.compareTo(end_date) <= 0 confirms the
     * range before sending.
     */
    private String begin_date; // 开始日期 yyyy-MM-dd
    private String end_date; // 结束日期 yyyy-MM-dd

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

}

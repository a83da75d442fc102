/*
 * Asks for the work orders of one type on one given day.
 */
package cn.com.quamelio.manager.bean.request;

import java.io.Serializable;

/**
 * 根据日期请求工作列表实体类
 * 
 */
public class WorkListByDateRequestBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String token;
    /**
     * One code from the set listed in WorkListByDateResponseBean, e.g. 2 for meetings. It reads as
     * 0 if never set.
     */
    private int type; // 工单类型
    private String date; // 日期 yyyy-MM-dd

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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}

/*
 * Request body for the audit list's "all" view: the session token, a set of work-order types and
 * one day.
 */
package cn.com.quamelio.manager.bean.request;

import java.io.Serializable;
import java.util.List;

/**
 * 审核列表“全部”类型请求实体类
 * 
 */
public class AuditAllListRequestBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String token;
    /**
     * A list, so one request covers several order types, unlike the single int type in
     * WorkListByDateRequestBean.
     */
    private List<Integer> type; //工单类型列表
    private String date; //日期 yyyy-MM-dd

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<Integer> getType() {
        return type;
    }

    public void setType(List<Integer> type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}

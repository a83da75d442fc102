/*
 * Names one work order by id, together with the token. The same body serves the detail, delete and
 * end calls.
 */
package cn.com.quamelio.manager.bean.request;

import java.io.Serializable;

/**
 * 工单详情（删除、结束）请求实体类
 * 
 */
public class OrderDetailRequestBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String token;
    /**
     * An int here, while WorkListByDateResponseBean holds ids as strings, so an id taken from a
     * list row needs Integer.parseInt first.
     */
    private int order_id; // 工单id

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

}

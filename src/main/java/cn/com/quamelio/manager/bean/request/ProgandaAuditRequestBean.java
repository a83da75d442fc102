/*
 * Review submission for a publicity order: the token, the order id, a score and the reviewer's
 * remarks.
 */
package cn.com.quamelio.manager.bean.request;

import java.io.Serializable;

/**
 * 宣传工单审核请求实体类
 * 
 */
public class ProgandaAuditRequestBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String token;
    private int order_id; //工单ID
    /**
     * Held as a string, so an entry of ScoreAdapter.getScores() such as "7" fits without
     * conversion.
     */
    private String score; //评分
    private String extra; //审核意见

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

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}

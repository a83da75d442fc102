/*
 * Request for one day's meetings still awaiting sign-in: the token plus the date.
 */
package cn.com.quamelio.manager.bean.request;

import java.io.Serializable;

/**
 * 消息列表（当日待签到会议）请求实体类
 * 
 */
public class MsgListRequest implements Serializable {

    private static final long serialVersionUID = 1L;
    private String token;
    /**
     * Produced, for example, by a SimpleDateFormat with the pattern yyyy-MM-dd, so only the day
     * goes out and no time part.
     */
    private String date; // yyyy-MM-dd

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}

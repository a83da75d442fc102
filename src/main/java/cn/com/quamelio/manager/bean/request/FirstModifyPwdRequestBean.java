/*
 * Request body sent to set a new password on first login. It carries the session token, the chosen
 * password and a manager value.
 */
package cn.com.quamelio.manager.bean.request;

import java.io.Serializable;

/**
 * 首次登录设置新密码请求实体类
 * 
 */
public class FirstModifyPwdRequestBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String token;
    private String new_password; //新密码
    /**
     * A plain int, so it is 0 when never set.
     */
    private int manager; //管理员权限

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNew_password() {
        return new_password;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }

    public int getManager() {
        return manager;
    }

    public void setManager(int manager) {
        this.manager = manager;
    }
}

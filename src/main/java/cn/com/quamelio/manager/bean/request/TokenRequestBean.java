/*
 * Request body for calls that need only the session token and no other parameters.
 */
package cn.com.quamelio.manager.bean.request;

import java.io.Serializable;

/**
 * 只带token的请求实体类
 * 
 */
public class TokenRequestBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}

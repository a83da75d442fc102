/*
 * Response carrying one verification code as text, so leading zeros survive.
 */
package cn.com.quamelio.manager.bean.response;

import java.io.Serializable;

/**
 * 获取验证码响应实体类
 * 
 */
public class GetVerifyCodeResponseBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String code; //验证码

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

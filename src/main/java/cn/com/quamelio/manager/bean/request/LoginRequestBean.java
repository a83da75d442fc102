/*
 * Login request body: an employee number and a password, with no token field.
 */
package cn.com.quamelio.manager.bean.request;

import java.io.Serializable;

/**
 * 用户登录请求实体类
 * 
 */
public class LoginRequestBean implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * A string, so leading zeros in an employee number are kept.
     */
    private String employee_no; //工号
    private String password; //密码

    public String getEmployee_no() {
        return employee_no;
    }

    public void setEmployee_no(String employee_no) {
        this.employee_no = employee_no;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

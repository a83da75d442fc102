/*
 * Request body for a verification code: an employee number plus an int manager value, which stays
 * 0 when setManager is never called.
 */
package cn.com.quamelio.manager.bean.request;

import java.io.Serializable;

/**
 * 获取验证码请求实体类
 * 
 */
public class GetVerifyCodeRequestBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String employee_no;
    private int manager; //管理员权限

    public String getEmployee_no() {
        return employee_no;
    }

    public void setEmployee_no(String employee_no) {
        this.employee_no = employee_no;
    }

    public int getManager() {
        return manager;
    }

    public void setManager(int manager) {
        this.manager = manager;
    }
}

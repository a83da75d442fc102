/*
 * Request body for calls scoped to one department: the session token plus the department id.
 */
package cn.com.quamelio.manager.bean.request;

import java.io.Serializable;

/**
 * 按部门请求实体类
 * 
 */
public class DeptidRequestBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String token;
    /**
     * A primitive int, so an id that was never set reads as 0.
     */
    private int deptid; //部门id

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getDeptid() {
        return deptid;
    }

    public void setDeptid(int deptid) {
        this.deptid = deptid;
    }
}

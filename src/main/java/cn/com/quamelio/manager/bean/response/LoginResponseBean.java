/*
 * Login response holding a token, an int once value, a department id, an int manager role and a
 * String worker role. The fields are declared after their accessors, which Java allows, so their
 * position changes nothing. Every int defaults to 0 and each String to null until its setter is
 * called.
 */
package cn.com.quamelio.manager.bean.response;

import java.io.Serializable;

/**
 * 用户登录响应实体类
 * 
 */
public class LoginResponseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 标识 */
    private String token;
    private int once;
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getOnce() {
        return once;
    }

    public void setOnce(int once) {
        this.once = once;
    }

    public int getDeptid() {
        return deptid;
    }

    public void setDeptid(int deptid) {
        this.deptid = deptid;
    }

    public int getManager_role() {
        return manager_role;
    }

    public void setManager_role(int manager_role) {
        this.manager_role = manager_role;
    }

    public String getWorker_role() {
        return worker_role;
    }

    public void setWorker_role(String worker_role) {
        this.worker_role = worker_role;
    }

    // 部门
    private int deptid; // 部门ID
    private int manager_role; // 用户身份
    /**
     * Held as a String, unlike the int manager_role and deptid declared beside it.
     */
    private String worker_role;   // 工作类型ID 

 
}

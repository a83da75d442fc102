/*
 * One employee's presence for display: identity and contact details, online and working flags,
 * roles and position. It is Serializable along with its nested LocationBean, so the whole object
 * can go into a Bundle.
 */
package cn.com.quamelio.manager.bean.response;

import java.io.Serializable;

/**
 * 员工在线状态响应实体类
 * 
 */
public class EMStatusResponseBean implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The id is held as a string, not a number.
     */
    private String employee_id; // 员工id
    private String name; // 姓名
    private String image; // 头像
    private String mobile; // 联系电话
    /**
     * Ints default to 0, so a missing flag reads as offline or idle.
     */
    private int online; // 0=离线，1=在线
    private int working; // 0=空闲，1=工作中
    /**
     * Several codes are joined by commas, so "1,3".split(",") yields two roles.
     */
    private String worker_role; // 工作类型，如 "1,3"
    /**
     * A nested object, which is null when the location is absent, so check before calling getLat.
     */
    private LocationBean location; // 位置

    public String getEmployee_id() {
        return employee_id;
    }

    public void setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getWorking() {
        return working;
    }

    public void setWorking(int working) {
        this.working = working;
    }

    public String getWorker_role() {
        return worker_role;
    }

    public void setWorker_role(String worker_role) {
        this.worker_role = worker_role;
    }

    public LocationBean getLocation() {
        return location;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

}

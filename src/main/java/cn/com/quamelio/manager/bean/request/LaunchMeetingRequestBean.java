/*
 * Request body for launching a meeting. It holds the sender's token, department and manager role,
 * the meeting type and address, two attendee lists, a start and end time, and a summary.
 * MeetingTypeAdapter supplies the type choice.
 */
package cn.com.quamelio.manager.bean.request;

import java.io.Serializable;
import java.util.List;

/**
 * 发起会议请求实体类
 * 
 */
public class LaunchMeetingRequestBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String token;
    private int dept_id;
    /**
     * A primitive int, so it is 0 if never set.
     */
    private int manager_role;
    /**
     * This is the MeetingTypeAdapter position plus one, e.g. picking position 0 sets 1.
     */
    private int meeting_type; // 1：早会 2：大区会议
    private String meeting_address;
    /**
     * Pairs with employee_ids by index: the person at employees.get(2) is the one whose id is
     * employee_ids.get(2). Adding to one list without the other breaks that pairing.
     */
    private List<String> employees; // 员工工号（无工号时为用户名）
    private List<String> employee_ids; // 员工id，与employees顺序一致
    /**
     * Seconds held as text. Milliseconds, such as those from System.currentTimeMillis(), must be
     * divided by 1000 first, so 90000 ms becomes "90".
     */
    private String begin_time; // 单位：秒
    private String end_time; // 单位：秒
    private String extra; // 会议摘要

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getDept_id() {
        return dept_id;
    }

    public void setDept_id(int dept_id) {
        this.dept_id = dept_id;
    }

    public int getManager_role() {
        return manager_role;
    }

    public void setManager_role(int manager_role) {
        this.manager_role = manager_role;
    }

    public int getMeeting_type() {
        return meeting_type;
    }

    public void setMeeting_type(int meeting_type) {
        this.meeting_type = meeting_type;
    }

    public String getMeeting_address() {
        return meeting_address;
    }

    public void setMeeting_address(String meeting_address) {
        this.meeting_address = meeting_address;
    }

    public List<String> getEmployees() {
        return employees;
    }

    public void setEmployees(List<String> employees) {
        this.employees = employees;
    }

    public List<String> getEmployee_ids() {
        return employee_ids;
    }

    public void setEmployee_ids(List<String> employee_ids) {
        this.employee_ids = employee_ids;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}

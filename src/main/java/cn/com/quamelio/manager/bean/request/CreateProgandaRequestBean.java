/*
 * Request body for creating a publicity work order. It carries who sends it (token, department),
 * what kind of work, where it happens (community group by id and by name), who does it and the
 * time window. Every field is filled through setters before the request goes out.
 */
package cn.com.quamelio.manager.bean.request;

import java.io.Serializable;
import java.util.List;

/**
 * 创建宣导请求实体类
 * 
 */
public class CreateProgandaRequestBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String token;
    /**
     * The int fields start at 0, so a department or work type that was never set cannot be told
     * apart from a real 0.
     */
    private int dept_id; // 部门id
    private int work_type; // 工作类型
    /**
     * The id and the name travel separately, and nothing here ties them together. Set both from
     * the same CommunityGroup.
     */
    private int community_group_id; // 社区编号
    private String community_group_name; // 社区名称
    /**
     * Two separate string lists, one of employee numbers and one of ids. Even the ids are strings.
     */
    private List<String> employees; // 人员工号
    private List<String> employee_ids; // 人员id
    /**
     * Kept as a String although it holds a timestamp, so the caller must format the number itself,
     * e.g. with String.valueOf.
     */
    private String begin_time; // 开始时间（时间戳）
    private String end_time; // 结束时间（时间戳）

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

    public int getWork_type() {
        return work_type;
    }

    public void setWork_type(int work_type) {
        this.work_type = work_type;
    }

    public int getCommunity_group_id() {
        return community_group_id;
    }

    public void setCommunity_group_id(int community_group_id) {
        this.community_group_id = community_group_id;
    }

    public String getCommunity_group_name() {
        return community_group_name;
    }

    public void setCommunity_group_name(String community_group_name) {
        this.community_group_name = community_group_name;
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

}

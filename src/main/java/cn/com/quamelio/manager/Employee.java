/*
 * Serializable record of an employee with four string fields (id, name, employee_no, username)
 * that EmployeeDao stores column by column. It is also passed between screens;
 * EmployeeSingleActivity returns one under "employee_tag". equals is not overridden, so code that
 * matches two instances compares getId(), as EmployeeSingleActivity does.
 */
package cn.com.quamelio.manager;

import java.io.Serializable;

/**
 * 员工类
 * @class_name Employee.java
 */
public class Employee implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * id
     */
    private String id;
    /**
     * 姓名
     */
    private String name;
    /**
     * 工号
     */
    private String employee_no;
    /**
     * 用户名
     */
    private String username;

    public Employee() {
    }

    /**
     * Argument order matches EmployeeDao's column ordinals 0 to 3, which its readEntity relies on.
     */
    public Employee(String id, String name, String employee_no, String username) {
        this.id = id;
        this.name = name;
        this.employee_no = employee_no;
        this.username = username;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmployee_no() {
        return employee_no;
    }

    public void setEmployee_no(String employee_no) {
        this.employee_no = employee_no;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}

/*
 * Request body for a password reset, carrying the employee number, verification code and new
 * password as Strings plus an int manager value; it repeats the employee_no and manager fields of
 * GetVerifyCodeRequestBean.
 */
package cn.com.quamelio.manager.bean.request;

import java.io.Serializable;

/**
 * 重置密码请求实体类
 * 
 */
public class RestPasswordRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String employee_no;
	private String ver_code; //验证码
	/**
	 * Held exactly as set, with no length or format check in this class.
	 */
	private String new_password; //新密码
	private int manager; // 管理员权限

	public String getEmployee_no() {
		return employee_no;
	}

	public void setEmployee_no(String employee_no) {
		this.employee_no = employee_no;
	}

	public String getVer_code() {
		return ver_code;
	}

	public void setVer_code(String ver_code) {
		this.ver_code = ver_code;
	}

	public String getNew_password() {
		return new_password;
	}

	public void setNew_password(String new_password) {
		this.new_password = new_password;
	}

	public int getManager() {
		return manager;
	}

	public void setManager(int manager) {
		this.manager = manager;
	}

}

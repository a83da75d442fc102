/*
 * Wraps one ProgandaDetailResponseBean in the field details, which despite its plural name holds a
 * single object and is null until set.
 */
package cn.com.quamelio.manager.bean.response;

import java.io.Serializable;

/**
 * 宣传工作实体类
 * 
 */
public class ProgandaDetailParentBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private ProgandaDetailResponseBean details; //宣传工作工作内容

	public ProgandaDetailResponseBean getDetails() {
		return details;
	}

	public void setDetails(ProgandaDetailResponseBean details) {
		this.details = details;
	}
	
	

}

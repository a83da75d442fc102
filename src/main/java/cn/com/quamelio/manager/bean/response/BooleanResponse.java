/*
 * Response holding only whether an operation succeeded. The field defaults to false.
 */
package cn.com.quamelio.manager.bean.response;

import java.io.Serializable;

/**
 * 只返回成功与否的响应实体类
 * 
 */
public class BooleanResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private boolean success; // =true 操作成功

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

}

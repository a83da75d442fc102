/*
 * Carries a notification's title and content as two plain strings. Being Serializable, it can
 * travel inside an Intent or Bundle.
 */
package cn.com.quamelio.manager.bean;

import java.io.Serializable;

/**
 * 推送消息透传内容实体类
 * 
 */
public class PayLoadBean implements Serializable {

	/**
	 * A fixed UID lets stored copies read back after compatible edits.
	 */
	private static final long serialVersionUID = 1L;
	private String title; //通知标题
	private String content; //通知内容

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}

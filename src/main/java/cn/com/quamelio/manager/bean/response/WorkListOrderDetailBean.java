/*
 * Describes one work order: a row id, an order number, its work type, its community group id and
 * name, and a creation time, every one kept as a String with a getter and setter.
 */
package cn.com.quamelio.manager.bean.response;

import java.io.Serializable;

/**
 * 根据工作类型，请求工作单列表的工作单实体类
 * 
 */
public class WorkListOrderDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Separate from order_id; the class keeps both and links neither to the other.
	 */
	private String id;
	private String order_id; // 工作单号

	/**
	 * A String here, whereas WorkTypeBean and ProgandaDetailResponseBean hold work_type as an int.
	 */
	private String work_type; // 工作类型

	private String community_group_id; // 社区组织id
	private String community_group_name; // 社区组织name
	/**
	 * Stored as received, with no date parsing or format check.
	 */
	private String created_at;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getCommunity_group_id() {
		return community_group_id;
	}

	public void setCommunity_group_id(String community_group_id) {
		this.community_group_id = community_group_id;
	}

	public String getCommunity_group_name() {
		return community_group_name;
	}

	public void setCommunity_group_name(String community_group_name) {
		this.community_group_name = community_group_name;
	}

	public String getWork_type() {
		return work_type;
	}

	public void setWork_type(String work_type) {
		this.work_type = work_type;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

}

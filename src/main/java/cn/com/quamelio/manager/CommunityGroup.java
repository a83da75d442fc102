/*
 * Serializable value object holding a community group's string id and name, mapped by
 * CommunityGroupDao to its own table with the same two-column shape as Community.
 */
package cn.com.quamelio.manager;

import java.io.Serializable;

/**
 * 小区组类
 * @class_name CommunityGroup.java
 */
public class CommunityGroup implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * id
     */
    private String id;
    /**
     * 名称
     */
    private String name;

    public CommunityGroup() {
    }

    public CommunityGroup(String id, String name) {
        this.id = id;
        this.name = name;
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
}

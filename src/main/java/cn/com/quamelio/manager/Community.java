/*
 * Serializable value object holding a community's string id and name; CommunityDao stores it and
 * reads it back, and Serializable lets it be passed as an intent extra.
 */
package cn.com.quamelio.manager;

import java.io.Serializable;

/**
 * 小区类
 * @class_name Community.java
 */
public class Community implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * id
     */
    private String id;
    /**
     * 名称
     */
    private String name;

    public Community() {
    }

    public Community(String id, String name) {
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

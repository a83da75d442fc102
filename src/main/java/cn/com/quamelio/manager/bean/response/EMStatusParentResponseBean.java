/*
 * Wraps one list of EMStatusResponseBean; the getter hands back the same list object the setter
 * received, or null if none was set.
 */
package cn.com.quamelio.manager.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * EMStatus响应实体类Parent
 * 
 */
public class EMStatusParentResponseBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<EMStatusResponseBean> list;

    public List<EMStatusResponseBean> getList() {
        return list;
    }

    public void setList(List<EMStatusResponseBean> list) {
        this.list = list;
    }
}

/*
 * Wraps a list of WorkListByDateResponseBean, the same element type
 * WorkListByDateParentResponseBean holds; getList returns the stored reference or null.
 */
package cn.com.quamelio.manager.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 消息列表Parent信息
 * 
 */
public class MsgListParentResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<WorkListByDateResponseBean> list;

    public List<WorkListByDateResponseBean> getList() {
        return list;
    }

    public void setList(List<WorkListByDateResponseBean> list) {
        this.list = list;
    }

}

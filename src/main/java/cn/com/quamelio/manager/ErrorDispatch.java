/*
 * Entity pairing a numeric status code with a dispatch string, both nullable. ErrorDispatchDao
 * stores and loads it in the error_dispatch table, which has no key column, so rows are told apart
 * only by these two values.
 */
package cn.com.quamelio.manager;

/**
 * 异常分派类
 * @class_name ErrorDispatch.java
 */
public class ErrorDispatch {
    /**
     * 异常码
     */
    private Integer statuscode;
    /**
     * 分派
     */
    private String dispatch;

    public ErrorDispatch() {
    }

    public ErrorDispatch(Integer statuscode, String dispatch) {
        this.statuscode = statuscode;
        this.dispatch = dispatch;
    }

    public Integer getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(Integer statuscode) {
        this.statuscode = statuscode;
    }

    public String getDispatch() {
        return dispatch;
    }

    public void setDispatch(String dispatch) {
        this.dispatch = dispatch;
    }


}

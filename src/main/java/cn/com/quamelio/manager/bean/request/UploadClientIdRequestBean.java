/*
 * Request body holding a token, a gt_client_id and an int type, each a plain field with a getter
 * and setter.
 */
package cn.com.quamelio.manager.bean.request;

import java.io.Serializable;

/**
 * 上传ClientId请求实体类
 * 
 */
public class UploadClientIdRequestBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String token;
    private String gt_client_id;
    /**
     * Defaults to 0 when setType is never called; this class enforces no range on it.
     */
    private int type;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGt_client_id() {
        return gt_client_id;
    }

    public void setGt_client_id(String gt_client_id) {
        this.gt_client_id = gt_client_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    
}

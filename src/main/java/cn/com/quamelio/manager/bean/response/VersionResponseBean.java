/*
 * Answer to the update check: a flag and a package address.
 */
package cn.com.quamelio.manager.bean.response;

import java.io.Serializable;

/**
 * 检查版本更新响应实体类
 * 
 */
public class VersionResponseBean implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Check flag == 1 before using url.
     */
    private int flag; //1有新版本，0没有
    private String url; //新版本安装包地址

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

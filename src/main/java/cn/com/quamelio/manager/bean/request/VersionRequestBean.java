/*
 * Update-check request carrying only the current version name. Like the login request, it has no
 * token.
 */
package cn.com.quamelio.manager.bean.request;

import java.io.Serializable;

/**
 * 检查版本更新请求实体类
 * 
 */
public class VersionRequestBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String version; //当前版本名称

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

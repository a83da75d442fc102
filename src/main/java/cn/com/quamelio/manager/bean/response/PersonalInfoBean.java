/*
 * Wraps the user's profile in a nested InfoBean, so callers go through getInfo() first. getInfo()
 * is null when the info part is missing.
 */
package cn.com.quamelio.manager.bean.response;

import java.io.Serializable;

/**
 * 个人信息响应实体类
 * 
 */
public class PersonalInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Null until set.
     */
    private InfoBean info; //个人信息

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * 个人信息
     */
    public static class InfoBean implements Serializable {

        /**
         * InfoBean is static and Serializable in its own right, so the outer bean serializes
         * together with its info.
         */
        private static final long serialVersionUID = 1L;
        private String name; //姓名
        private String username; //工号
        private String mobile; //手机号
        /**
         * A plain int, so it is 0 when never set.
         */
        private int manager_role; //用户身份
        /**
         * An image address kept as text.
         */
        private String pic_url; //头像地址

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getManager_role() {
            return manager_role;
        }

        public void setManager_role(int manager_role) {
            this.manager_role = manager_role;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }
    }
}

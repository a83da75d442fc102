/*
 * Plain entity for a commonly used meeting venue, holding a nullable Long id and the venue's name.
 * DaoSession registers it with CommonMeetingAddrDao, and the three constructors allow building it
 * empty, by id only, or fully filled.
 */
package cn.com.quamelio.manager;

/**
 * 常用会场类
 * @class_name CommonMeetingAddr.java
 */
public class CommonMeetingAddr {
    /**
     * id
     */
    private Long id;
    /**
     * 会场名
     */
    private String commonMeetingAddr;

    public CommonMeetingAddr() {
    }

    public CommonMeetingAddr(Long id) {
        this.id = id;
    }

    public CommonMeetingAddr(Long id, String commonMeetingAddr) {
        this.id = id;
        this.commonMeetingAddr = commonMeetingAddr;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCommonMeetingAddr() {
        return commonMeetingAddr;
    }

    public void setCommonMeetingAddr(String commonMeetingAddr) {
        this.commonMeetingAddr = commonMeetingAddr;
    }
}

package com.beltenor.xzccparent.model.live;

/**
 * 直播间的用户信息
 */
public class LiveUserInfo {
    /** 用户ID*/
    public String userId;
    /** 用户名*/
    public String userName;
    /** 加入时间 */
    public long joinTime ;
    /** 用户角色 */
    public int role;
}

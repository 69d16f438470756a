/*
 * Describes one room user: three Integer status codes plus avatar, phone, id and name Strings.
 */
package com.evnevia.courselive.ui.common.bean;

public class RoomUserListVo {
    /**
     * The three Integer statuses and roomUserId have getters but no setters, and the statuses are
     * boxed, so unboxing an unset one into an int throws NullPointerException.
     */
    private Integer forbidStatus;
    /**用户头像*/
    private String headImg;
    private Integer linkStatus;
    /**电话*/
    private String phone;
    /**用户id*/
    private String roomUserId;
    /**房间用户名称*/
    private String userName;
    private Integer userStatus;

    public Integer getForbidStatus() {
        return forbidStatus;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public Integer getLinkStatus() {
        return linkStatus;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRoomUserId() {
        return roomUserId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getUserStatus() {
        return userStatus;
    }
}

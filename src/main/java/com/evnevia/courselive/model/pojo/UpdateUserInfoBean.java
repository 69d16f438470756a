/*
 * Request body for updating the user's gender, head image and user name.
 */
package com.evnevia.courselive.model.pojo;

/**
 * 类描述：更改用户信息，uder_info
 */
public class UpdateUserInfoBean {
    private int gender;
    private String headImg;
    private String userName;

    public UpdateUserInfoBean(int gender, String headImg, String userName) {
        this.gender = gender;
        this.headImg = headImg;
        this.userName = userName;
    }
}

/*
 * Response holder for the user profile after login, with getters only, so fields are set only by
 * whatever builds the instance. It implements Serializable so it can travel through Java
 * serialization. toString prints every field.
 */
package com.evnevia.courselive.model.pojoVO;

import java.io.Serializable;

/**
 * 类描述：用户回复之后的数据
 */
public class LoginResponseData implements Serializable {

    /**
     * Balance is kept as a string.
     */
    private String balance;
    private int gender;
    private String gradeCode;
    private String gradeCodeStr;
    private String headImg;
    private String invitationCode;
    private int isNewUser;
    /**
     * osType is held only in this class, not in the other profile responses.
     */
    private int osType;
    private String phone;
    private String promotionExplain;
    private int promotionMsgCount;
    private String promotionPath;
    private String subjectsCode;
    private String subjectsCodeStr;
    private String token;
    private int userId;
    private String userName;
    /**
     * loginType and userType are both strings here.
     */
    private String loginType;
    /**
     * String here, while ChangeIdentityResponseData and UserInfoResponseData use an int.
     */
    private String userType;
    private String userTypeStr;

    public String getLoginType() {
        return loginType;
    }

    public String getBalance() {
        return balance;
    }

    public int getGender() {
        return gender;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public String getGradeCodeStr() {
        return gradeCodeStr;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public int getOsType() {
        return osType;
    }

    public String getPhone() {
        return phone;
    }

    public String getPromotionExplain() {
        return promotionExplain;
    }

    public int getPromotionMsgCount() {
        return promotionMsgCount;
    }

    public String getPromotionPath() {
        return promotionPath;
    }

    public String getSubjectsCode() {
        return subjectsCode;
    }

    public String getSubjectsCodeStr() {
        return subjectsCodeStr;
    }

    public String getToken() {
        return token;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserTypeStr() {
        return userTypeStr;
    }

    /**
     * Prints every field, including token and phone, unmasked.
     */
    @Override
    public String toString() {
        return "LoginResponseData{" +
                "balance='" + balance + '\'' +
                ", gender=" + gender +
                ", gradeCode='" + gradeCode + '\'' +
                ", gradeCodeStr='" + gradeCodeStr + '\'' +
                ", headImg='" + headImg + '\'' +
                ", invitationCode='" + invitationCode + '\'' +
                ", isNewUser=" + isNewUser +
                ", osType=" + osType +
                ", phone='" + phone + '\'' +
                ", promotionExplain='" + promotionExplain + '\'' +
                ", promotionMsgCount=" + promotionMsgCount +
                ", promotionPath='" + promotionPath + '\'' +
                ", subjectsCode='" + subjectsCode + '\'' +
                ", subjectsCodeStr='" + subjectsCodeStr + '\'' +
                ", token='" + token + '\'' +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                ", loginType='" + loginType + '\'' +
                ", userType='" + userType + '\'' +
                ", userTypeStr='" + userTypeStr + '\'' +
                '}';
    }
}

/*
 * Response holder for the user's profile, with getters only. It has the same field set as
 * ChangeIdentityResponseData plus loginType, and keeps userType as an int.
 */
package com.evnevia.courselive.model.pojoVO;

/**
 * 类描述：个人信息
 */
public class UserInfoResponseData {

    private String userName;
    private int userId;
    private String headImg;
    private String phone;
    private int gender;
    private String token;
    private int userType;
    private String userTypeStr;
    private String gradeCode;
    private String gradeCodeStr;
    private String subjectsCode;
    private String subjectsCodeStr;
    /**
     * genderStr exists here but not in LoginResponseData.
     */
    private String genderStr;
    /**
     * Unlike ChangeIdentityResponseData, balance here has a getter.
     */
    private String balance;
    private int promotionMsgCount;
    private String promotionExplain;
    private String promotionPath;
    private String invitationCode;
    /**
     * New-user flag stored as an int, not a boolean.
     */
    private int isNewUser;
    /**
     * Also present in LoginResponseData but absent from ChangeIdentityResponseData.
     */
    private String loginType;

    public String getLoginType() {
        return loginType;
    }

    public String getBalance() {
        return balance;
    }

    public int getGender() {
        return gender;
    }

    public String getGenderStr() {
        return genderStr;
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

    /**
     * Returns an int, while LoginResponseData.getUserType returns a String.
     */
    public int getUserType() {
        return userType;
    }

    public String getUserTypeStr() {
        return userTypeStr;
    }
}

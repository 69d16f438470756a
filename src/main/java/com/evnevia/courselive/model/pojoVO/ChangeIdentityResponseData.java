/*
 * Response holder for the user profile returned after an identity change, with a getter and setter
 * for each field except balance. Codes such as gradeCode, subjectsCode, userType and gender each
 * come with a matching ...Str text field, and the token, promotion details, invitation code and
 * new-user flag come along with them.
 */
package com.evnevia.courselive.model.pojoVO;

/**
 * 类描述：修改身份
 */
public class ChangeIdentityResponseData {

    /**
     * Field set matches UserInfoResponseData except that loginType is missing here.
     */
    private String userName;
    private int userId;
    private String headImg;
    private String phone;
    private int gender;
    /**
     * Session token sent back with the changed profile.
     */
    private String token;
    /**
     * Held as an int here, while LoginResponseData keeps userType as a String.
     */
    private int userType;
    /**
     * Text paired with userType; the two are set on their own, so nothing keeps them in step.
     */
    private String userTypeStr;
    /**
     * gradeCode and subjectsCode are strings, each paired with a ...Str text field below it.
     */
    private String gradeCode;
    private String gradeCodeStr;
    private String subjectsCode;
    private String subjectsCodeStr;
    /**
     * Text form of the int gender field above.
     */
    private String genderStr;
    /**
     * Has no getter or setter, so code using this class cannot read or change it.
     */
    private String balance;
    /**
     * Count of promotion messages, next to promotionExplain and promotionPath.
     */
    private int promotionMsgCount;
    private String promotionExplain;
    private String promotionPath;
    private String invitationCode;
    /**
     * Stored as an int, not a boolean.
     */
    private int isNewUser;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getGenderStr() {
        return genderStr;
    }

    public void setGenderStr(String genderStr) {
        this.genderStr = genderStr;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public String getGradeCodeStr() {
        return gradeCodeStr;
    }

    public void setGradeCodeStr(String gradeCodeStr) {
        this.gradeCodeStr = gradeCodeStr;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPromotionExplain() {
        return promotionExplain;
    }

    public void setPromotionExplain(String promotionExplain) {
        this.promotionExplain = promotionExplain;
    }

    public int getPromotionMsgCount() {
        return promotionMsgCount;
    }

    public void setPromotionMsgCount(int promotionMsgCount) {
        this.promotionMsgCount = promotionMsgCount;
    }

    public String getPromotionPath() {
        return promotionPath;
    }

    public void setPromotionPath(String promotionPath) {
        this.promotionPath = promotionPath;
    }

    public String getSubjectsCode() {
        return subjectsCode;
    }

    public void setSubjectsCode(String subjectsCode) {
        this.subjectsCode = subjectsCode;
    }

    public String getSubjectsCodeStr() {
        return subjectsCodeStr;
    }

    public void setSubjectsCodeStr(String subjectsCodeStr) {
        this.subjectsCodeStr = subjectsCodeStr;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserTypeStr() {
        return userTypeStr;
    }

    public void setUserTypeStr(String userTypeStr) {
        this.userTypeStr = userTypeStr;
    }
}

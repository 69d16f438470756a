/*
 * Request body for phone and SMS-code login, with an optional invitation code and a jgAudienceId.
 * Values are set only through the constructors.
 */
package com.evnevia.courselive.model.pojo;

/**
 * 类描述：登录
 */
public class LoginBean {
    private String invitationCode;
    private String jgAudienceId;
    private String phone;
    private String smsCode;

    /**
     * Leaves invitationCode null, for login without an invitation code.
     */
    public LoginBean(String jgAudienceId, String phone, String smsCode) {
        this.jgAudienceId = jgAudienceId;
        this.phone = phone;
        this.smsCode = smsCode;
    }

    public LoginBean(String invitationCode, String jgAudienceId, String phone, String smsCode) {
        this.invitationCode = invitationCode;
        this.jgAudienceId = jgAudienceId;
        this.phone = phone;
        this.smsCode = smsCode;
    }

    /**
     * Prints every field as is, including phone and smsCode, with null fields shown as the text
     * null.
     */
    @Override
    public String toString() {
        return "LoginBean{" +
                "invitationCode='" + invitationCode + '\'' +
                ", jgAudienceId='" + jgAudienceId + '\'' +
                ", phone='" + phone + '\'' +
                ", smsCode='" + smsCode + '\'' +
                '}';
    }
}

/*
 * Request body for sending an SMS code to a phone, by SMS type.
 */
package com.evnevia.courselive.model.pojo;

/**
 * 类描述：网络请求pojo
 */
public class SmsCodeBean {
    private String phone;
    private String randCode;
    private String smsType;

    /**
     * Argument order puts smsType before randCode, unlike the field order.
     */
    public SmsCodeBean(String phone, String smsType, String randCode) {
        this.phone = phone;
        this.smsType = smsType;
        this.randCode = randCode;
    }

    /**
     * Leaves randCode null.
     */
    public SmsCodeBean(String phone, String smsType) {
        this.phone = phone;
        this.smsType = smsType;
    }
}

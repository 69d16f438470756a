/*
 * Request body pairing a new phone number with its SMS code.
 */
package com.evnevia.courselive.model.pojo;

public class NewPhoneBean {
    private String newPhone;
    private String smsCode;

    public NewPhoneBean(String newPhone, String smsCode) {
        this.newPhone = newPhone;
        this.smsCode = smsCode;
    }
}

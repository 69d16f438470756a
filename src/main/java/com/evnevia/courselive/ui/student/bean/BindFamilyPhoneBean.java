/*
 * Holds a phone number to bind and its SMS code, set once in the constructor and exposed through
 * no accessor.
 */
package com.evnevia.courselive.ui.student.bean;

public class BindFamilyPhoneBean {

    private String bindingPhone;
    private String smsCode;

    public BindFamilyPhoneBean(String bindingPhone, String smsCode) {
        this.bindingPhone = bindingPhone;
        this.smsCode = smsCode;
    }


}

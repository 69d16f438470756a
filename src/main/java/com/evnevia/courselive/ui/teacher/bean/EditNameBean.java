/*
 * Pairs a remark name string with an integer user id, both set through the constructor.
 */
package com.evnevia.courselive.ui.teacher.bean;

public class EditNameBean {
    private String remarkName;
    private int userId;

    public EditNameBean(String remarkName, int userId) {
        this.remarkName = remarkName;
        this.userId = userId;
    }
}

/*
 * Request body for changing the user's identity, holding grade code, subjects code and user type
 * as strings.
 */
package com.evnevia.courselive.model.pojo;

/**
 * 类描述：修改用户身份
 */
public class ChangeIdentityBean {
    private String gradeCode;
    private String subjectsCode;
    private String userType;

    public ChangeIdentityBean(String gradeCode, String subjectsCode, String userType) {
        this.gradeCode = gradeCode;
        this.subjectsCode = subjectsCode;
        this.userType = userType;
    }

    /**
     * Sets only the user type; gradeCode and subjectsCode stay null.
     */
    public ChangeIdentityBean(String userType) {
        this.userType = userType;
    }
}

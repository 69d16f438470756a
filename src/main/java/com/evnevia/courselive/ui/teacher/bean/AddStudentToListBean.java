/*
 * Wraps a single list of integer user ids, set only through the constructor.
 */
package com.evnevia.courselive.ui.teacher.bean;

import java.util.List;

public class AddStudentToListBean {

    private List<Integer> userIdList;

    public AddStudentToListBean(List<Integer> userIdList) {
        this.userIdList = userIdList;
    }
}

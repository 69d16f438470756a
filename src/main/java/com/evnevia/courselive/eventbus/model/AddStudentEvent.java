/*
 * Event payload holding the list of student items passed in; getData returns that same list
 * reference, not a copy.
 */
package com.evnevia.courselive.eventbus.model;

import com.evnevia.courselive.ui.teacher.bean.AddStudentResponse;

import java.util.List;

/**
 * 类描述：添加学生
 */
public class AddStudentEvent {

    private List<AddStudentResponse.DataBean.ListBean> data;

    public AddStudentEvent(List<AddStudentResponse.DataBean.ListBean> data) {
        this.data = data;
    }

    public List<AddStudentResponse.DataBean.ListBean> getData() {
        return data;
    }
}

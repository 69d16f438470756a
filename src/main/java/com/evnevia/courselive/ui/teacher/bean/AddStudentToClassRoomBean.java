/*
 * Carries a list of integer user ids together with a curriculum id, both fixed by the constructor.
 */
package com.evnevia.courselive.ui.teacher.bean;

import java.util.List;

public class AddStudentToClassRoomBean {
    private List<Integer> userIdList;
    private String curriculumId;

    public AddStudentToClassRoomBean(List<Integer> userIdList, String curriculumId) {
        this.userIdList = userIdList;
        this.curriculumId = curriculumId;
    }
}

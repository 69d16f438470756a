/*
 * Groups a curriculum name, a grade code, an integer grade type and a subjects code, all set once
 * through the constructor.
 */
package com.evnevia.courselive.ui.teacher.bean;

public class CreatClassroomBean {
    private String curriculumName;
    private String gradeCode;
    private int gradeType;
    private String subjectsCode;

    public CreatClassroomBean(String curriculumName, String gradeCode, int gradeType, String subjectsCode) {
        this.curriculumName = curriculumName;
        this.gradeCode = gradeCode;
        this.gradeType = gradeType;
        this.subjectsCode = subjectsCode;
    }
}

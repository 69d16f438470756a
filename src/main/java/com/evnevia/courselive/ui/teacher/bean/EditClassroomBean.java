/*
 * Carries a curriculum id plus the same name, grade code, integer grade type and subjects code as
 * the creation bean, all five set once by the constructor.
 */
package com.evnevia.courselive.ui.teacher.bean;

public class EditClassroomBean {
    private String curriculumId;
    private String curriculumName;
    private String gradeCode;
    private int gradeType;
    private String subjectsCode;

    public EditClassroomBean(String curriculumId, String curriculumName, String gradeCode, int gradeType, String subjectsCode) {
        this.curriculumId = curriculumId;
        this.curriculumName = curriculumName;
        this.gradeCode = gradeCode;
        this.gradeType = gradeType;
        this.subjectsCode = subjectsCode;
    }
}

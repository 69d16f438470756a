/*
 * Holds a curriculum's name, grade type, grade code and subject code inside the status and message
 * envelope.
 */
package com.evnevia.courselive.ui.teacher.bean;

/**
 * Reply of curriculum/getCurriculumById, used to prefill the edit page.
 */
public class UpdateClassroomBean {

    private DataBean data;
    private int status;
    private String message;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean {

        private String curriculumName;
        private String gradeCode;
        /**
         * gradeType, gradeCode and subjectsCode match the three levels of the BillExBean
         * catalogue, group, grade and subject, so they can be looked up in that tree.
         */
        private int gradeType;
        private String subjectsCode;

        public String getCurriculumName() {
            return curriculumName;
        }

        public String getGradeCode() {
            return gradeCode;
        }

        public int getGradeType() {
            return gradeType;
        }

        public String getSubjectsCode() {
            return subjectsCode;
        }
    }
}

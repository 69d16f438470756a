/*
 * One element of the list that WanService.getGradeAndSubjects returns. It is a named group whose
 * gradeList holds grades, and each grade has a code, a name and its own list of subjects given as
 * code and name pairs. The nesting runs group, then grade, then subject.
 */
package com.evnevia.courselive.model.pojoVO;

import java.util.List;

/**
 * 类描述：年级和科目
 */
public class GradeAndSubjectsResponseData {

    private List<GradeListBean> gradeList;
    private String gradeName;

    public List<GradeListBean> getGradeList() {
        return gradeList;
    }

    public String getGradeName() {
        return gradeName;
    }

    public static class GradeListBean {

        /**
         * Codes are kept as strings, apart from the display names beside them.
         */
        private String gradeCode;
        private String gradeName;
        private List<SubjectsListBean> subjectsList;

        public String getGradeCode() {
            return gradeCode;
        }

        public String getGradeName() {
            return gradeName;
        }

        public List<SubjectsListBean> getSubjectsList() {
            return subjectsList;
        }

        public static class SubjectsListBean {

            private String subjectsCode;
            private String subjectsName;

            public String getSubjectsCode() {
                return subjectsCode;
            }

            public String getSubjectsName() {
                return subjectsName;
            }
        }
    }
}

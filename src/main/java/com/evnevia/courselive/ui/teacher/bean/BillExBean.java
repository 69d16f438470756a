/*
 * Models the grade catalogue in three levels next to a list of billing rule lines. The outer level
 * groups grades by gradeType, each grade has a gradeCode and its subjects, and each subject has a
 * subjectsCode. GradeListBeanX is the outer group and GradeListBean the grade inside it, though
 * both have a gradeName.
 */
package com.evnevia.courselive.ui.teacher.bean;

import java.util.List;

/**
 * Reply of curriculum/getCurriculumBillingExplain: the grade catalogue and the billing rules.
 */
public class BillExBean {

    private DataBean data;
    private String message;
    private int status;

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean {

        /**
         * One rule line per string, shown as text; no amounts are parsed here.
         */
        private List<String> courseComputeRuleList;
        private List<GradeListBeanX> gradeList;

        public List<String> getCourseComputeRuleList() {
            return courseComputeRuleList;
        }

        public List<GradeListBeanX> getGradeList() {
            return gradeList;
        }

        /**
         * Outer level: one group per gradeType, with its grades in gradeList.
         */
        public static class GradeListBeanX {

            private List<GradeListBean> gradeList;
            private String gradeName;
            private int gradeType;

            public List<GradeListBean> getGradeList() {
                return gradeList;
            }

            public String getGradeName() {
                return gradeName;
            }

            public int getGradeType() {
                return gradeType;
            }

            /**
             * Inner level: one grade with its code, name and subjects.
             */
            public static class GradeListBean {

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

                /**
                 * Leaf level: the code and name of one subject.
                 */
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
    }
}

/*
 * Detail of one bill: course, chapter, grade and subject labels, the payment amount and time, a
 * remark, and a list of take records. Each record pairs a name-and-phone text with a length text.
 * Only status is declared at top level; there is no message field, so a message key in the reply
 * is ignored.
 */
package com.evnevia.courselive.model.pojoVO;

import java.util.List;

/**
 * 类描述：账单详情
 */
public class OrderDetailResponseData {

    private DataBean data;
    private int status;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean {

        /**
         * Lengths arrive as display strings, both here and in each take record.
         */
        private String chapterLengthStr;
        private String chapterName;
        private String curriculumName;
        private String gradeCodeStr;
        private String payMoneyStr;
        /**
         * Named payTime rather than payTimeStr as in bill entries, but it is still a String.
         */
        private String payTime;
        private String remark;
        private String subjectsCodeStr;
        /**
         * Null when the reply omits it, so check before iterating.
         */
        private List<UserTakeRecordListBean> userTakeRecordList;

        public String getChapterLengthStr() {
            return chapterLengthStr;
        }

        public String getChapterName() {
            return chapterName;
        }

        public String getCurriculumName() {
            return curriculumName;
        }

        public String getGradeCodeStr() {
            return gradeCodeStr;
        }

        public String getPayMoneyStr() {
            return payMoneyStr;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getRemark() {
            return remark;
        }

        public String getSubjectsCodeStr() {
            return subjectsCodeStr;
        }

        public List<UserTakeRecordListBean> getUserTakeRecordList() {
            return userTakeRecordList;
        }

        public static class UserTakeRecordListBean {

            private String nameAndPhone;
            private String takeLengthStr;

            public String getNameAndPhone() {
                return nameAndPhone;
            }

            public String getTakeLengthStr() {
                return takeLengthStr;
            }
        }
    }
}

/*
 * Profile reply: status and message, plus a data bean holding gender, display strings and grade
 * and subject codes. The nested DataBean also serves as an outgoing body, built through its
 * three-argument constructor.
 */
package com.evnevia.courselive.model.pojoVO;

/**
 * 类描述：个人中心
 */
public class PersonalCenterResponseData {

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

    /**
     * Also the body of user/updateUserInfo, so its field names are the JSON keys sent there:
     * gender, userName and headImg (null fields are left out).
     */
    public static class DataBean {

        /**
         * 1：男，2：女
         */
        private int gender;
        /**
         * Display text for gender, kept apart from the numeric gender field, which has no getter.
         */
        private String genderStr;
        private String gradeAndSubjectsStr;
        private String gradeCode;
        private String headImg;
        private String subjectsCode;
        private String userName;

        /**
         * Used for parsing. The other constructor fills only gender, userName and headImg and
         * leaves the remaining strings null. gender is an int, so it is always written, as 0 if
         * never set.
         */
        public DataBean() {
        }

        public DataBean(int gender, String userName, String headImg) {
            this.gender = gender;
            this.userName = userName;
            this.headImg = headImg;
        }

        public String getGenderStr() {
            return genderStr;
        }

        public String getGradeAndSubjectsStr() {
            return gradeAndSubjectsStr;
        }

        public String getGradeCode() {
            return gradeCode;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getSubjectsCode() {
            return subjectsCode;
        }

        public String getUserName() {
            return userName;
        }
    }
}

/*
 * Models the reply to finishing a curriculum session: the charge for the chapter and the user's
 * remaining balance, inside the status and message envelope.
 */
package com.evnevia.courselive.ui.common.bean;

public class FinishCurriculumResponse {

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
         * Both money values are strings, so any sum needs parsing first.
         */
        private String chapterPayMoney;
        private String userBalance;

        public String getChapterPayMoney() {
            return chapterPayMoney;
        }

        public String getUserBalance() {
            return userBalance;
        }
    }
}

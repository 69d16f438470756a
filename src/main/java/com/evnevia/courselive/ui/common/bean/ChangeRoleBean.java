/*
 * Holds the reply to changing the user's identity: a status and message, plus a data object with a
 * new token and the user's id, name and type. No member writes any field, so every value is
 * whatever was filled in from the reply, and an absent key leaves null or 0.
 */
package com.evnevia.courselive.ui.common.bean;

/**
 * Reply of user/changeIdentity as read by the personal center page.
 */
public class ChangeRoleBean {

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

        private String token;
        private int userId;
        private String userName;
        /**
         * userType is the number and userTypeStr a text form, both as sent; nothing here links the
         * two.
         */
        private int userType;
        private String userTypeStr;

        public String getToken() {
            return token;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public int getUserType() {
            return userType;
        }

        public String getUserTypeStr() {
            return userTypeStr;
        }
    }
}

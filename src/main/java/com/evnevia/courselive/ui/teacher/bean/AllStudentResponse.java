/*
 * Models a teacher's full student list, each entry marked by applyStatus as in the curriculum or
 * not, inside the status and message envelope. The data object has no paging flag. applyStatus is
 * the only field with a setter, so selection can be toggled on an entry in place while every other
 * field stays as received.
 */
package com.evnevia.courselive.ui.teacher.bean;

import java.util.List;

public class AllStudentResponse {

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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * 1 selected (in the curriculum), 0 not.
             */
            private int applyStatus;
            private String headImg;
            private String phone;
            private int userId;
            private String userName;

            /**
             * The empty constructor leaves every field null or 0; the five-argument one sets them
             * all, applyStatus first.
             */
            public ListBean() {
            }

            public ListBean(int applyStatus, String headImg, String phone, int userId, String userName) {
                this.applyStatus = applyStatus;
                this.headImg = headImg;
                this.phone = phone;
                this.userId = userId;
                this.userName = userName;
            }

            public int getApplyStatus() {
                return applyStatus;
            }

            /**
             * Changes only this object; nothing here sends the new value anywhere.
             */
            public void setApplyStatus(int applyStatus) {
                this.applyStatus = applyStatus;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getPhone() {
                return phone;
            }

            public int getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }
        }
    }
}

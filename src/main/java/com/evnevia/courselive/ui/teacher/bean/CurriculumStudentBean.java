/*
 * Models one page of a curriculum's students with a next-page flag and a total count, inside the
 * status and message envelope. Each entry has head image, phone, id and name, and userName alone
 * has a setter.
 */
package com.evnevia.courselive.ui.teacher.bean;

import java.util.List;

public class CurriculumStudentBean {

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

        private boolean hasNextPage;
        private List<ListBean> list;
        /**
         * Count over all pages, not the size of this page's list; for example a total of 25 with
         * pages of 10 rows means three pages, the last with 5.
         */
        private int total;

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public static class ListBean {

            private String headImg;
            private String phone;
            private int userId;
            private String userName;

            public ListBean() {
            }

            /**
             * Sets all four fields, so rows can also be built in code; the empty constructor
             * leaves them null or 0.
             */
            public ListBean(String headImg, String phone, int userId, String userName) {
                this.headImg = headImg;
                this.phone = phone;
                this.userId = userId;
                this.userName = userName;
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

            /**
             * Only the name can change after the row is built; id, phone and head image stay as
             * received.
             */
            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}

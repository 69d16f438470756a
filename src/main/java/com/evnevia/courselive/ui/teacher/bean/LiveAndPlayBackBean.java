/*
 * Models one page of attendance rows for a live session or its playback: each row has a student's
 * head image, phone, name and time taken, inside the status and message envelope with a next-page
 * flag.
 */
package com.evnevia.courselive.ui.teacher.bean;

import java.util.List;

public class LiveAndPlayBackBean {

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

        private boolean hasNextPage;
        private List<ListBean> list;

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String headImg;
            private String phone;
            /**
             * Time taken arrives as display text, not as a count of seconds, so it cannot be
             * summed without parsing.
             */
            private String takeLengthStr;
            private String userName;

            public String getHeadImg() {
                return headImg;
            }

            public String getPhone() {
                return phone;
            }

            public String getTakeLengthStr() {
                return takeLengthStr;
            }

            public String getUserName() {
                return userName;
            }
        }
    }
}

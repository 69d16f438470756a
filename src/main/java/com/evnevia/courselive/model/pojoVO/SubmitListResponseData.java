/*
 * One page of a submission list with status and message at top level. Each entry gives a user's
 * name, phone, head image and submit status text, and a hasNextPage flag sits beside the list.
 */
package com.evnevia.courselive.model.pojoVO;

import java.util.List;

/**
 * 类描述：作业提交列表
 */
public class SubmitListResponseData {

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

        /**
         * A boolean field defaults to false, so a missing key reads as no further page.
         */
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
             * The status arrives only as display text; no numeric code is kept.
             */
            private String submitStatusStr;
            private String userName;

            public String getHeadImg() {
                return headImg;
            }

            public String getPhone() {
                return phone;
            }

            public String getSubmitStatusStr() {
                return submitStatusStr;
            }

            public String getUserName() {
                return userName;
            }
        }
    }
}

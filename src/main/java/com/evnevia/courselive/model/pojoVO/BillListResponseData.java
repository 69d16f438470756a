/*
 * Holds one page of bill entries, with status and message declared here directly rather than
 * through BaseResponseData. data holds the entry list and a hasNextPage flag. Every field is
 * private and has only a getter, so values are set only by reflective parsing of a reply.
 */
package com.evnevia.courselive.model.pojoVO;

import java.util.List;

/**
 * 类描述：账单列表
 */
public class BillListResponseData {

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
         * A boolean field defaults to false, so a reply without this key reads as no further page.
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

            private int orderId;
            private String orderName;
            private int orderType;
            /**
             * Amount and time arrive as display strings, not numbers, so arithmetic needs parsing
             * first.
             */
            private String payMoneyStr;
            private String payTimeStr;

            public int getOrderId() {
                return orderId;
            }

            public String getOrderName() {
                return orderName;
            }

            public int getOrderType() {
                return orderType;
            }

            public String getPayMoneyStr() {
                return payMoneyStr;
            }

            public String getPayTimeStr() {
                return payTimeStr;
            }
        }
    }
}

/*
 * Account reply with status and message. data holds a balance string and lists of charge options,
 * notices and rules. Each charge option carries only an amount string.
 */
package com.evnevia.courselive.model.pojoVO;

import java.util.List;

/**
 * 类描述：我的账户
 */
public class MeAccountResponseData {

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
         * Any of these lists is null when the reply omits it, since nothing initializes these
         * fields.
         */
        private List<AndroidChargeListBean> androidChargeList;
        /**
         * The balance is a String, not a number, so arithmetic needs parsing first.
         */
        private String balance;
        private List<String> noticeList;
        private List<String> ruleList;

        public List<AndroidChargeListBean> getAndroidChargeList() {
            return androidChargeList;
        }

        public String getBalance() {
            return balance;
        }

        public List<String> getNoticeList() {
            return noticeList;
        }

        public List<String> getRuleList() {
            return ruleList;
        }

        public static class AndroidChargeListBean {

            private String amount;

            public String getAmount() {
                return amount;
            }
        }
    }
}

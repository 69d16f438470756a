/*
 * Models a student's family phone details: the bound phone, lines of explanation to show and the
 * way the student logged in, inside the status and message envelope.
 */
package com.evnevia.courselive.ui.student.bean;

import java.util.List;

public class GetKinshipPhoneDetailsBean {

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
         * Null if the reply has no bindingPhone key; nothing here checks it.
         */
        private String bindingPhone;
        /**
         * One string per explanation line, in the order received.
         */
        private List<String> explainList;
        /**
         * 1 logged in with the own phone, 2 logged in with the family phone.
         */
        private int loginType;

        public String getBindingPhone() {
            return bindingPhone;
        }

        public List<String> getExplainList() {
            return explainList;
        }

        public int getLoginType() {
            return loginType;
        }
    }
}

/*
 * Holds one page of homework entries, with status and message alongside. data carries the entries
 * and a hasNextPage flag. Every entry field is a String, the id included, and the times and counts
 * arrive as text for display rather than as numbers.
 */
package com.evnevia.courselive.model.pojoVO;

import java.util.List;

/**
 * 类描述：作业列表
 */
public class HomeworkListResponseData {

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
         * Defaults to false when the key is missing, which reads as no further page.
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

            private String createTime;
            private String gradeSubjectStr;
            /**
             * Kept as a String here, whereas bill entries use an int orderId.
             */
            private String homeworkId;
            private String homeworkStatusStr;
            private String submitLastTime;
            /**
             * Preformatted count text, not a number, so it cannot be summed without parsing.
             */
            private String submitNumStr;
            private String title;

            public String getCreateTime() {
                return createTime;
            }

            public String getGradeSubjectStr() {
                return gradeSubjectStr;
            }

            public String getHomeworkId() {
                return homeworkId;
            }

            public String getHomeworkStatusStr() {
                return homeworkStatusStr;
            }

            public String getSubmitLastTime() {
                return submitLastTime;
            }

            public String getSubmitNumStr() {
                return submitNumStr;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}

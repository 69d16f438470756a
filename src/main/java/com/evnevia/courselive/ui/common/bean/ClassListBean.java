/*
 * Models one page of a student's curricula: the status and message, then the curriculum cards of
 * this page, a flag for more pages and an optional entry for the curriculum that is live now.
 * Fields are only read through getters and nothing here checks them, so an absent key leaves null,
 * false or 0.
 */
package com.evnevia.courselive.ui.common.bean;

import java.util.List;

public class ClassListBean {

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
         * The curriculum of this student that is live now, or null when there is none.
         */
        private ExtraBean extra;
        /**
         * An absent key leaves this false, which reads as no further page.
         */
        private boolean hasNextPage;
        /**
         * Cards of this page only, in the order received; null if the reply has no list.
         */
        private List<ListBean> list;

        public ExtraBean getExtra() {
            return extra;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ExtraBean {

            private String curriculumId;
            private String title;

            public String getCurriculumId() {
                return curriculumId;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * One curriculum card. The fields ending in Str arrive as display text, so nothing here
         * formats dates, counts or names.
         */
        public static class ListBean {

            private String bannerImg;
            private String beginDatetimeStr;
            private String chapterCountStr;
            private String curriculumId;
            private String curriculumName;
            /**
             * 2 while the curriculum is live.
             */
            private int curriculumStatus;
            private String gradeSubjectsName;
            /**
             * One string that holds either a user count or a teacher name, as the sender chose;
             * the field itself does not say which.
             */
            private String userCountOrTeacherNameStr;

            public String getBannerImg() {
                return bannerImg;
            }

            public String getBeginDatetimeStr() {
                return beginDatetimeStr;
            }

            public String getChapterCountStr() {
                return chapterCountStr;
            }

            public String getCurriculumId() {
                return curriculumId;
            }

            public String getCurriculumName() {
                return curriculumName;
            }

            public int getCurriculumStatus() {
                return curriculumStatus;
            }

            public String getGradeSubjectsName() {
                return gradeSubjectsName;
            }

            public String getUserCountOrTeacherNameStr() {
                return userCountOrTeacherNameStr;
            }
        }
    }
}

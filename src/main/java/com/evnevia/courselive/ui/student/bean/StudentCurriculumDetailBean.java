/*
 * Models one curriculum as a student sees it: banner, start time, chapter count, grade and
 * subject, teacher or user count, and the list of its chapters, each with a begin time, a state
 * and ids. All of it sits inside the status and message envelope. Fields are only read, and
 * chapters keep the order of the reply.
 */
package com.evnevia.courselive.ui.student.bean;

import java.util.List;

public class StudentCurriculumDetailBean {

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

        private String bannerImg;
        private String beginDatetimeStr;
        private String chapterCountStr;
        /**
         * Null if the reply has no chapterList key.
         */
        private List<ChapterListBean> chapterList;
        private String curriculumName;
        private String gradeSubjectsName;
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

        public List<ChapterListBean> getChapterList() {
            return chapterList;
        }

        public String getCurriculumName() {
            return curriculumName;
        }

        public String getGradeSubjectsName() {
            return gradeSubjectsName;
        }

        public String getUserCountOrTeacherNameStr() {
            return userCountOrTeacherNameStr;
        }

        /**
         * One chapter row. chapterCase is its only numeric field; the rest are text.
         */
        public static class ChapterListBean {

            /**
             * Begin time as text; nothing here parses it.
             */
            private String beginTime;
            /**
             * 1 not started, 2 live, 3 finished.
             */
            private int chapterCase;
            /**
             * Each row carries its curriculum id as well as its own chapter id, so one row is
             * enough to name both.
             */
            private String chapterId;
            private String chapterName;
            private String curriculumId;

            public String getBeginTime() {
                return beginTime;
            }

            public int getChapterCase() {
                return chapterCase;
            }

            public String getChapterId() {
                return chapterId;
            }

            public String getChapterName() {
                return chapterName;
            }

            public String getCurriculumId() {
                return curriculumId;
            }
        }
    }
}

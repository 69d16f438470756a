/*
 * Holds a status code, a message, an empty SpareDataBean and a DataBean of chapter figures:
 * explanation text, chapter and curriculum ids, begin and end date-time strings, and length, count
 * and money values, which are all kept as Strings.
 */
package com.evnevia.courselive.ui.common.bean;

public class CourseChapterStatisticsBean {

    private DataBean data;
    private String message;
    private SpareDataBean spareData;
    private int status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public SpareDataBean getSpareData() {
        return spareData;
    }

    public void setSpareData(SpareDataBean spareData) {
        this.spareData = spareData;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Has getters only; the class itself offers no way to fill these fields, so an instance
     * created with new reads null or 0 everywhere.
     */
    public static class DataBean {

        private String chapterExplain;
        private int chapterId;
        private String chapterLengthStr;
        private int curriculumId;
        /**
         * Begin and end times are Strings, so nothing here parses them or checks that the end
         * comes after the begin.
         */
        private String liveBeginDatetime;
        private String liveCountStr;
        private String liveEndDatetime;
        private String payMoneyStr;
        private String playbackCountStr;

        public String getChapterExplain() {
            return chapterExplain;
        }

        public int getChapterId() {
            return chapterId;
        }

        public String getChapterLengthStr() {
            return chapterLengthStr;
        }

        public int getCurriculumId() {
            return curriculumId;
        }

        public String getLiveBeginDatetime() {
            return liveBeginDatetime;
        }

        public String getLiveEndDatetime() {
            return liveEndDatetime;
        }

        public String getLiveCountStr() {
            return liveCountStr;
        }

        public String getPayMoneyStr() {
            return payMoneyStr;
        }

        public String getPlaybackCountStr() {
            return playbackCountStr;
        }
    }

    /**
     * Declares no fields, so an instance carries no values beyond its type.
     */
    public static class SpareDataBean {
    }
}

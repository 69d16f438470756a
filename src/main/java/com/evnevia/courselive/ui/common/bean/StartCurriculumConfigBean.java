package com.evnevia.courselive.ui.common.bean;

/**
 * Reply of live/beginLivePrevious. status 12 means the balance is too low; data is read only for
 * status 1.
 */
public class StartCurriculumConfigBean {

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

        private String chapterName;

        public String getChapterName() {
            return chapterName;
        }
    }
}

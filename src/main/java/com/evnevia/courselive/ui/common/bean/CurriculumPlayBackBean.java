/*
 * Models the playback recordings of a curriculum: a status, a message and one entry per recording
 * with its chapter, creation time, URL, length, size and kind. data is a plain list rather than a
 * paged object, so there is no next-page flag.
 */
package com.evnevia.courselive.ui.common.bean;

import java.util.List;

public class CurriculumPlayBackBean {

    private List<DataBean> data;
    private String message;
    private int status;

    public List<DataBean> getData() {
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
        private String createTime;
        /**
         * 1 is a class video; any other value is a whiteboard recording.
         */
        private int playbackType;
        private String playbackUrl;
        /**
         * Length and size come as display text, not as numbers to compute with.
         */
        private String videoLength;
        private String videoSize;

        public String getChapterName() {
            return chapterName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getPlaybackType() {
            return playbackType;
        }

        public String getPlaybackUrl() {
            return playbackUrl;
        }

        public String getVideoLength() {
            return videoLength;
        }

        public String getVideoSize() {
            return videoSize;
        }
    }
}

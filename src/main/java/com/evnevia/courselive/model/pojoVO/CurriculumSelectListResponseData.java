/*
 * Reply listing selectable courses, each an id and a name, plus spareData with upload size limits
 * and a text explaining them. status and message are declared here rather than through
 * BaseResponseData.
 */
package com.evnevia.courselive.model.pojoVO;

import java.util.List;

/**
 * 类描述：发布作业可选择的班级
 */
public class CurriculumSelectListResponseData {

    private List<DataBean> data;
    private String message;
    private SpareDataBean spareData;
    private int status;

    public List<DataBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public SpareDataBean getSpareData() {
        return spareData;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean {

        /**
         * Unlike WorkDetailResponseData.DataBean, which keeps curriculumId as a String, this id is
         * an int.
         */
        private int curriculumId;
        private String curriculumName;

        public int getCurriculumId() {
            return curriculumId;
        }

        public String getCurriculumName() {
            return curriculumName;
        }
    }

    /**
     * Size limits in bytes.
     */
    public static class SpareDataBean {

        /**
         * long holds byte counts above Integer.MAX_VALUE (about 2 GiB) without overflow, for both
         * the per-file and the total limit.
         */
        private long fileOneSize;
        private String fileSizeExplain;
        private long fileTotalSize;

        public long getFileOneSize() {
            return fileOneSize;
        }

        public String getFileSizeExplain() {
            return fileSizeExplain;
        }

        public long getFileTotalSize() {
            return fileTotalSize;
        }
    }
}

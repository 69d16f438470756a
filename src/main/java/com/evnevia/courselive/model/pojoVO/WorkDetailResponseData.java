/*
 * Detail of one homework: course id and name, explanation, title, status and submission texts, a
 * download URL with its button hint, upload size limits, and two file lists, one from the teacher
 * and one from the student, both typed TeacherHomeworkListBean. The nested file bean also
 * represents local files through its two-argument constructor.
 */
package com.evnevia.courselive.model.pojoVO;

import java.util.List;

/**
 * 类描述：作业详情
 */
public class WorkDetailResponseData {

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
         * A String here but an int in CurriculumSelectListResponseData, so matching the two needs
         * conversion.
         */
        private String curriculumId;
        private String curriculumName;
        private String explains;
        /**
         * Size limits in bytes.
         */
        private long fileOneSize;
        /**
         * Text explaining the two limits, kept apart from the numbers themselves.
         */
        private String fileSizeExplain;
        /**
         * long avoids overflow for totals above Integer.MAX_VALUE bytes.
         */
        private long fileTotalSize;
        private String homeworkDownloadBtnHint;
        private String homeworkDownloadUrl;
        private String homeworkStatusStr;
        /**
         * The student's own submission. Its items have the same shape as the teacher's files.
         */
        private List<TeacherHomeworkListBean> studentHomeworkList;
        private String submitLastTime;
        private String submitNumStr;
        /**
         * Kept as raw text; nothing here maps it to a fixed set of values.
         */
        private String submitType;
        private List<TeacherHomeworkListBean> teacherHomeworkList;
        private String title;

        public String getCurriculumId() {
            return curriculumId;
        }

        public String getCurriculumName() {
            return curriculumName;
        }

        public String getExplains() {
            return explains;
        }

        public long getFileOneSize() {
            return fileOneSize;
        }

        public String getFileSizeExplain() {
            return fileSizeExplain;
        }

        public long getFileTotalSize() {
            return fileTotalSize;
        }

        public String getHomeworkDownloadBtnHint() {
            return homeworkDownloadBtnHint;
        }

        public String getHomeworkDownloadUrl() {
            return homeworkDownloadUrl;
        }

        public String getHomeworkStatusStr() {
            return homeworkStatusStr;
        }

        public List<TeacherHomeworkListBean> getStudentHomeworkList() {
            return studentHomeworkList;
        }

        public String getSubmitLastTime() {
            return submitLastTime;
        }

        public String getSubmitNumStr() {
            return submitNumStr;
        }

        public String getSubmitType() {
            return submitType;
        }

        public List<TeacherHomeworkListBean> getTeacherHomeworkList() {
            return teacherHomeworkList;
        }

        public String getTitle() {
            return title;
        }

        /**
         * A fileId of 0 marks a local file that is not uploaded yet; fileUrl then holds its path.
         */
        public static class TeacherHomeworkListBean {

            private String fileIconUrl;
            /**
             * An int, so a reply without this key parses as 0 and looks the same as the local-file
             * marker.
             */
            private int fileId;
            private String fileName;
            private String fileUrl;

            /**
             * Used for parsing. The two-argument constructor sets only fileId and fileUrl and
             * leaves fileName and fileIconUrl null.
             */
            public TeacherHomeworkListBean() {
            }

            /**
             * For example, new TeacherHomeworkListBean(0, path) describes a picked local file
             * before it is uploaded.
             */
            public TeacherHomeworkListBean(int fileId, String fileUrl) {
                this.fileId = fileId;
                this.fileUrl = fileUrl;
            }

            public String getFileIconUrl() {
                return fileIconUrl;
            }

            public int getFileId() {
                return fileId;
            }

            public String getFileName() {
                return fileName;
            }

            public String getFileUrl() {
                return fileUrl;
            }
        }
    }
}

/*
 * Models a list of whiteboard transcoding files: each entry carries a file name and its
 * transcoding result as raw JSON text, inside a data object with the status and message around it.
 */
package com.evnevia.courselive.ui.common.bean;

import java.util.List;

public class TiwTranscodingFileListBean {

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
         * This data object has no next-page flag, only the list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String fileName;
            /**
             * A JSON text, parsed into TranscodingResult by the live page.
             */
            private String transcodingResult;

            public String getFileName() {
                return fileName;
            }

            public String getTranscodingResult() {
                return transcodingResult;
            }
        }
    }
}

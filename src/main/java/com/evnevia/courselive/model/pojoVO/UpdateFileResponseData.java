/*
 * Upload reply: status, message and data holding the stored file's URL; data is null if the reply
 * omits it.
 */
package com.evnevia.courselive.model.pojoVO;

/**
 * 类描述：上传文件
 */
public class UpdateFileResponseData {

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

        private String fileUrl;

        public String getFileUrl() {
            return fileUrl;
        }
    }
}

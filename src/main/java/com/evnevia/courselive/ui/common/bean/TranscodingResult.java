/*
 * Holds a page count, a task id and several URL, title and resolution Strings, each reached
 * through a plain getter and setter.
 */
package com.evnevia.courselive.ui.common.bean;

public class TranscodingResult {

    /**
     * Field names start with a capital letter, so each field and its accessor's property name
     * differ only in the case of the first letter.
     */
    private String CompressFileUrl;
    /**拆分图片数量*/
    private int Pages;
    /**转码任务id*/
    private String TaskId;
    /**缩略图链接*/
    private String ThumbnailUrl;
    private String Title;
    /**
     * Both resolutions are kept as Strings; nothing here parses them or checks their format.
     */
    private String ThumbnailResolution;
    private String Resolution;
    private String ResultUrl;

    public String getCompressFileUrl() {
        return CompressFileUrl;
    }

    /**
     * The parameter differs from the field only in case, so the bare assignment targets the field
     * without needing this.
     */
    public void setCompressFileUrl(String compressFileUrl) {
        CompressFileUrl = compressFileUrl;
    }

    /**
     * Pages is a primitive int, so it reads 0 until set, which looks the same as an explicit zero
     * page count.
     */
    public int getPages() {
        return Pages;
    }

    public void setPages(int pages) {
        Pages = pages;
    }

    public String getTaskId() {
        return TaskId;
    }

    public void setTaskId(String taskId) {
        TaskId = taskId;
    }

    public String getThumbnailUrl() {
        return ThumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        ThumbnailUrl = thumbnailUrl;
    }


    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getThumbnailResolution() {
        return ThumbnailResolution;
    }

    public void setThumbnailResolution(String thumbnailResolution) {
        ThumbnailResolution = thumbnailResolution;
    }

    public String getResolution() {
        return Resolution;
    }

    public void setResolution(String resolution) {
        Resolution = resolution;
    }

    public String getResultUrl() {
        return ResultUrl;
    }

    public void setResultUrl(String resultUrl) {
        ResultUrl = resultUrl;
    }
}

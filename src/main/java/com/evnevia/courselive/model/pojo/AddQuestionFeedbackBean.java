/*
 * Request body for a problem-feedback submission with content, an optional image string, a
 * feedback type and a network type. It has no getters or setters, so its fields are set only
 * through the two constructors.
 */
package com.evnevia.courselive.model.pojo;

/**
 * 类描述：问题反馈
 */
public class AddQuestionFeedbackBean {
    private String feedbackContent;
    private String feedbackImgs;
    private int feedbackType;
    private int networkType;

    /**
     * Leaves feedbackImgs null, for feedback sent without images.
     */
    public AddQuestionFeedbackBean(String feedbackContent, int feedbackType, int networkType) {
        this.feedbackContent = feedbackContent;
        this.feedbackType = feedbackType;
        this.networkType = networkType;
    }
    public AddQuestionFeedbackBean(String feedbackContent,String feedbackImgs, int feedbackType, int networkType) {
        this.feedbackContent = feedbackContent;
        this.feedbackImgs=feedbackImgs;
        this.feedbackType = feedbackType;
        this.networkType = networkType;
    }
}

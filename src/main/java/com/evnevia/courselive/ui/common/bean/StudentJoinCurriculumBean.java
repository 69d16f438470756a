package com.evnevia.courselive.ui.common.bean;

/**
 * Reply of live/joinRoom. data has the room shape of BeginLiveBean, because the live page casts
 * the "roomData" extra to BeginLiveBean.DataBean.
 */
public class StudentJoinCurriculumBean {

    private BeginLiveBean.DataBean data;
    private String message;
    private int status;

    public BeginLiveBean.DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}

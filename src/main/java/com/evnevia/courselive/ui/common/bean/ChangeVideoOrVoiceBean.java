/*
 * Holds a chapter id, a curriculum id and an int status, fixed by the constructor, with no
 * accessors declared.
 */
package com.evnevia.courselive.ui.common.bean;

public class ChangeVideoOrVoiceBean {

    private int chapterId;
    private int curriculumId;
    private int status;

    public ChangeVideoOrVoiceBean(int chapterId, int curriculumId, int status) {
        this.chapterId = chapterId;
        this.curriculumId = curriculumId;
        this.status = status;
    }
}

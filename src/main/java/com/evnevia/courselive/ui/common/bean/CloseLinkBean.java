/*
 * Holds a chapter id, a curriculum id and one room user id, fixed by the constructor, with no
 * accessors declared.
 */
package com.evnevia.courselive.ui.common.bean;

public class CloseLinkBean {

    private int chapterId;
    private int curriculumId;
    private String roomUserId;

    public CloseLinkBean(int chapterId, int curriculumId, String roomUserId) {
        this.chapterId = chapterId;
        this.curriculumId = curriculumId;
        this.roomUserId = roomUserId;
    }
}

/*
 * Holds a chapter id and a curriculum id as ints, set only by the constructor.
 */
package com.evnevia.courselive.ui.common.bean;

public class OpenRoomPollingBean {
    private int chapterId;
    private int curriculumId;

    public OpenRoomPollingBean(int chapterId, int curriculumId) {
        this.chapterId = chapterId;
        this.curriculumId = curriculumId;
    }
}

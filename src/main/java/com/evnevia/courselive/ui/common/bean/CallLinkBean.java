/*
 * Holds a chapter id, a curriculum id and a list of room user ids, all set only by the
 * constructor; no method here reads them.
 */
package com.evnevia.courselive.ui.common.bean;

import java.util.List;

public class CallLinkBean {

    private int chapterId;
    private int curriculumId;
    private List<String> roomUserIdList;

    public CallLinkBean(int chapterId, int curriculumId, List<String> roomUserIdList) {
        this.chapterId = chapterId;
        this.curriculumId = curriculumId;
        this.roomUserIdList = roomUserIdList;
    }
}

/*
 * Holds chapter and curriculum ids, an int operation type and an optional list of receiver room
 * user ids, set by one of two constructors.
 */
package com.evnevia.courselive.ui.common.bean;

import java.util.List;

public class ForbidSendMsgBean {

    private int chapterId;
    private int curriculumId;
    private int operationType;
    private List<String> receiveRoomUserIdList;

    /**
     * Leaves receiveRoomUserIdList null, so getReceiveRoomUserIdList returns null for beans built
     * this way.
     */
    public ForbidSendMsgBean(int chapterId, int curriculumId, int operationType) {
        this.chapterId = chapterId;
        this.curriculumId = curriculumId;
        this.operationType = operationType;
    }


    public ForbidSendMsgBean(int chapterId, int curriculumId, int operationType, List<String> receiveRoomUserIdList) {
        this.chapterId = chapterId;
        this.curriculumId = curriculumId;
        this.operationType = operationType;
        this.receiveRoomUserIdList = receiveRoomUserIdList;
    }

    /**
     * Returns the stored reference itself, the same list object that was passed to the
     * four-argument constructor.
     */
    public List<String> getReceiveRoomUserIdList() {
        return receiveRoomUserIdList;
    }
}

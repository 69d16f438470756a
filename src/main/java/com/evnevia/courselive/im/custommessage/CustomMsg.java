/*
 * Read-only holder for a custom instant message: a monitor type, a message type string, the room
 * user ids meant to receive it, and the message content.
 */
package com.evnevia.courselive.im.custommessage;

import java.util.List;

public class CustomMsg {

    private int monitorType;
    private String msgType;
    private List<String> receiveRoomUserIdList;
    private String msgContent;

    public int getMonitorType() {
        return monitorType;
    }

    public String getMsgType() {
        return msgType;
    }

    public List<String> getReceiveRoomUserIdList() {
        return receiveRoomUserIdList;
    }

    public String getMsgContent() {
        return msgContent;
    }
}

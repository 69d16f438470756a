// Stand-in for Tencent IM v2 (V2TIM): the sender / member of a group event (user id and nick name), as
// CurriculumLiveActivity reads it. Made by V2TIMService.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberInfo {

    private final String userID;
    private final String nickName;

    V2TIMGroupMemberInfo(String userID, String nickName) {
        this.userID = userID;
        this.nickName = nickName;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }
}

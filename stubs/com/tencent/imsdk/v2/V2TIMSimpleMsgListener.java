// Stand-in for Tencent IM v2 (V2TIM): group message listener added with V2TIMManager.addSimpleMsgListener. The
// methods are concrete no-ops because CurriculumLiveActivity's subclass calls super. V2TIMService's
// sendGroupTextMessage / sendGroupCustomMessage drive them on the main thread.
package com.tencent.imsdk.v2;

public abstract class V2TIMSimpleMsgListener {

    public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
    }

    public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender,
            byte[] customData) {
    }
}

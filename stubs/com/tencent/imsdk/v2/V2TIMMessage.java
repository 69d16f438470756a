// Stand-in for Tencent IM v2 (V2TIM): a sent message, passed to the V2TIMValueCallback of sendGroupTextMessage.
// CurriculumLiveActivity only uses the type.
package com.tencent.imsdk.v2;

public class V2TIMMessage {

    V2TIMMessage() {
    }
}

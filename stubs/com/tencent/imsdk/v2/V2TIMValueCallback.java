// Stand-in for Tencent IM v2 (V2TIM): result callback carrying a value (sendGroupTextMessage passes the sent
// V2TIMMessage), as CurriculumLiveActivity implements it. Called on the main thread.
package com.tencent.imsdk.v2;

public interface V2TIMValueCallback<T> {

    void onSuccess(T t);

    void onError(int code, String desc);
}

// Stand-in for Tencent IM v2 (V2TIM): result callback of login, joinGroup and logout, as CurriculumLiveActivity
// implements it. The in-process stand-in calls it on the main thread.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {

    void onSuccess();

    void onError(int code, String desc);
}

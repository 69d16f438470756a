// Stand-in for Tencent IM v2 (V2TIM): connection listener given to initSDK. The in-process stand-in reports
// onConnecting then onConnectSuccess on the main thread; it never fails to connect.
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {

    public void onConnecting() {
    }

    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }
}

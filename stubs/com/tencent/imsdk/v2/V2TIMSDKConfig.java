// Stand-in for Tencent IM v2 (V2TIM): the SDK configuration CurriculumLiveActivity passes to initSDK (log level only).
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {

    public static final int V2TIM_LOG_ERROR = 6;

    public void setLogLevel(int logLevel) {
    }
}

// Stand-in for TRTC's statistics object passed to TRTCCloudListener.onStatistics; CurriculumLiveActivity only uses
// the type and the stand-in never reports statistics.
package com.tencent.trtc;

public class TRTCStatistics {
}

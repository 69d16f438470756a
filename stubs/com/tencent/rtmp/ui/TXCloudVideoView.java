// Stand-in for TRTC's video render view com.tencent.rtmp.ui.TXCloudVideoView: a plain FrameLayout (inflatable from
// XML) that carries the user id CurriculumLiveActivity tags it with. It renders nothing; TRTCCloud records which
// view shows which stream.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    private String userId;

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void onDestroy() {
    }
}

/*
 * Plays one playback video full screen and reports playback to the server once a minute while the
 * screen is in front. initView reads the video URL and three ids from the intent extras. A valid
 * URL starts the player and a Timer; an invalid one only shows a toast. Each ReportPlaybackTask
 * run posts a message to handler, which calls playBackCall to send playBackBean as JSON. onPause
 * stops the timer, onResume starts a new one, and onDestroy tears down the timer, handler, pending
 * requests and player.
 */
package com.evnevia.courselive.ui.common.activity;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.evnevia.courselive.R;
import com.evnevia.courselive.app.AppConst;
import com.evnevia.courselive.ui.base.BaseActivity;
import com.evnevia.courselive.ui.common.bean.PlayBackBean;
import com.evnevia.courselive.util.PrefUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayActivity extends BaseActivity {
    /**
     * Both stay null when the URL check in initView fails, which is why the lifecycle and back
     * handlers test them before use.
     */
    StandardGSYVideoPlayer videoPlayer;
    OrientationUtils orientationUtils;

    /**
     * 回放回调上报的参数
     **/
    private PlayBackBean playBackBean;
    /**
     * The only message code handler acts on; any other code falls through to the default branch
     * and does nothing.
     */
    private static final int MSG_REPORT_PLAYBACK = 6;
    /**
     * Null whenever reporting is stopped; onResume uses that to tell whether a new timer is
     * needed.
     */
    private Timer timer;
    /**
     * Created on the activity's thread, so messages sent from the Timer's background thread run
     * playBackCall back on this thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REPORT_PLAYBACK://一分钟统计播放时间
                    playBackCall();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; this screen calls the server directly through OkGo.
        return null;
    }


    @Override
    public void init() {
        // Sets up the window: no status bar, screen kept awake during playback, no title bar and
        // the soft keyboard hidden.
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void initView() {
        // The "videoId" extra carries the full video URL, not an id. getExtras() is dereferenced
        // without a check, so the starting intent must carry extras.
        String videoUrl = getIntent().getExtras().getString("videoId");
        // The three ids are read once here, and every later report sends the same bean unchanged.
        playBackBean = new PlayBackBean(getIntent().getExtras().getString("chapterId"),
                getIntent().getExtras().getString("curriculumId"),
                getIntent().getExtras().getString("playbackType"));

        // Both the player and the timer are created only for a non-empty string that RegexUtils
        // accepts as a URL.
        if (!TextUtils.isEmpty(videoUrl) && RegexUtils.isURL(videoUrl)) {
            initVideo(videoUrl);

            //统计播放时间Timer
            if (timer == null) {
                timer = new Timer();
            }
            // A delay of 0 sends the first report at once, then one every minute.
            timer.schedule(new ReportPlaybackTask(), 0, TimeConstants.MIN);//1分钟调用一次
        } else {
            ToastUtils.showShort("该视频地址不正确，请重新选择回放");
        }
    }

    /**
     * Binds the URL with an empty title, which is hidden anyway. It shows a centre-cropped
     * placeholder image until playback starts, turns on touch gestures and starts playing at once.
     */
    private void initVideo(String videoUrl) {
        videoPlayer = findViewById(R.id.video_player);
        videoPlayer.setUp(videoUrl, true, "");

        ImageView thumImageView = new ImageView(this);
        thumImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumImageView.setImageResource(R.mipmap.laoshiicon);
        videoPlayer.setThumbImageView(thumImageView);
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        // Tracks the orientation for this player; the fullscreen button rotates through it, and
        // onBackPressed reads its screen type.
        orientationUtils = new OrientationUtils(this, videoPlayer);
        videoPlayer.getFullscreenButton().setOnClickListener(v -> orientationUtils.resolveByClick());
        videoPlayer.setIsTouchWiget(true);
        // Routed through onBackPressed so that a tap in landscape first leaves fullscreen.
        videoPlayer.getBackButton().setOnClickListener(v -> onBackPressed());
        videoPlayer.startPlayLogic();
    }

    /**
     * 回放回调
     */
    private void playBackCall() {
        // Sends the bean with the stored login token in the "token" header. The request is tagged
        // with this activity so that onDestroy can cancel it. Only onSuccess is overridden, so a
        // failed report is dropped and the next tick sends a fresh one.
        OkGo.<String>post(AppConst.BASE_URL + "curriculumChapter/playbackCallback")
                .tag(this)
                .headers("token", PrefUtils.getLoginedToken())
                .upJson(new Gson().toJson(playBackBean))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(response.body()); }
                });
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer != null)
            videoPlayer.onVideoPause();
        // No minute is reported while the screen is away.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPlayer != null)
            videoPlayer.onVideoResume();
        // Back on screen, reports go on a minute later.
        if (videoPlayer != null && timer == null) {
            timer = new Timer();
            timer.schedule(new ReportPlaybackTask(), TimeConstants.MIN, TimeConstants.MIN);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops further ReportPlaybackTask runs, which post through handler.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // ReportPlaybackTask runs that still fire after this see null and send nothing.
        handler = null;

        // Cancels this screen's reports still in flight; other requests on the shared client go on.
        OkGo.getInstance().cancelTag(this);
        // Releases every GSY player, not only this one, and then the orientation listener.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }


    @Override
    public void onBackPressed() {
        // While the screen is landscape, Back only leaves fullscreen and keeps the activity open.
        if (orientationUtils != null && orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // performClick runs the fullscreen button's listener, orientationUtils.resolveByClick,
            // which rotates the screen back.
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        if (videoPlayer != null)
            videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }


    /**
     * 每分钟触发一次回放回调
     */
    private class ReportPlaybackTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer thread and only posts a message, so the request is built on the
            // handler's thread.
            Message msg = Message.obtain();
            msg.what = MSG_REPORT_PLAYBACK;
            // onDestroy may have let the handler go while this run was starting.
            Handler h = handler;
            if (h != null) {
                h.sendMessage(msg);
            }
        }
    }
}

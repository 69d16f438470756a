// Stand-in for Umeng share's ShareAction, as ShareActivity chains it (withMedia, setDisplayList, setCallback,
// open). No platform is contacted: open() shows a plain Dialog listing the display platforms as TextViews; tapping
// one dismisses it and reports onStart then onResult for that platform; cancelling the dialog reports onCancel
// (platform null). Test hooks: static last() (the last opened action), getMedia(), choose(platform) (same as
// tapping that platform's row).
package com.umeng.socialize;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private static ShareAction last;

    private final Activity activity;
    private UMWeb media;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;
    private Dialog dialog;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        last = this;
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        for (SHARE_MEDIA platform : displayList) {
            TextView row = new TextView(activity);
            row.setText(label(platform));
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(v -> choose(platform));
            panel.addView(row);
        }
        dialog = new Dialog(activity);
        dialog.setContentView(panel);
        dialog.setOnCancelListener(d -> {
            if (callback != null) {
                callback.onCancel(null);
            }
        });
        dialog.show();
    }

    private static String label(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "微信朋友圈";
            default:
                return "QQ";
        }
    }

    // ---- test hooks ----

    public static ShareAction last() {
        return last;
    }

    public UMWeb getMedia() {
        return media;
    }

    /** Picks a platform in the open panel: dismisses it, then reports onStart and onResult. */
    public void choose(SHARE_MEDIA platform) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (callback != null) {
            callback.onStart(platform);
            callback.onResult(platform);
        }
    }
}

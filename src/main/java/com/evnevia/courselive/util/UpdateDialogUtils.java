/*
 * Shows a centred update prompt whose behaviour follows the status given at construction: in the
 * forced case the dialog cannot be cancelled and its cancel view is hidden, otherwise an outside
 * tap closes it. onCreate picks the message by the same status, then routes taps on the listed
 * views to one callback, which dismisses the dialog before reporting the view. The listener must
 * be set before a tap, as it is called without a check.
 */
package com.evnevia.courselive.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evnevia.courselive.R;

import java.util.List;

/**
 * Centred new-version dialog. updateStatus is the server's androidUpdateStatus: 2 is a forced
 * update, which hides tv_canle and cannot be cancelled; any other value is an optional update.
 * The layout must contain tv_update_content, tv_canle and every id in listenedItem.
 */
public class UpdateDialogUtils extends Dialog implements View.OnClickListener {

    /**
     * Only this exact value forces; 0, 1 or any other status takes the optional branch.
     */
    private static final int FORCED_UPDATE = 2;

    private int layoutResID;
    private int[] listenedItem;//监听的控件id
    private OnCenterItemClickListener listener;
    private int updateStatus;

    public UpdateDialogUtils(Context context, int layoutResID, int[] listenedItem, int updateStatus) {
        super(context, R.style.MyDialog);
        this.layoutResID = layoutResID;
        this.listenedItem = listenedItem;
        this.updateStatus = updateStatus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window win = getWindow();
        win.setGravity(Gravity.CENTER);
        setContentView(layoutResID);

        TextView tvContent = findViewById(R.id.tv_update_content);
        if (updateStatus == FORCED_UPDATE) {
            // Turns off both back-key and outside-touch cancelling, so back and outside taps leave
            // the dialog open.
            setCancelable(false);
            findViewById(R.id.tv_canle).setVisibility(View.GONE);
            tvContent.setText("当前版本已停止使用，请更新到最新版本");
        } else {
            setCanceledOnTouchOutside(true);//点击外部 Dialog 消失
            tvContent.setText("发现新版本，是否立即更新？");
        }
        // Listeners are attached in both branches, so a listed tv_canle still gets one when
        // hidden, but it cannot be tapped.
        for (int id : listenedItem) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * 设置点击回调
     */
    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        listener.OnCenterItemClick(this, v);
    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
    }


    public interface OnCenterItemClickListener {
        void OnCenterItemClick(UpdateDialogUtils dialog, View view);
    }
}

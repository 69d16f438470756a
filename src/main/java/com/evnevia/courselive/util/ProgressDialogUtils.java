/*
 * Shows a centered download-progress dialog built from the caller's layout, which must contain
 * tv_progress, pb_download and iv_status. The views are looked up in onCreate, so setProgress
 * works only after the dialog has been shown. Each id in listenedItems gets a click handler that
 * dismisses the dialog and then reports the clicked view.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evnevia.courselive.R;

import java.util.List;

public class ProgressDialogUtils extends Dialog implements View.OnClickListener {

    private OnCenterItemClickListener listener;
    private int[] listenedItem;
    private TextView tvProgress;
    private ProgressBar pbProgress;
    private ImageView ivStatus;
    private int layoutResID;
    private Context context;

    public ProgressDialogUtils(Context context, int layoutResID, int[] listenedItems) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.layoutResID = layoutResID;
        listenedItem = listenedItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Window window = this.getWindow();
        // Outside taps do not close it; a listened view or the back key still can.
        setCanceledOnTouchOutside(false);
        window.setGravity(Gravity.CENTER);
        setContentView(layoutResID);
        tvProgress = findViewById(R.id.tv_progress);
        pbProgress = findViewById(R.id.pb_download);
        ivStatus = findViewById(R.id.iv_status);
        //注册监听事件
        for (int id : listenedItem) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setProgress(int progress) {
        tvProgress.setText(progress + "%");
        pbProgress.setProgress(progress);
        // E.g. 42 shows "42%" and sets the bar to 42. Only exactly 100 swaps in the success icon,
        // and a later lower value does not swap it back.
        if (progress == 100) {
            ivStatus.setImageResource(R.mipmap.download_success);
        }
    }


    public interface OnCenterItemClickListener {
        void OnCenterItemClick(ProgressDialogUtils dialog, View view);
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before calling the listener, which must be set before any listened view is
        // clicked.
        dismiss();
        listener.OnCenterItemClick(this, v);
    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
    }
}

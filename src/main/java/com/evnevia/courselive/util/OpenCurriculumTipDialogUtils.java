/*
 * Dialog subclass that shows a tip with caller-supplied text and with a button label and
 * background image chosen by an integer type; when any listed view is tapped, it dismisses itself
 * and reports the clicked view.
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
import android.widget.TextView;

import com.evnevia.courselive.R;

import java.util.List;

public class OpenCurriculumTipDialogUtils extends Dialog implements View.OnClickListener {

    private Context context;
    private int layoutResID;
    private int[] listenedItem;//监听的控件id
    private OnCenterItemClickListener listener;
    private int type;
    private String content;

    /**
     * type and content are only stored here and applied in onCreate, when the dialog is first
     * shown.
     */
    public OpenCurriculumTipDialogUtils(Context context, int layoutResID, int[] listenedItem, int type, String content) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.layoutResID = layoutResID;
        this.listenedItem = listenedItem;
        this.type = type;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window win = getWindow();
        setCanceledOnTouchOutside(true);//点击外部 Dialog 消失
        win.setGravity(Gravity.CENTER);
        // The layout must contain tv_opt, tv_tip and iv_bg, which are looked up straight after
        // inflation without null checks.
        setContentView(layoutResID);

        ((TextView) findViewById(R.id.tv_opt)).setText(this.type == 1 ? "立即进入" : "立即充值");
        ((TextView) findViewById(R.id.tv_tip)).setText(content);
        // type 1 gets the label "立即进入" and every other type gets "立即充值"; 1, 2 and 12 each pick an
        // image, and any other type leaves iv_bg as the layout sets it.
        switch (this.type) {
            case 1:
                ((ImageView) findViewById(R.id.iv_bg)).setImageResource(R.mipmap.curriculum_detail);
                break;
            case 2:
                ((ImageView) findViewById(R.id.iv_bg)).setImageResource(R.mipmap.chapter_cost);
                break;
            case 12:
                ((ImageView) findViewById(R.id.iv_bg)).setImageResource(R.mipmap.no_money);
                break;
        }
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
        // Dismisses first, then calls the listener, which must already be set or this throws.
        dismiss();
        listener.OnCenterItemClick(this, v);
    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
    }


    public interface OnCenterItemClickListener {
        void OnCenterItemClick(OpenCurriculumTipDialogUtils dialog, View view);
    }
}

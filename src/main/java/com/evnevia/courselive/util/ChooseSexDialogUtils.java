/*
 * Shows a dialog from a given layout at the bottom of the screen, full width, and makes each
 * listed view close it and report the tap. The constructor only stores the layout and the ids;
 * onCreate sizes the window, sets the layout and wires the clicks, so each id must exist in that
 * layout. onClick calls the listener directly, so setOnCenterItemClickListener must be called
 * before the dialog is shown.
 */
package com.evnevia.courselive.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.evnevia.courselive.R;

import java.util.List;

/**
 * Full-width bottom dialog for picking a sex. Every id in listenedItem dismisses it and reports
 * the tapped view.
 */
public class ChooseSexDialogUtils extends Dialog implements View.OnClickListener {

    private int layoutResID;
    private int[] listenedItem;//监听的控件id
    private OnCenterItemClickListener listener;

    public ChooseSexDialogUtils(Context context, int layoutResID, int[] listenedItem) {
        super(context, R.style.MyDialog);
        this.layoutResID = layoutResID;
        this.listenedItem = listenedItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // Zero padding on the decor view plus MATCH_PARENT width lets the window run edge to edge;
        // setAttributes applies the changed width.
        win.getDecorView().setPadding(0, 0, 0, 0);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
        // A tap outside closes it with no callback, unlike a tap on a listed view.
        setCanceledOnTouchOutside(true);//点击外部 Dialog 消失
        win.setGravity(Gravity.BOTTOM);
        setContentView(layoutResID);

        // This dialog is the click listener of every listed view, so one onClick serves them all.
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
        // Dismissed before the callback, so the listener gets a closed dialog and may open
        // another.
        dismiss();
        listener.OnCenterItemClick(this, v);
    }

    /**
     * Empty override: the dialog offers no keyboard shortcuts.
     */
    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
    }


    public interface OnCenterItemClickListener {
        void OnCenterItemClick(ChooseSexDialogUtils dialog, View view);
    }
}

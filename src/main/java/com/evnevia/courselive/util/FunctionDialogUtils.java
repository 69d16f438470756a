package com.evnevia.courselive.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.evnevia.courselive.R;

import java.util.List;

/**
 * Live-class function panel. The window fills the screen so that the layout's background view
 * (rl_fun_bg in item_function) can be listed to close it. Every id in listenedItem dismisses the
 * dialog and reports the tapped view.
 */
public class FunctionDialogUtils extends Dialog implements View.OnClickListener {

    private int layoutResID;
    private int[] listenedItem;//监听的控件id
    private OnCenterItemClickListener listener;

    public FunctionDialogUtils(Context context, int layoutResID, int[] listenedItem) {
        super(context, R.style.MyDialog);
        this.layoutResID = layoutResID;
        this.listenedItem = listenedItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        win.getDecorView().setPadding(0, 0, 0, 0);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
        setCanceledOnTouchOutside(true);//点击外部 Dialog 消失
        setContentView(layoutResID);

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
        void OnCenterItemClick(FunctionDialogUtils dialog, View view);
    }
}

/*
 * Shows a centered dialog from the caller's layout with the given title in its tv_title view.
 * Outside taps close it. Each id in listenedItems dismisses it and then reports the clicked view
 * to the listener, which must be set before such a click.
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

public class TipDialogUtils extends Dialog implements View.OnClickListener {

    private OnCenterItemClickListener listener;
    private int[] listenedItem;
    private Context context;
    private int layoutResID;
    private String title;


    public TipDialogUtils(Context context, int layoutResID, int[] listenedItems, String title) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.layoutResID = layoutResID;
        listenedItem = listenedItems;
        // Applied only in onCreate, when the layout is set and tv_title can be found.
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Window window = this.getWindow();

        setCanceledOnTouchOutside(true);
        window.setGravity(Gravity.CENTER);
        setContentView(layoutResID);
        ((TextView) findViewById(R.id.tv_title)).setText(title);

        //注册监听事件
        for (int id : listenedItem) {
            findViewById(id).setOnClickListener(this);
        }
    }


    public interface OnCenterItemClickListener {
        void OnCenterItemClick(TipDialogUtils dialog, View view);
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before calling back, so the listener runs after the dialog has closed.
        dismiss();
        listener.OnCenterItemClick(this, v);
    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
    }
}

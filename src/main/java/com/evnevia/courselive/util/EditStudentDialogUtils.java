/*
 * Dialog subclass that inflates a caller-chosen layout when first created, attaches itself as
 * click listener to every view id in listenedItem, and on any such click dismisses itself and
 * passes the clicked view and the current text of et_name to the registered listener.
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
import android.widget.EditText;

import com.evnevia.courselive.R;

import java.util.List;

public class EditStudentDialogUtils extends Dialog implements View.OnClickListener {
    private Context context;
    private int layoutResID;
    private EditText etName;
    private int[] listenedItem;//监听的控件id
    private OnCenterItemClickListener listener;

    /**
     * etName is set only in onCreate, which runs on the first show, so setHint and clearTxt throw
     * NullPointerException if called earlier.
     */
    public void setHint(String hint) {
        etName.setHint(hint);
    }

    public void clearTxt() {
        etName.setText("");
    }

    public EditStudentDialogUtils(Context context, int layoutResID, int[] listenedItem) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.layoutResID = layoutResID;
        this.listenedItem = listenedItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window win = getWindow();
        setCanceledOnTouchOutside(true);//点击外部 Dialog 消失
        win.setGravity(Gravity.CENTER);
        setContentView(layoutResID);

        // The layout must contain et_name and every id in listenedItem; a missing id makes
        // findViewById return null and the loop below throw.
        etName = findViewById(R.id.et_name);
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
        // The listener must be set before any click, or this throws; the text is read after
        // dismiss, from the same EditText.
        dismiss();
        listener.OnCenterItemClick(this, v, etName.getText().toString());
    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
    }


    public interface OnCenterItemClickListener {
        void OnCenterItemClick(EditStudentDialogUtils dialog, View view, String name);
    }
}

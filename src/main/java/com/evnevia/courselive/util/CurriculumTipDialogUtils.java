/*
 * Shows a centred, theme-styled dialog whose four TextViews get the title, message and two option
 * labels passed to the constructor, and hands each tap on a listed view to one callback. The
 * constructor only stores values; onCreate inflates the layout, fills the texts and wires the
 * listeners, so the layout and ids are first used when the dialog is shown. onClick dismisses
 * first and then calls the listener without a check, so the listener must be set before a tap.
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
 * Centred tip dialog with a title, a message and two option buttons. The layout must contain
 * tv_title, tv_message, tv_opt1 and tv_opt2 (TextViews) and every id in listenedItem.
 */
public class CurriculumTipDialogUtils extends Dialog implements View.OnClickListener {

    /**
     * Layout inflated in onCreate; it must hold all four TextView ids, or the casts and setText
     * calls there fail.
     */
    private int layoutResID;
    private int[] listenedItem;//监听的控件id
    private OnCenterItemClickListener listener;
    private String title;
    private String message;
    private String opt1Text;
    private String opt2Text;

    public CurriculumTipDialogUtils(Context context, int layoutResID, int[] listenedItem, String title, String message, String opt1Text, String opt2Text) {
        super(context, R.style.MyDialog);
        this.layoutResID = layoutResID;
        this.listenedItem = listenedItem;
        this.title = title;
        this.message = message;
        this.opt1Text = opt1Text;
        this.opt2Text = opt2Text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window win = getWindow();
        setCanceledOnTouchOutside(true);//点击外部 Dialog 消失
        win.setGravity(Gravity.CENTER);
        // The content view has to be set before the findViewById calls below, which would
        // otherwise find nothing.
        setContentView(layoutResID);

        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        ((TextView) findViewById(R.id.tv_opt1)).setText(opt1Text);
        ((TextView) findViewById(R.id.tv_opt2)).setText(opt2Text);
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
        // Any listed view, iv_close included, closes the dialog and then reports the view.
        dismiss();
        listener.OnCenterItemClick(this, v);
    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
    }


    public interface OnCenterItemClickListener {
        void OnCenterItemClick(CurriculumTipDialogUtils dialog, View view);
    }
}

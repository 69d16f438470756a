/*
 * Builds and shows a throwaway confirm/cancel dialog from a layout, fills in its title, and
 * reports which of the two buttons was tapped through the chooseModify callback.
 */
package com.evnevia.courselive.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evnevia.courselive.R;

public class DialogUtil {
    /**
     * Shows a centered, full-width dialog with the given title. Either button dismisses it
     * before calling modify.
     */
    public static void showCancelConfirm(Context context, String title, chooseModify modify) {
        // A new Dialog is built on every call, so no dialog state carries over between calls.
        Dialog mOptionSelectDialog = new Dialog(context, R.style.dialog);
        mOptionSelectDialog.setContentView(R.layout.show_dialog_confirmcancel);
        mOptionSelectDialog.setCancelable(true);
        mOptionSelectDialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            mOptionSelectDialog.dismiss();
            modify.cancel();
        });
        mOptionSelectDialog.findViewById(R.id.tv_confim).setOnClickListener(v -> {
            mOptionSelectDialog.dismiss();
            modify.confirm();
        });
        TextView tv_title = mOptionSelectDialog.findViewById(R.id.tv_title);
        tv_title.setText(title);
        Window dialogWindow = mOptionSelectDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // MATCH_PARENT width stretches the window across the screen while the height follows the
        // content.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        dialogWindow.setGravity(Gravity.CENTER);
        mOptionSelectDialog.show();
        // With cancelable and touch-outside both on, Back or a tap outside closes the dialog
        // without calling either callback.
        mOptionSelectDialog.setCanceledOnTouchOutside(true);
    }

    public interface chooseModify {
        void confirm();

        void cancel();
    }
}

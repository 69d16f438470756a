/*
 * Shows a full-width bottom sheet that lists the homework files passed to the constructor. Tapping
 * a row hands that row's file name to the share listener and then closes the sheet. Each id in
 * listenedItems instead dismisses the sheet first and then reports the clicked view to the center
 * listener. Both listeners must be set before the matching taps happen.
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
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnevia.courselive.R;
import com.evnevia.courselive.model.pojoVO.WorkDetailResponseData;
import com.evnevia.courselive.ui.student.adapter.ShareWorkListAdapter;

import java.util.List;

public class ShareHomeWorkDialogUtils extends Dialog implements View.OnClickListener {

    private OnCenterItemClickListener listener;
    private int[] listenedItem;
    private Context context;
    private int layoutResID;
    private OnShareClickListener shareClickListener;
    /**
     * Read by row position in the click handler, so it must line up with the rows the adapter
     * shows.
     */
    private List<WorkDetailResponseData.DataBean.TeacherHomeworkListBean> homeworkFiles;

    public ShareHomeWorkDialogUtils(Context context, int layoutResID, int[] listenedItems, List<WorkDetailResponseData.DataBean.TeacherHomeworkListBean> list) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.layoutResID = layoutResID;
        listenedItem = listenedItems;
        homeworkFiles = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Window window = this.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        // Zero padding and MATCH_PARENT width let the sheet span the full screen width along the
        // bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(p);
        setCanceledOnTouchOutside(true);
        window.setGravity(Gravity.BOTTOM);
        setContentView(layoutResID);
        RecyclerView rvHomeWorkList = findViewById(R.id.rv_homework_list);
        rvHomeWorkList.setLayoutManager(new LinearLayoutManager(context));
        ShareWorkListAdapter shareWorkListAdapter = new ShareWorkListAdapter(R.layout.item_share_work, homeworkFiles);
        rvHomeWorkList.setAdapter(shareWorkListAdapter);
        shareWorkListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The share listener is called before dismiss, the reverse order of onClick, so it
            // runs while the sheet is still showing.
            shareClickListener.OnShareClick(this, homeworkFiles.get(position).getFileName());
            dismiss();
        });
        //注册监听事件
        for (int id : listenedItem) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(ShareHomeWorkDialogUtils dialog, View view);
    }
    public interface OnShareClickListener {
        void OnShareClick(ShareHomeWorkDialogUtils shareHomeWorkDialogUtils, String filename);
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnShareClickListener(OnShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, then forwards the clicked view to the center listener.
        dismiss();
        listener.OnCenterItemClick(this, v);
    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
    }
}

/*
 * Bottom-anchored, full-width dialog that lists charge options in a RecyclerView and offers two
 * callbacks: tapping a list row reports that row's amount through OnPayClickListener, and tapping
 * any view in listenedItem reports the view through OnCenterItemClickListener. Either path
 * dismisses the dialog.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnevia.courselive.R;
import com.evnevia.courselive.model.pojoVO.MeAccountResponseData;
import com.evnevia.courselive.ui.teacher.adapter.PayListAdapter;

import java.util.List;

public class PayListDialogUtils extends Dialog implements View.OnClickListener {
    private Context context;
    private int layoutResID;
    private int[] listenedItem;//监听的控件id
    private OnCenterItemClickListener listener;
    private OnPayClickListener payClickListener;
    private List<MeAccountResponseData.DataBean.AndroidChargeListBean> chargeListBeans;

    /**
     * The list is handed as-is to the adapter in onCreate and is read again by position on each
     * row tap.
     */
    public PayListDialogUtils(Context context, int layoutResID, int[] listenedItem, List<MeAccountResponseData.DataBean.AndroidChargeListBean> chargeListBeans) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.layoutResID = layoutResID;
        this.listenedItem = listenedItem;
        this.chargeListBeans = chargeListBeans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // Clearing the decor view's padding lets the MATCH_PARENT width reach the screen edges.
        win.getDecorView().setPadding(0, 0, 0, 0);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
        setCanceledOnTouchOutside(true);//点击外部 Dialog 消失
        win.setGravity(Gravity.BOTTOM);
        setContentView(layoutResID);

        RecyclerView rv = findViewById(R.id.rv_pay_list);
        rv.setLayoutManager(new LinearLayoutManager(context));
        PayListAdapter adapter = new PayListAdapter(R.layout.item_pay_list, chargeListBeans);
        rv.setAdapter(adapter);
        // Unlike onClick, the pay callback runs before dismiss; payClickListener must be set
        // before a row is tapped, or this throws.
        adapter.setOnItemClickListener((clickedAdapter, view, position) -> {
            // position indexes the same list the adapter shows, so row 0 reports the amount of the
            // first entry.
            payClickListener.OnPayClick(this, chargeListBeans.get(position).getAmount());
            dismiss();
        });
        // Every id must exist in the layout, or findViewById returns null and this throws.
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

    /**
     * 设置点击回调
     */
    public void setOnPayClickListener(OnPayClickListener listener) {
        this.payClickListener = listener;
    }


    @Override
    public void onClick(View v) {
        // Dismisses, then calls listener, which must be set before any listed view is tapped.
        dismiss();
        listener.OnCenterItemClick(this, v);
    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
    }


    public interface OnCenterItemClickListener {
        void OnCenterItemClick(PayListDialogUtils dialog, View view);
    }

    public interface OnPayClickListener {
        void OnPayClick(PayListDialogUtils dialog, String amount);
    }
}

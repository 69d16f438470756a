/*
 * Binds BillListActivity's views in the ButterKnife way: it looks up three required views under a
 * root view, stores them in the activity's fields and routes clicks on the toolbar's left area to
 * onViewClicked through a debouncing listener. unbind reverses this by clearing those fields and
 * the listener.
 */
package com.evnevia.courselive.ui.teacher.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevia.courselive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BillListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here means the bindings were already cleared.
     */
    private BillListActivity target;

    private View rlCommonToolbarWhiteLeftView;

    public BillListActivity_ViewBinding(BillListActivity billListActivity) {
        // The default root is the window's decor view, so the content view must be set before
        // binding or the required lookups throw.
        this(billListActivity, billListActivity.getWindow().getDecorView());
    }

    public BillListActivity_ViewBinding(final BillListActivity target, View source) {
        this.target = target;

        target.rvBillList = Utils.findRequiredViewAsType(source, R.id.rv_bill_list, "field 'rvBillList'", RecyclerView.class);
        target.tvCommonToolbarWhiteCenter = Utils.findRequiredViewAsType(source, R.id.tv_common_toolbar_white_center, "field 'tvCommonToolbarWhiteCenter'", TextView.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);

        View view = Utils.findRequiredView(source, R.id.rl_common_toolbar_white_left, "method 'onViewClicked'");
        rlCommonToolbarWhiteLeftView = view;
        // The debouncing listener collapses rapid repeat taps into one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        BillListActivity target = this.target;
        if (target == null) {
            // A second unbind throws instead of clearing twice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvBillList = null;
        target.tvCommonToolbarWhiteCenter = null;
        target.srlRefresh = null;

        rlCommonToolbarWhiteLeftView.setOnClickListener(null);
        rlCommonToolbarWhiteLeftView = null;
    }
}

/*
 * Binds MyAccountActivity's views to its fields and sends clicks on four views to its single
 * onViewClicked handler, then undoes both on unbind. The constructor looks up each id in the
 * source view. Typed views go straight into the activity's fields. Clickable views are kept in
 * this object's own fields so unbind can detach their listeners. The bound fields are usable only
 * after construction, and unbind can run only once.
 */
package com.evnevia.courselive.ui.teacher.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevia.courselive.R;
import com.sunfusheng.marqueeview.MarqueeView;

public class MyAccountActivity_ViewBinding implements Unbinder {
  private MyAccountActivity target;

  private View rlCommonToolbarWhiteLeftView;

  private View tvBillListView;

  private View tvRechargeView;

  private View btnLoginView;

  /**
   * Using the window's decor view as the search root lets the lookups find any id in the
   * activity's whole layout.
   */
  public MyAccountActivity_ViewBinding(MyAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyAccountActivity_ViewBinding(final MyAccountActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.tvCommonToolbarWhiteCenter = Utils.findRequiredViewAsType(source, R.id.tv_common_toolbar_white_center, "field 'tvCommonToolbarWhiteCenter'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_rule, "field 'recyclerView'", RecyclerView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.llNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_common_toolbar_white_left, "method 'onViewClicked'");
    rlCommonToolbarWhiteLeftView = view;
    // The debouncing listener ignores further clicks until the current one is handled, so a double
    // tap reaches onViewClicked once; the handler tells the four views apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bill_list, "method 'onViewClicked'");
    tvBillListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onViewClicked'");
    tvRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyAccountActivity target = this.target;
    // A second call fails here instead of touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonToolbarWhiteCenter = null;
    target.tvMoney = null;
    target.recyclerView = null;
    target.marqueeView = null;
    target.llNotice = null;

    // Listeners are detached before the references are dropped, so the views no longer hold
    // anonymous classes that point back at the activity.
    rlCommonToolbarWhiteLeftView.setOnClickListener(null);
    rlCommonToolbarWhiteLeftView = null;
    tvBillListView.setOnClickListener(null);
    tvBillListView = null;
    tvRechargeView.setOnClickListener(null);
    tvRechargeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}

/*
 * Connects ShareActivity's annotated view fields and its click handler to the inflated layout. The
 * constructor looks up each required view by ID, assigns it to the activity, and attaches
 * debouncing listeners that send taps on the back area, share button and copy-code button to
 * onViewClicked. unbind reverses this, clearing the fields and listeners so the binding no longer
 * points at the views. It can run only once.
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

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View viewToolbarLeft;

  private View viewCopyLink;

  private View viewCopyCode;

  /**
   * Searches from the window's decor view, so it must run after the activity's content view has
   * been set.
   */
  public ShareActivity_ViewBinding(ShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // A missing ID or a view of the wrong type fails here at bind time, naming the field, rather
    // than later at first use.
    target.tvCommonToolbarWhiteCenter = Utils.findRequiredViewAsType(source, R.id.tv_common_toolbar_white_center, "field 'tvCommonToolbarWhiteCenter'", TextView.class);
    target.tvAwardMoney = Utils.findRequiredViewAsType(source, R.id.tv_award_money, "field 'tvAwardMoney'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_share_introduce, "field 'recyclerView'", RecyclerView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.llNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    // The clickable views are kept in fields only so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.rl_common_toolbar_white_left, "method 'onViewClicked'");
    viewToolbarLeft = view;
    // Debouncing drops a repeat tap that arrives before the previous click has been handled, so a
    // double tap does not open two share panels.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copy_link, "method 'onViewClicked'");
    viewCopyLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copy_code, "method 'onViewClicked'");
    viewCopyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonToolbarWhiteCenter = null;
    target.tvAwardMoney = null;
    target.tvCode = null;
    target.recyclerView = null;
    target.marqueeView = null;
    target.llNotice = null;

    // Removing the listeners drops the anonymous classes, which hold a reference to the activity
    // through target.
    viewToolbarLeft.setOnClickListener(null);
    viewToolbarLeft = null;
    viewCopyLink.setOnClickListener(null);
    viewCopyLink = null;
    viewCopyCode.setOnClickListener(null);
    viewCopyCode = null;
  }
}

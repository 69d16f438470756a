/*
 * Binds HomeworkSubmitListActivity's title, state text, status spinner, submission list and
 * refresh layout into its fields, and finishes the activity through onViewClicked() when the
 * toolbar's left area is clicked. Only that one view gets a listener, and unbind clears the fields
 * and the listener. Calling unbind a second time throws.
 */
package com.evnevia.courselive.ui.teacher.activity;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevia.courselive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeworkSubmitListActivity_ViewBinding implements Unbinder {
  private HomeworkSubmitListActivity target;

  /**
   * Held so that unbind can remove the click listener from this view.
   */
  private View rlCommonToolbarWhiteLeftView;

  public HomeworkSubmitListActivity_ViewBinding(HomeworkSubmitListActivity target) {
    // The decor view is the root for every lookup when no other view is given.
    this(target, target.getWindow().getDecorView());
  }

  public HomeworkSubmitListActivity_ViewBinding(final HomeworkSubmitListActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvCommonToolbarWhiteCenter = Utils.findRequiredViewAsType(source, R.id.tv_common_toolbar_white_center, "field 'tvCommonToolbarWhiteCenter'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.spinnerSubmitStatus = Utils.findRequiredViewAsType(source, R.id.spinner_submit_status, "field 'spinnerSubmitStatus'", Spinner.class);
    target.rvSubmitList = Utils.findRequiredViewAsType(source, R.id.rv_submit_list, "field 'rvSubmitList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_common_toolbar_white_left, "method 'onViewClicked'");
    rlCommonToolbarWhiteLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is ignored, because the activity's handler takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HomeworkSubmitListActivity target = this.target;
    // A repeated unbind finds target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonToolbarWhiteCenter = null;
    target.tvState = null;
    target.spinnerSubmitStatus = null;
    target.rvSubmitList = null;
    target.refreshLayout = null;

    rlCommonToolbarWhiteLeftView.setOnClickListener(null);
    rlCommonToolbarWhiteLeftView = null;
  }
}

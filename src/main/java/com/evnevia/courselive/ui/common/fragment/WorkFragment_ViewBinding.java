/*
 * Connects the work fragment to its layout: it finds six views by id and puts them in the
 * fragment's fields. Clicks on the date label and the search button go to target.onViewClicked.
 * Those two views are also kept here so unbind can remove their listeners. unbind may run only
 * once, and a second call throws.
 */
package com.evnevia.courselive.ui.common.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevia.courselive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WorkFragment_ViewBinding implements Unbinder {
  private WorkFragment target;

  private View tvDateView;

  private View tvSearchView;

  public WorkFragment_ViewBinding(WorkFragment target, View source) {
    this.target = target;

    View view;
    target.rvWorkList = Utils.findRequiredViewAsType(source, R.id.rv_work_list, "field 'rvWorkList'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.ivPublic = Utils.findRequiredViewAsType(source, R.id.iv_public, "field 'ivPublic'", ImageView.class);
    target.spinnerStatus = Utils.findRequiredViewAsType(source, R.id.spinner_class, "field 'spinnerStatus'", Spinner.class);
    // Looked up as a plain View and then cast, because the date label both fills tvDate and takes
    // clicks.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear_text, "field 'ivClear'", ImageView.class);
    // The search button has no field in the fragment, so this binding holds the only reference
    // used to clear its listener.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WorkFragment target = this.target;
    // target doubles as the bound flag: null after the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWorkList = null;
    target.srlRefresh = null;
    target.ivPublic = null;
    target.spinnerStatus = null;
    target.tvDate = null;
    target.ivClear = null;

    // The listeners captured target, so they are removed to stop the views from keeping the
    // fragment reachable.
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}

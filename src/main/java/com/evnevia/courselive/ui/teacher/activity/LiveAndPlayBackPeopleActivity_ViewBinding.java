/*
 * Binds LiveAndPlayBackPeopleActivity's toolbar texts, student list and refresh layout into its
 * fields, and attaches debouncing click listeners to the toolbar's right text and left area. Both
 * listeners pass the clicked view to onViewClicked(View), which tells them apart by id. The right
 * text is needed twice, as a field and as a click target, so it is looked up once and then cast.
 * unbind clears the fields, removes both listeners and throws if it is called again.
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

public class LiveAndPlayBackPeopleActivity_ViewBinding implements Unbinder {
  private LiveAndPlayBackPeopleActivity target;

  /**
   * Both views are kept so that unbind can remove their listeners; the right one is also stored in
   * the activity as a TextView.
   */
  private View tvCommonToolbarWhiteRightView;

  private View rlCommonToolbarWhiteLeftView;

  public LiveAndPlayBackPeopleActivity_ViewBinding(LiveAndPlayBackPeopleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveAndPlayBackPeopleActivity_ViewBinding(final LiveAndPlayBackPeopleActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvCommonToolbarWhiteCenter = Utils.findRequiredViewAsType(source, R.id.tv_common_toolbar_white_center, "field 'tvCommonToolbarWhiteCenter'", TextView.class);
    // One lookup serves both the field and the click binding, and its description names both uses
    // for the failure message.
    view = Utils.findRequiredView(source, R.id.tv_common_toolbar_white_right, "field 'tvCommonToolbarWhiteRight' and method 'onViewClicked'");
    // castView checks that the found view is a TextView before it is stored in the field.
    target.tvCommonToolbarWhiteRight = Utils.castView(view, R.id.tv_common_toolbar_white_right, "field 'tvCommonToolbarWhiteRight'", TextView.class);
    tvCommonToolbarWhiteRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvStudent = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rvStudent'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_common_toolbar_white_left, "method 'onViewClicked'");
    rlCommonToolbarWhiteLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LiveAndPlayBackPeopleActivity target = this.target;
    // The second call fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonToolbarWhiteCenter = null;
    target.tvCommonToolbarWhiteRight = null;
    target.rvStudent = null;
    target.srlRefresh = null;

    // Detaching the listeners removes the last hold the binding's listeners have on the activity.
    tvCommonToolbarWhiteRightView.setOnClickListener(null);
    tvCommonToolbarWhiteRightView = null;
    rlCommonToolbarWhiteLeftView.setOnClickListener(null);
    rlCommonToolbarWhiteLeftView = null;
  }
}

/*
 * Connects the about screen's fields and its toolbar click to views in a layout, and undoes that
 * wiring on unbind. It must run after the layout is set, since each lookup is required and fails
 * when the id is absent.
 */
package com.evnevia.courselive.ui.common.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevia.courselive.R;

public class AboutMeActivity_ViewBinding implements Unbinder {
  private AboutMeActivity target;

  /**
   * Kept only so unbind can remove the listener, as the activity has no field for this view.
   */
  private View rlCommonToolbarWhiteLeftView;

  public AboutMeActivity_ViewBinding(AboutMeActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public AboutMeActivity_ViewBinding(final AboutMeActivity target, View source) {
    this.target = target;

    View view;
    target.tvCommonToolbarWhiteCenter = Utils.findRequiredViewAsType(source, R.id.tv_common_toolbar_white_center, "field 'tvCommonToolbarWhiteCenter'", TextView.class);
    target.tvAboutMe = Utils.findRequiredViewAsType(source, R.id.tv_about_me, "field 'tvAboutMe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_common_toolbar_white_left, "method 'onViewClicked'");
    rlCommonToolbarWhiteLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AboutMeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonToolbarWhiteCenter = null;
    target.tvAboutMe = null;

    rlCommonToolbarWhiteLeftView.setOnClickListener(null);
    rlCommonToolbarWhiteLeftView = null;
  }
}

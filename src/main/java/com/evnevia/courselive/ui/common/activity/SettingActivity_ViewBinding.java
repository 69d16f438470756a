/*
 * Connects SettingActivity to its layout. The constructor stores three TextViews in the activity's
 * fields and routes clicks on five rows (back, clear cache, about, contact service and version
 * update) to onViewClicked. It keeps each clicked view so unbind can detach it. unbind clears the
 * fields and listeners and throws if called a second time.
 */
package com.evnevia.courselive.ui.common.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevia.courselive.R;

public class SettingActivity_ViewBinding implements Unbinder {
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Without an explicit source view, ids are looked up in the window's decor view, which holds
    // the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  private SettingActivity target;

  private View rlCommonToolbarWhiteLeftView;

  private View rlClearCacheView;

  private View rlAboutMeView;

  private View rlContactServiceView;

  private View rlVersionUpdateView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, makes the lookup fail with a message naming the
    // field.
    target.tvCommonToolbarWhiteCenter = Utils.findRequiredViewAsType(source, R.id.tv_common_toolbar_white_center, "field 'tvCommonToolbarWhiteCenter'", TextView.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // Each click view is found without a type check, since it only needs setOnClickListener.
    view = Utils.findRequiredView(source, R.id.rl_common_toolbar_white_left, "method 'onViewClicked'");
    rlCommonToolbarWhiteLeftView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap on a row reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'onViewClicked'");
    rlClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_me, "method 'onViewClicked'");
    rlAboutMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_contact_service, "method 'onViewClicked'");
    rlContactServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version_update, "method 'onViewClicked'");
    rlVersionUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeat call hits the check above.
    this.target = null;

    target.tvCommonToolbarWhiteCenter = null;
    target.tvCache = null;
    target.tvVersion = null;

    // Removing each listener drops its reference to the activity, and the stored view is released
    // with it.
    rlCommonToolbarWhiteLeftView.setOnClickListener(null);
    rlCommonToolbarWhiteLeftView = null;
    rlClearCacheView.setOnClickListener(null);
    rlClearCacheView = null;
    rlAboutMeView.setOnClickListener(null);
    rlAboutMeView = null;
    rlContactServiceView.setOnClickListener(null);
    rlContactServiceView = null;
    rlVersionUpdateView.setOnClickListener(null);
    rlVersionUpdateView = null;
  }
}

/*
 * Connects PersonalCenterActivity's fields to its layout views and routes six clickable views to
 * onViewClicked. The constructor looks up each view by id in the given root, or in the window's
 * decor view, assigns the activity's eight view fields, and attaches a debouncing click listener
 * to the six clickable views. References to those six views are kept so that unbind can remove
 * their listeners after clearing the activity's fields. unbind may run only once.
 */
package com.evnevia.courselive.ui.common.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevia.courselive.R;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
  private PersonalCenterActivity target;

  /**
   * Kept only so unbind can detach the listeners. The left toolbar button, head row and sex row
   * are bound for clicks alone and have no field on the activity.
   */
  private View tvCommonToolbarWhiteRightView;

  private View rlGradeView;

  private View tvChangeRoleView;

  private View rlCommonToolbarWhiteLeftView;

  private View rlHeadView;

  private View rlSexView;

  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
    this.target = target;

    View view;
    target.tvCommonToolbarWhiteCenter = Utils.findRequiredViewAsType(source, R.id.tv_common_toolbar_white_center, "field 'tvCommonToolbarWhiteCenter'", TextView.class);
    // Required lookup: if the id is missing from the layout, the description string is used in the
    // exception message.
    view = Utils.findRequiredView(source, R.id.tv_common_toolbar_white_right, "field 'tvCommonToolbarWhiteRight' and method 'onViewClicked'");
    target.tvCommonToolbarWhiteRight = Utils.castView(view, R.id.tv_common_toolbar_white_right, "field 'tvCommonToolbarWhiteRight'", TextView.class);
    tvCommonToolbarWhiteRightView = view;
    // Each debounced listener forwards the clicked view to onViewClicked, which switches on its
    // id. Rapid repeated clicks are filtered out before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rivHead = Utils.findRequiredViewAsType(source, R.id.riv_head, "field 'rivHead'", ImageView.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_grade, "field 'rlGrade' and method 'onViewClicked'");
    target.rlGrade = Utils.castView(view, R.id.rl_grade, "field 'rlGrade'", RelativeLayout.class);
    rlGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_role, "field 'tvChangeRole' and method 'onViewClicked'");
    target.tvChangeRole = Utils.castView(view, R.id.tv_change_role, "field 'tvChangeRole'", TextView.class);
    tvChangeRoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only for its click, so it is assigned to no field on the activity.
    view = Utils.findRequiredView(source, R.id.rl_common_toolbar_white_left, "method 'onViewClicked'");
    rlCommonToolbarWhiteLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_head, "method 'onViewClicked'");
    rlHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'onViewClicked'");
    rlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalCenterActivity target = this.target;
    // target is nulled below, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonToolbarWhiteCenter = null;
    target.tvCommonToolbarWhiteRight = null;
    target.rivHead = null;
    target.etNickname = null;
    target.tvSex = null;
    target.tvGrade = null;
    target.rlGrade = null;
    target.tvChangeRole = null;

    // Removing the listeners drops the views' hold on the anonymous listeners, which each
    // reference the activity.
    tvCommonToolbarWhiteRightView.setOnClickListener(null);
    tvCommonToolbarWhiteRightView = null;
    rlGradeView.setOnClickListener(null);
    rlGradeView = null;
    tvChangeRoleView.setOnClickListener(null);
    tvChangeRoleView = null;
    rlCommonToolbarWhiteLeftView.setOnClickListener(null);
    rlCommonToolbarWhiteLeftView = null;
    rlHeadView.setOnClickListener(null);
    rlHeadView = null;
    rlSexView.setOnClickListener(null);
    rlSexView = null;
  }
}

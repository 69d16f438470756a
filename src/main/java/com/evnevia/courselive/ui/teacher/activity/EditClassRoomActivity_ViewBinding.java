/*
 * Connects EditClassRoomActivity's annotated fields to views and routes its clicks, following the
 * ButterKnife Unbinder contract. The constructor looks up each required view by id under a root
 * view, assigns it to the matching activity field, and attaches debounced listeners on the back
 * area and the next button that both call onViewClicked. unbind reverses this: it clears the
 * activity's view fields and both listeners and drops its own references, so it may be called only
 * once.
 */
package com.evnevia.courselive.ui.teacher.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevia.courselive.R;

public class EditClassRoomActivity_ViewBinding implements Unbinder {
  private EditClassRoomActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View rlCommonToolbarWhiteLeftView;

  private View tvNextView;

  public EditClassRoomActivity_ViewBinding(EditClassRoomActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public EditClassRoomActivity_ViewBinding(final EditClassRoomActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view is of another type; the
    // description string names the field in that error.
    target.tvCommonToolbarWhiteCenter = Utils.findRequiredViewAsType(source, R.id.tv_common_toolbar_white_center, "field 'tvCommonToolbarWhiteCenter'", TextView.class);
    target.tvCommonToolbarWhiteRight = Utils.findRequiredViewAsType(source, R.id.tv_common_toolbar_white_right, "field 'tvCommonToolbarWhiteRight'", TextView.class);
    target.etClassName = Utils.findRequiredViewAsType(source, R.id.et_class_name, "field 'etClassName'", EditText.class);
    target.spinnerClass = Utils.findRequiredViewAsType(source, R.id.spinner_class, "field 'spinnerClass'", Spinner.class);
    target.spinnerGrade = Utils.findRequiredViewAsType(source, R.id.spinner_grade, "field 'spinnerGrade'", Spinner.class);
    target.spinnerSubject = Utils.findRequiredViewAsType(source, R.id.spinner_subject, "field 'spinnerSubject'", Spinner.class);
    target.rvRule = Utils.findRequiredViewAsType(source, R.id.rv_rule, "field 'rvRule'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_common_toolbar_white_left, "method 'onViewClicked'");
    rlCommonToolbarWhiteLeftView = view;
    // DebouncingOnClickListener ignores a click that follows another one too closely, which keeps
    // a double tap from firing onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EditClassRoomActivity target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonToolbarWhiteCenter = null;
    target.tvCommonToolbarWhiteRight = null;
    target.etClassName = null;
    target.spinnerClass = null;
    target.spinnerGrade = null;
    target.spinnerSubject = null;
    target.rvRule = null;

    rlCommonToolbarWhiteLeftView.setOnClickListener(null);
    rlCommonToolbarWhiteLeftView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}

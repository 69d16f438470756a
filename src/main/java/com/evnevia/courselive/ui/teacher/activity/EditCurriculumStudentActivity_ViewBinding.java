/*
 * Binds an EditCurriculumStudentActivity's title text, selected-count text and student list into
 * its fields, and sends clicks on the toolbar's left area and on the add-student view to the
 * activity's onViewClicked(View). The activity tells the two clicks apart by the view it receives.
 * unbind reverses every step, and it may run only once.
 */
package com.evnevia.courselive.ui.teacher.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevia.courselive.R;

public class EditCurriculumStudentActivity_ViewBinding implements Unbinder {
  private EditCurriculumStudentActivity target;

  /**
   * Kept so that unbind can detach the listener that was set on this view.
   */
  private View rlCommonToolbarWhiteLeftView;

  private View tvAddStudentView;

  public EditCurriculumStudentActivity_ViewBinding(EditCurriculumStudentActivity target) {
    // With no root given, the search starts at the window's decor view, so the whole activity
    // layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public EditCurriculumStudentActivity_ViewBinding(final EditCurriculumStudentActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails at once if the id is absent or its view has another type; the quoted
    // text names the field in that failure.
    target.tvCommonToolbarWhiteCenter = Utils.findRequiredViewAsType(source, R.id.tv_common_toolbar_white_center, "field 'tvCommonToolbarWhiteCenter'", TextView.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    target.rvStudent = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rvStudent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_common_toolbar_white_left, "method 'onViewClicked'");
    rlCommonToolbarWhiteLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_student, "method 'onViewClicked'");
    tvAddStudentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditCurriculumStudentActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonToolbarWhiteCenter = null;
    target.tvSelectNum = null;
    target.rvStudent = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    rlCommonToolbarWhiteLeftView.setOnClickListener(null);
    rlCommonToolbarWhiteLeftView = null;
    tvAddStudentView.setOnClickListener(null);
    tvAddStudentView = null;
  }
}

/*
 * Connects EditClassRoomStudentActivity to its layout. The constructor finds the required views
 * under a root view and stores them in the activity's bound fields. It also routes clicks on the
 * complete button and the toolbar back area to onViewClicked through debouncing listeners. unbind
 * reverses all of this once, and a second call throws IllegalStateException.
 */
package com.evnevia.courselive.ui.teacher.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevia.courselive.R;

public class EditClassRoomStudentActivity_ViewBinding implements Unbinder {
  private EditClassRoomStudentActivity target;

  private View tvCompleteView;

  private View leftView;

  public EditClassRoomStudentActivity_ViewBinding(EditClassRoomStudentActivity target) {
    // Without an explicit root, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public EditClassRoomStudentActivity_ViewBinding(final EditClassRoomStudentActivity target,
      View source) {
    this.target = target;

    target.tvCommonToolbarWhiteCenter = Utils.findRequiredViewAsType(source, R.id.tv_common_toolbar_white_center, "field 'tvCommonToolbarWhiteCenter'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    // The clicked views are kept so unbind can detach their listeners later.
    tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvStudent = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rvStudent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_common_toolbar_white_left, "method 'onViewClicked'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditClassRoomStudentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.tvCommonToolbarWhiteCenter = null;
    target.tvComplete = null;
    target.rvStudent = null;

    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
    leftView.setOnClickListener(null);
    leftView = null;
  }
}

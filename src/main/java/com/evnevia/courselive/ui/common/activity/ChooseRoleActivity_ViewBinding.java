/*
 * Binds the role screen's radio group and confirm button from a layout root and routes confirm
 * clicks to onViewClicked. unbind clears both fields and the listener, and throws if called twice.
 */
package com.evnevia.courselive.ui.common.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevia.courselive.R;

public class ChooseRoleActivity_ViewBinding implements Unbinder {
  private ChooseRoleActivity target;

  private View chooseRoleView;

  public ChooseRoleActivity_ViewBinding(ChooseRoleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseRoleActivity_ViewBinding(final ChooseRoleActivity target, View source) {
    this.target = target;

    View view;
    target.rgStudentOrTeacher = Utils.findRequiredViewAsType(source, R.id.rg_student_or_teacher, "field 'rgStudentOrTeacher'", RadioGroup.class);
    // One lookup serves both the field and the click method, so the error text names both.
    view = Utils.findRequiredView(source, R.id.btn_choose_role, "field 'btnChooseRole' and method 'onViewClicked'");
    target.btnChooseRole = Utils.castView(view, R.id.btn_choose_role, "field 'btnChooseRole'", Button.class);
    chooseRoleView = view;
    // Clicks go through a debouncing listener, which ignores repeats until the next frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseRoleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgStudentOrTeacher = null;
    target.btnChooseRole = null;

    // Removing the listener stops the button from keeping the activity reachable after unbind.
    chooseRoleView.setOnClickListener(null);
    chooseRoleView = null;
  }
}

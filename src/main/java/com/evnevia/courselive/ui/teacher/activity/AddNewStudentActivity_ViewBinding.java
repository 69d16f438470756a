/*
 * Connects an AddNewStudentActivity to its layout with ButterKnife utilities. The constructor
 * stores the title, right toolbar text, search box and student list in the activity's fields. It
 * attaches debouncing listeners to the right toolbar text, the back area and the search button,
 * and each listener forwards the tapped view to onViewClicked, which switches on its id. unbind
 * clears the fields, detaches those three listeners and forgets the views. A second unbind call
 * throws.
 */
package com.evnevia.courselive.ui.teacher.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevia.courselive.R;

public class AddNewStudentActivity_ViewBinding implements Unbinder {
  private AddNewStudentActivity target;

  /**
   * Kept for unbind; the activity hides this view in initView, but it is still bound and clickable
   * here.
   */
  private View tvCommonToolbarWhiteRightView;

  private View rlCommonToolbarWhiteLeftView;

  private View tvSearchView;

  @UiThread
  public AddNewStudentActivity_ViewBinding(AddNewStudentActivity target) {
    // The decor view is the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewStudentActivity_ViewBinding(final AddNewStudentActivity target, View source) {
    this.target = target;

    View view;
    target.tvCommonToolbarWhiteCenter = Utils.findRequiredViewAsType(source, R.id.tv_common_toolbar_white_center, "field 'tvCommonToolbarWhiteCenter'", TextView.class);
    // The description names both the field and the method, so a missing view reports both of its
    // uses in the error.
    view = Utils.findRequiredView(source, R.id.tv_common_toolbar_white_right, "field 'tvCommonToolbarWhiteRight' and method 'onViewClicked'");
    target.tvCommonToolbarWhiteRight = Utils.castView(view, R.id.tv_common_toolbar_white_right, "field 'tvCommonToolbarWhiteRight'", TextView.class);
    tvCommonToolbarWhiteRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Throws if the id is absent or the view is not an EditText.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvStudent = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rvStudent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_common_toolbar_white_left, "method 'onViewClicked'");
    rlCommonToolbarWhiteLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
  @CallSuper
  public void unbind() {
    AddNewStudentActivity target = this.target;
    // Guards against a double unbind, which would otherwise fail on the listener references nulled
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonToolbarWhiteCenter = null;
    target.tvCommonToolbarWhiteRight = null;
    target.etSearch = null;
    target.rvStudent = null;

    // Detaching the listeners lets the views stop holding anonymous objects that capture target.
    tvCommonToolbarWhiteRightView.setOnClickListener(null);
    tvCommonToolbarWhiteRightView = null;
    rlCommonToolbarWhiteLeftView.setOnClickListener(null);
    rlCommonToolbarWhiteLeftView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}

/*
 * Connects QuestionFeedBackActivity to its layout. The constructor looks up four views by id and
 * stores them in the activity's fields, then routes clicks on the back area and the submit button
 * to onViewClicked. unbind reverses this by clearing those fields and detaching both listeners,
 * and it can be called only once.
 */
package com.evnevia.courselive.ui.common.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevia.courselive.R;

public class QuestionFeedBackActivity_ViewBinding implements Unbinder {
  @UiThread
  public QuestionFeedBackActivity_ViewBinding(QuestionFeedBackActivity target) {
    // When no source view is given, lookups run against the window's decor view, which covers the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  private QuestionFeedBackActivity target;

  private View rlCommonToolbarWhiteLeftView;

  private View btnSubmitView;

  @UiThread
  public QuestionFeedBackActivity_ViewBinding(final QuestionFeedBackActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is missing or the view
    // has a different type.
    target.tvCommonToolbarWhiteCenter = Utils.findRequiredViewAsType(source, R.id.tv_common_toolbar_white_center, "field 'tvCommonToolbarWhiteCenter'", TextView.class);
    target.rgQuestion = Utils.findRequiredViewAsType(source, R.id.rg_question, "field 'rgQuestion'", RadioGroup.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_common_toolbar_white_left, "method 'onViewClicked'");
    rlCommonToolbarWhiteLeftView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // which guards the submit post against quick double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitView = view;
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
    QuestionFeedBackActivity target = this.target;
    // A second call throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonToolbarWhiteCenter = null;
    target.rgQuestion = null;
    target.etDesc = null;
    target.rvPhotos = null;

    // Detaching the listeners releases their references to the activity.
    rlCommonToolbarWhiteLeftView.setOnClickListener(null);
    rlCommonToolbarWhiteLeftView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}

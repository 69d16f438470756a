/*
 * Connects a StudentWorkDetailActivity to its layout using ButterKnife's helper utilities. The
 * constructor finds each required view by id under a root view, casts it and stores it in the
 * activity's field. It also attaches a debouncing click listener to four views, and every one of
 * those listeners calls the activity's onViewClicked with the tapped view. unbind undoes this: it
 * clears the activity's fields, removes the four listeners and drops the private references.
 * Calling unbind a second time throws, because target is already null by then.
 */
package com.evnevia.courselive.ui.student.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevia.courselive.R;

public class StudentWorkDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity's fields; being null afterwards is what marks the
   * binding as released.
   */
  private StudentWorkDetailActivity target;

  /**
   * Held only so unbind can detach the back button's listener, since the activity has no field for
   * this view.
   */
  private View rlCommonToolbarWhiteLeftView;

  private View tvDownloadView;

  private View tvAttachmentView;

  private View tvSaveView;

  @UiThread
  public StudentWorkDetailActivity_ViewBinding(StudentWorkDetailActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // inflated window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentWorkDetailActivity_ViewBinding(final StudentWorkDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong type; the quoted
    // text names the field in that error.
    target.tvCommonToolbarWhiteCenter = Utils.findRequiredViewAsType(source, R.id.tv_common_toolbar_white_center, "field 'tvCommonToolbarWhiteCenter'", TextView.class);
    target.tvWorkState = Utils.findRequiredViewAsType(source, R.id.tv_work_state, "field 'tvWorkState'", TextView.class);
    target.etWorkTitle = Utils.findRequiredViewAsType(source, R.id.et_work_title, "field 'etWorkTitle'", TextView.class);
    target.etWorkIntroduce = Utils.findRequiredViewAsType(source, R.id.et_work_introduce, "field 'etWorkIntroduce'", TextView.class);
    target.rvAttachment = Utils.findRequiredViewAsType(source, R.id.rv_attachment, "field 'rvAttachment'", RecyclerView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.rvHomework = Utils.findRequiredViewAsType(source, R.id.rv_homework, "field 'rvHomework'", RecyclerView.class);
    // This view is both a field and a click target, so it is found once, cast into the field and
    // also kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'onViewClicked'");
    target.tvDownload = Utils.castView(view, R.id.tv_download, "field 'tvDownload'", TextView.class);
    tvDownloadView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_common_toolbar_white_left, "method 'onViewClicked'");
    rlCommonToolbarWhiteLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_attachment, "method 'onViewClicked'");
    tvAttachmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSaveView = view;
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
    StudentWorkDetailActivity target = this.target;
    // A second unbind fails fast here instead of calling setOnClickListener on references that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonToolbarWhiteCenter = null;
    target.tvWorkState = null;
    target.etWorkTitle = null;
    target.etWorkIntroduce = null;
    target.rvAttachment = null;
    target.tvDate = null;
    target.rvHomework = null;
    target.tvDownload = null;
    target.tvTip = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // target.
    tvDownloadView.setOnClickListener(null);
    tvDownloadView = null;
    rlCommonToolbarWhiteLeftView.setOnClickListener(null);
    rlCommonToolbarWhiteLeftView = null;
    tvAttachmentView.setOnClickListener(null);
    tvAttachmentView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}

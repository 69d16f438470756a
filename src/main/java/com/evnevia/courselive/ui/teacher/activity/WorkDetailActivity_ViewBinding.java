/*
 * Binds WorkDetailActivity's views from a root view into its fields and sends clicks on five views
 * to its onViewClicked; unbind undoes both. Every lookup is by resource id and must succeed, and
 * the quoted description names the field or method in the error raised when that id is missing
 * from the layout. The clicked views are kept in fields so that unbind can detach their listeners.
 */
package com.evnevia.courselive.ui.teacher.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevia.courselive.R;

public class WorkDetailActivity_ViewBinding implements Unbinder {
  private WorkDetailActivity target;

  private View viewLlState;

  private View viewRlCommonToolbarWhiteLeft;

  private View viewTvSave;

  private View viewTvDownload;

  private View viewTvAttachment;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs.
   */
  public WorkDetailActivity_ViewBinding(WorkDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkDetailActivity_ViewBinding(final WorkDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvCommonToolbarWhiteCenter = Utils.findRequiredViewAsType(source, R.id.tv_common_toolbar_white_center, "field 'tvCommonToolbarWhiteCenter'", TextView.class);
    target.tvWorkState = Utils.findRequiredViewAsType(source, R.id.tv_work_state, "field 'tvWorkState'", TextView.class);
    target.tvCompleteState = Utils.findRequiredViewAsType(source, R.id.tv_complete_state, "field 'tvCompleteState'", TextView.class);
    target.etWorkTitle = Utils.findRequiredViewAsType(source, R.id.et_work_title, "field 'etWorkTitle'", EditText.class);
    target.etWorkIntroduce = Utils.findRequiredViewAsType(source, R.id.et_work_introduce, "field 'etWorkIntroduce'", EditText.class);
    target.rvAttachment = Utils.findRequiredViewAsType(source, R.id.rv_attachment, "field 'rvAttachment'", RecyclerView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.spinnerClass = Utils.findRequiredViewAsType(source, R.id.spinner_class, "field 'spinnerClass'", TextView.class);
    target.tvTrue = Utils.findRequiredViewAsType(source, R.id.tv_true, "field 'tvTrue'", Switch.class);
    // ll_state is both a field and a click target, so a single lookup feeds rlState and its
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_state, "field 'rlState' and method 'onViewClicked'");
    target.rlState = Utils.castView(view, R.id.ll_state, "field 'rlState'", RelativeLayout.class);
    viewLlState = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its re-enable
    // post, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_common_toolbar_white_left, "method 'onViewClicked'");
    viewRlCommonToolbarWhiteLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download, "method 'onViewClicked'");
    viewTvDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_attachment, "method 'onViewClicked'");
    viewTvAttachment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Works only once. The target reference is cleared first, and a second call throws
   * IllegalStateException instead of writing to fields that are already null.
   */
  @Override
  public void unbind() {
    WorkDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and removing the listeners cuts the links between the activity and its
    // views, so none of these views calls into the activity after unbind.
    target.tvCommonToolbarWhiteCenter = null;
    target.tvWorkState = null;
    target.tvCompleteState = null;
    target.etWorkTitle = null;
    target.etWorkIntroduce = null;
    target.rvAttachment = null;
    target.tvDate = null;
    target.spinnerClass = null;
    target.tvTrue = null;
    target.rlState = null;
    target.tvTip = null;

    viewLlState.setOnClickListener(null);
    viewLlState = null;
    viewRlCommonToolbarWhiteLeft.setOnClickListener(null);
    viewRlCommonToolbarWhiteLeft = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewTvDownload.setOnClickListener(null);
    viewTvDownload = null;
    viewTvAttachment.setOnClickListener(null);
    viewTvAttachment = null;
  }
}

/*
 * Binds PublicWorkActivity's nine view fields from its layout and sends clicks on the back area
 * and the attachment button to onViewClicked, which switches on the clicked view's id. The two
 * click views are kept here so unbind can remove their listeners. unbind then sets the activity's
 * fields to null, and a second call throws.
 */
package com.evnevia.courselive.ui.teacher.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevia.courselive.R;

public class PublicWorkActivity_ViewBinding implements Unbinder {
  private PublicWorkActivity target;

  private View rlCommonToolbarWhiteLeftView;

  private View tvAttachmentView;

  public PublicWorkActivity_ViewBinding(PublicWorkActivity target) {
    // Defaulting to the decor view lets the lookups search the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public PublicWorkActivity_ViewBinding(final PublicWorkActivity target, View source) {
    this.target = target;

    View view;
    target.tvCommonToolbarWhiteCenter = Utils.findRequiredViewAsType(source, R.id.tv_common_toolbar_white_center, "field 'tvCommonToolbarWhiteCenter'", TextView.class);
    target.etWorkTitle = Utils.findRequiredViewAsType(source, R.id.et_work_title, "field 'etWorkTitle'", EditText.class);
    target.etWorkIntroduce = Utils.findRequiredViewAsType(source, R.id.et_work_introduce, "field 'etWorkIntroduce'", EditText.class);
    target.rvAttachment = Utils.findRequiredViewAsType(source, R.id.rv_attachment, "field 'rvAttachment'", RecyclerView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.spinner_class = Utils.findRequiredViewAsType(source, R.id.spinner_class, "field 'spinner_class'", Spinner.class);
    // The Switch stored in aSwitch is the view with id tv_true; its checked state becomes
    // submitType when publishing.
    target.aSwitch = Utils.findRequiredViewAsType(source, R.id.tv_true, "field 'aSwitch'", Switch.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // tvTip1 is the view that later shows the server's file-size explanation.
    target.tvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'tvTip1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_common_toolbar_white_left, "method 'onViewClicked'");
    rlCommonToolbarWhiteLeftView = view;
    // The debouncing listener ignores further clicks until the current one is handled, so a quick
    // double tap on back calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_attachment, "method 'onViewClicked'");
    tvAttachmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PublicWorkActivity target = this.target;
    // The target is cleared before its fields, so a repeated unbind fails here and does not touch
    // views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonToolbarWhiteCenter = null;
    target.etWorkTitle = null;
    target.etWorkIntroduce = null;
    target.rvAttachment = null;
    target.tvSave = null;
    target.spinner_class = null;
    target.aSwitch = null;
    target.tvDate = null;
    target.tvTip1 = null;

    // Listeners are detached before the references are dropped, so the views stop pointing back at
    // the activity.
    rlCommonToolbarWhiteLeftView.setOnClickListener(null);
    rlCommonToolbarWhiteLeftView = null;
    tvAttachmentView.setOnClickListener(null);
    tvAttachmentView = null;
  }
}

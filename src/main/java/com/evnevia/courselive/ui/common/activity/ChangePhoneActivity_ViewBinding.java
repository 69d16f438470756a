/*
 * Wires the phone-change screen's fields and three clickable views from a layout root. Each click
 * goes to onViewClicked with the clicked view, so the activity can switch on its id. unbind
 * reverses this and may run only once; a second call throws.
 */
package com.evnevia.courselive.ui.common.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevia.courselive.R;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  private View btnVerifyCodeView;

  private View btnLoginView;

  private View rlCommonToolbarWhiteLeftView;

  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    // The decor view is the root, covering the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    target.tvCommonToolbarWhiteCenter = Utils.findRequiredViewAsType(source, R.id.tv_common_toolbar_white_center, "field 'tvCommonToolbarWhiteCenter'", TextView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    // The description names both the field and the method, and it appears in the error if the view
    // is missing.
    view = Utils.findRequiredView(source, R.id.btn_verify_code, "field 'btnVerifyCode' and method 'onViewClicked'");
    // castView checks the found view against TextView before storing it in the field.
    target.btnVerifyCode = Utils.castView(view, R.id.btn_verify_code, "field 'btnVerifyCode'", TextView.class);
    btnVerifyCodeView = view;
    // The debouncing listener drops further clicks that arrive before the next frame, so a fast
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toolbar area has no field in the activity, so only the listener is set and the view is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_common_toolbar_white_left, "method 'onViewClicked'");
    rlCommonToolbarWhiteLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonToolbarWhiteCenter = null;
    target.etPhoneNumber = null;
    target.etVerifyCode = null;
    target.btnVerifyCode = null;
    target.btnLogin = null;

    // Listeners are removed so the views no longer hold the activity through the click callbacks.
    btnVerifyCodeView.setOnClickListener(null);
    btnVerifyCodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    rlCommonToolbarWhiteLeftView.setOnClickListener(null);
    rlCommonToolbarWhiteLeftView = null;
  }
}

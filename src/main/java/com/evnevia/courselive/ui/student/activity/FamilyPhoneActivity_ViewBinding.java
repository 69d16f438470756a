/*
 * Wires a FamilyPhoneActivity to its layout, ButterKnife style. The constructor looks up each
 * required view in the source view, stores it in the activity's field, and sends taps on the three
 * buttons and the toolbar's left area, through debouncing listeners, to the activity's single
 * onViewClicked(View). unbind() undoes this once: it clears the activity's fields and the
 * listeners.
 */
package com.evnevia.courselive.ui.student.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevia.courselive.R;

public class FamilyPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; it is set to null by unbind(), so a null value means the bindings are
     * already cleared.
     */
    private FamilyPhoneActivity target;

    /**
     * The clickable views are kept here as well as in the activity so unbind() can remove their
     * listeners after the activity's fields are nulled.
     */
    private View btnVerifyCodeView;

    private View btnUnbindPhoneView;

    private View btnBindPhoneView;

    /**
     * The toolbar's left area has only a click binding and no activity field, so this is the only
     * reference to it.
     */
    private View rlCommonToolbarWhiteLeftView;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set or
     * the required lookups fail.
     */
    public FamilyPhoneActivity_ViewBinding(FamilyPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FamilyPhoneActivity_ViewBinding(final FamilyPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.tvCommonToolbarWhiteCenter = Utils.findRequiredViewAsType(source, R.id.tv_common_toolbar_white_center, "field 'tvCommonToolbarWhiteCenter'", TextView.class);
        target.tvFamilyPhone = Utils.findRequiredViewAsType(source, R.id.tv_family_phone, "field 'tvFamilyPhone'", TextView.class);
        target.llFamilyPhone = Utils.findRequiredViewAsType(source, R.id.ll_family_phone, "field 'llFamilyPhone'", LinearLayout.class);
        target.llInputPhone = Utils.findRequiredViewAsType(source, R.id.ll_input_phone, "field 'llInputPhone'", LinearLayout.class);
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
        target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
        // The description string only feeds the error message ButterKnife raises when the id is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.btn_verify_code, "field 'btnVerifyCode' and method 'onViewClicked'");
        target.btnVerifyCode = Utils.castView(view, R.id.btn_verify_code, "field 'btnVerifyCode'", Button.class);
        btnVerifyCodeView = view;
        // The debouncing listener drops rapid repeat taps, so one quick double tap reaches
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvPlain = Utils.findRequiredViewAsType(source, R.id.tv_set_plain, "field 'tvPlain'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_bind_phone, "field 'btnBindPhone' and method 'onViewClicked'");
        target.btnBindPhone = Utils.castView(view, R.id.btn_bind_phone, "field 'btnBindPhone'", Button.class);
        btnBindPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_unbind_phone, "field 'btnUnbindPhone' and method 'onViewClicked'");
        target.btnUnbindPhone = Utils.castView(view, R.id.btn_unbind_phone, "field 'btnUnbindPhone'", Button.class);
        btnUnbindPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // All four listeners call the same onViewClicked, which must tell the source apart by the
        // view's id.
        view = Utils.findRequiredView(source, R.id.rl_common_toolbar_white_left, "method 'onViewClicked'");
        rlCommonToolbarWhiteLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        FamilyPhoneActivity target = this.target;
        // A second unbind() call fails here rather than silently touching views that were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCommonToolbarWhiteCenter = null;
        target.tvFamilyPhone = null;
        target.llFamilyPhone = null;
        target.llInputPhone = null;
        target.etPhoneNumber = null;
        target.etVerifyCode = null;
        target.btnVerifyCode = null;
        target.tvPlain = null;
        target.btnBindPhone = null;
        target.btnUnbindPhone = null;

        // Removing the listeners stops the views from calling back into the activity once it is
        // unbound.
        btnVerifyCodeView.setOnClickListener(null);
        btnVerifyCodeView = null;
        btnBindPhoneView.setOnClickListener(null);
        btnBindPhoneView = null;
        btnUnbindPhoneView.setOnClickListener(null);
        btnUnbindPhoneView = null;
        rlCommonToolbarWhiteLeftView.setOnClickListener(null);
        rlCommonToolbarWhiteLeftView = null;
    }
}

/*
 * Binds CompletePersonInfoActivity's views in the ButterKnife way: it looks up four required views
 * under a root view, stores them in the activity's fields and routes clicks on the complete button
 * to onViewClicked through a debouncing listener. unbind clears those fields and detaches the
 * listener; a second call throws.
 */
package com.evnevia.courselive.ui.teacher.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevia.courselive.R;

public class CompletePersonInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private CompletePersonInfoActivity target;

    private View btnCompleteView;

    public CompletePersonInfoActivity_ViewBinding(CompletePersonInfoActivity completePersonInfoActivity) {
        // The default root is the window's decor view, so the content view must be set before
        // binding.
        this(completePersonInfoActivity, completePersonInfoActivity.getWindow().getDecorView());
    }

    public CompletePersonInfoActivity_ViewBinding(final CompletePersonInfoActivity target, View source) {
        this.target = target;

        // The field rlTitle is bound to rl_title as a RelativeLayout; a required lookup throws if
        // the id is absent or has another type.
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.llGradeContainer = Utils.findRequiredViewAsType(source, R.id.ll_grade_container, "field 'llGradeContainer'", LinearLayout.class);
        target.rlCommonToolbarWhiteLeft = Utils.findRequiredViewAsType(source, R.id.rl_common_toolbar_white_left, "field 'rlCommonToolbarWhiteLeft'", RelativeLayout.class);
        target.tvCommonToolbarWhiteCenter = Utils.findRequiredViewAsType(source, R.id.tv_common_toolbar_white_center, "field 'tvCommonToolbarWhiteCenter'", TextView.class);

        // The complete button has no field on the activity; the binding keeps it only to detach
        // its listener in unbind.
        View view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
        btnCompleteView = view;
        // Rapid repeat taps reach onViewClicked once, so a double tap does not submit twice in a
        // row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CompletePersonInfoActivity target = this.target;
        if (target == null) {
            // A second unbind throws rather than clearing twice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rlTitle = null;
        target.llGradeContainer = null;
        target.rlCommonToolbarWhiteLeft = null;
        target.tvCommonToolbarWhiteCenter = null;

        // The listener is removed before the reference is dropped, so the button no longer holds
        // the activity.
        btnCompleteView.setOnClickListener(null);
        btnCompleteView = null;
    }
}

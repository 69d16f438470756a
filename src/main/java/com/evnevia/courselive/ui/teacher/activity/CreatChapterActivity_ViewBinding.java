/*
 * Connects the activity's annotated fields and its click handler to views in the layout. The
 * constructor looks up each view by id, failing if it is missing or of the wrong type, assigns the
 * fields and attaches debouncing click listeners that all forward to onViewClicked. unbind undoes
 * this once, and a second call throws.
 */
package com.evnevia.courselive.ui.teacher.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevia.courselive.R;

public class CreatChapterActivity_ViewBinding implements Unbinder {
    private CreatChapterActivity target;

    private View rlCommonToolbarWhiteLeftView;
    private View tvCreatView;
    private View tvChapterTimeView;

    public CreatChapterActivity_ViewBinding(CreatChapterActivity target) {
        // Uses the window's decor view as the lookup root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public CreatChapterActivity_ViewBinding(final CreatChapterActivity target, View source) {
        this.target = target;

        View view;
        target.tvCommonToolbarWhiteCenter = Utils.findRequiredViewAsType(source, R.id.tv_common_toolbar_white_center, "field 'tvCommonToolbarWhiteCenter'", TextView.class);
        target.etChapterName = Utils.findRequiredViewAsType(source, R.id.et_chapter_name, "field 'etChapterName'", EditText.class);
        // The time view is both a field and a click target, so one lookup serves both, and the
        // description names both for the error message.
        view = Utils.findRequiredView(source, R.id.tv_chapter_time, "field 'tvChapterTime' and method 'onViewClicked'");
        target.tvChapterTime = Utils.castView(view, R.id.tv_chapter_time, "field 'tvChapterTime'", TextView.class);
        tvChapterTimeView = view;
        // A debouncing listener ignores a repeat click that comes in quick succession, so one tap
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back area and the create button are bound only to the method, so their views are
        // kept here solely to clear their listeners later.
        view = Utils.findRequiredView(source, R.id.rl_common_toolbar_white_left, "method 'onViewClicked'");
        rlCommonToolbarWhiteLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_creat, "method 'onViewClicked'");
        tvCreatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CreatChapterActivity target = this.target;
        // A null target marks bindings as already cleared, so unbind can run only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCommonToolbarWhiteCenter = null;
        target.etChapterName = null;
        target.tvChapterTime = null;

        // Removing the listeners drops the views' references to the activity through the
        // forwarding callbacks.
        tvChapterTimeView.setOnClickListener(null);
        tvChapterTimeView = null;
        rlCommonToolbarWhiteLeftView.setOnClickListener(null);
        rlCommonToolbarWhiteLeftView = null;
        tvCreatView.setOnClickListener(null);
        tvCreatView = null;
    }
}

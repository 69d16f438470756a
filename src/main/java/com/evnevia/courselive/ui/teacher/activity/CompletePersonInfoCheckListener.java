/*
 * Forwards each check change of one grade check box to the activity's onGradeCheckedChanged,
 * together with the title view, flow layout, grade bean, layout params, index and box it was
 * created with. All fields are final and set once, so one listener instance carries the context of
 * exactly one box.
 */
package com.evnevia.courselive.ui.teacher.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnevia.courselive.model.pojoVO.GradeAndSubjectsResponseData;
import com.evnevia.courselive.widget.FlowLayout;

public final class CompletePersonInfoCheckListener implements CompoundButton.OnCheckedChangeListener{
    private final CompletePersonInfoActivity activity;
    private final String text;
    private final TextView titleView;
    private final FlowLayout layout;
    private final GradeAndSubjectsResponseData.GradeListBean bean;
    private final LinearLayout.LayoutParams params;
    private final int index;
    private final CheckBox box;

    public CompletePersonInfoCheckListener(CompletePersonInfoActivity activity, String text, TextView titleView, FlowLayout layout, GradeAndSubjectsResponseData.GradeListBean bean, LinearLayout.LayoutParams params, int index, CheckBox box) {
        this.activity = activity;
        this.text = text;
        this.titleView = titleView;
        this.layout = layout;
        this.bean = bean;
        this.params = params;
        this.index = index;
        this.box = box;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // All decisions about the new state are made by the activity. This listener only adds the
        // reporting button and isChecked to the captured values.
        this.activity.onGradeCheckedChanged(this.text, this.titleView, this.layout, this.bean, this.params, this.index, this.box, button, isChecked);
    }
}

/*
 * Lets the user pick one grade and one subject and submits them, with identity "2", through the
 * presenter. The presenter loads grade groups at start; paddingUi builds one block per group with
 * grade checkboxes and a subject area, and records each block's subject views by group index.
 * Checking a grade unchecks the other grade boxes, rebuilds that grade's subject boxes and shows
 * only that group's subject area; checking a subject leaves it the only one selected. The complete
 * button needs both picked codes. On success the screen either returns "grade/subject" to its
 * caller or stores the login data, closes every activity and opens MainActivity.
 */
package com.evnevia.courselive.ui.teacher.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evnevia.courselive.R;
import com.evnevia.courselive.model.pojo.ChangeIdentityBean;
import com.evnevia.courselive.model.pojoVO.ChangeIdentityResponseData;
import com.evnevia.courselive.model.pojoVO.GradeAndSubjectsResponseData;
import com.evnevia.courselive.ui.base.BaseActivity;
import com.evnevia.courselive.ui.common.activity.MainActivity;
import com.evnevia.courselive.ui.presenter.CompletePersonInfoPresenter;
import com.evnevia.courselive.ui.view.CompletePersonInfoView;
import com.evnevia.courselive.util.PrefUtils;
import com.evnevia.courselive.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CompletePersonInfoActivity extends BaseActivity<CompletePersonInfoView, CompletePersonInfoPresenter> implements CompletePersonInfoView {
    @BindView(R.id.ll_grade_container)
    LinearLayout llGradeContainer;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rl_common_toolbar_white_left)
    RelativeLayout rlCommonToolbarWhiteLeft;
    @BindView(R.id.tv_common_toolbar_white_center)
    TextView tvCommonToolbarWhiteCenter;

    /**
     * Display names of the last grade and subject touched; on success they are joined as
     * "grade/subject" for the caller.
     */
    private String grade;
    private String subject;

    //年级集合
    private List<CheckBox> gradeCheckBoxList = new ArrayList<>();
    //科目流式布局集合
    private List<FlowLayout> subjectFloatLayout = new ArrayList<>();
    //科目textView集合
    private List<TextView> subjectTextViewList = new ArrayList<>();

    //验证双击事件
    private long firstTime = 0;

    /**
     * True only when the launching extras say so: the toolbar is then shown, success returns a
     * result, and back acts normally.
     */
    private boolean fromPersonInfo = false;

    //设置身份参数
    private String gradeCodeParam;
    /**
     * Null until a subject of the current grade is checked; cleared when a grade is checked again
     * or the picked subject is unchecked.
     */
    private String subjectCodeParam;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_complete_personinfo;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key gives false, as if the extra were absent.
            fromPersonInfo = bundle.getBoolean("fromPersonInfo", false);
        }
        if (!fromPersonInfo) {
            // Without fromPersonInfo the title bar is hidden, and onBackPressed handles back as a
            // double-press exit.
            rlTitle.setVisibility(View.GONE);
        } else {
            rlCommonToolbarWhiteLeft.setOnClickListener((view) -> {
                finish();
            });
            tvCommonToolbarWhiteCenter.setText("完善个人信息");
        }
        // The reply arrives in getGradeAndSubjectsSuccess, or in fail on error.
        mPresenter.getGradeAndSubjects();
    }

    @Override
    protected CompletePersonInfoPresenter createPresenter() {
        return new CompletePersonInfoPresenter();
    }

    @Override
    public void showProgress(String msg) {
        showWaitingDialog(msg);
    }

    @Override
    public void hideProgress() {
        hideWaitingDialog();
    }

    @Override
    public void getGradeAndSubjectsSuccess(List<GradeAndSubjectsResponseData> data) {
        // A null or empty list leaves the screen with no grade boxes, so the complete button can
        // only report that no grade is picked.
        if (data != null && data.size() > 0) {
            paddingUi(data);
        }
    }

    @Override
    public void changeIdentitySuccess(ChangeIdentityResponseData data) {
        ToastUtils.showShort("设置成功");
        if (fromPersonInfo) {
            Intent intent = new Intent();
            // Example: grade name "Grade 3" and subject name "Math" give the extra "Grade 3/Math".
            intent.putExtra("grade", grade + "/" + subject);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            //存储token 和 用户名
            SharedPreferences sharedPreferences = PrefUtils.getMineAppSP();
            sharedPreferences.edit().putString("token", data.getToken()).apply();
            sharedPreferences.edit().putString("user_name", data.getUserName()).apply();
            sharedPreferences.edit().putInt("loginedUserId", data.getUserId()).apply();

            //存储用户类型
            PrefUtils.getMineAppSP().edit().putInt("userType", 2).apply();
            //跳转到主页面,删除其他页面
            ActivityUtils.finishAllActivities(true);
            // Every open activity, this one included, has been told to finish before MainActivity
            // is opened.
            com.evnevia.courselive.util.ActivityUtils.openPage(this, MainActivity.class);
        }
    }

    private void paddingUi(List<GradeAndSubjectsResponseData> list) {
        for (int i = 0; i < list.size(); i++) {
            GradeAndSubjectsResponseData gradeAndSubjectsResponseData = list.get(i);
            // The group index, handed to each grade checkbox's listener.
            int position = i;

            String gradeName = gradeAndSubjectsResponseData.getGradeName();

            LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.grade_linearlayout, null);
            TextView tvGradeDesc = linearLayout.findViewById(R.id.tv_grade_desc);
            TextView tvSubjectDesc = linearLayout.findViewById(R.id.tv_subject_desc);

            // Added in the same order as subjectFloatLayout below, so index i of both lists is
            // group i; onGradeCheckedChanged relies on this to show the checked group's area.
            subjectTextViewList.add(tvSubjectDesc);

            tvGradeDesc.setText(gradeName);
            FlowLayout flowGradeLayout = linearLayout.findViewById(R.id.ll_grade_wapper);
            FlowLayout flowSubjectLayout = linearLayout.findViewById(R.id.ll_subject_wapper);

            subjectFloatLayout.add(flowSubjectLayout);

            List<GradeAndSubjectsResponseData.GradeListBean> gradeListBeans = gradeAndSubjectsResponseData.getGradeList();
            // Each grade box carries its code as content description; the check handler compares
            // codes to find it, and its code is what gets submitted.
            for (GradeAndSubjectsResponseData.GradeListBean gradeListBean : gradeListBeans) {
                String name = gradeListBean.getGradeName();
                String code = gradeListBean.getGradeCode();
                CheckBox checkBox = new CheckBox(this);
                // An 80 x 35 dp box with 10 dp side and bottom margins and no top margin.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(com.evnevia.courselive.util.ActivityUtils.dip2px(getApplicationContext(), 80), com.evnevia.courselive.util.ActivityUtils.dip2px(getApplicationContext(), 35));
                // 将LayoutParams对象设置给控件
                layoutParams.leftMargin = com.evnevia.courselive.util.ActivityUtils.dip2px(this, 10);
                layoutParams.rightMargin = com.evnevia.courselive.util.ActivityUtils.dip2px(this, 10);
                layoutParams.bottomMargin = com.evnevia.courselive.util.ActivityUtils.dip2px(this, 10);
                layoutParams.topMargin = com.evnevia.courselive.util.ActivityUtils.dip2px(this, 0);
                checkBox.setLayoutParams(layoutParams);
                checkBox.setText(name);
                checkBox.setContentDescription(code);
                checkBox.setTextColor(getResources().getColor(R.color.grade_checkbox_select));
                // With no button drawable, only the background and text colour show the checked
                // state.
                checkBox.setButtonDrawable(null);
                checkBox.setBackground(getResources().getDrawable(R.drawable.checkbox_subject_style));
                checkBox.setGravity(Gravity.CENTER);
                // The listener captures this group's subject views, the grade bean and the group
                // index for onGradeCheckedChanged.
                checkBox.setOnCheckedChangeListener(new CompletePersonInfoCheckListener(this, code, tvSubjectDesc, flowSubjectLayout, gradeListBean, layoutParams, position, checkBox));
                // Grade boxes of every group go into one list, so checking a grade unchecks grades
                // in all groups, not just its own.
                gradeCheckBoxList.add(checkBox);
                flowGradeLayout.addView(checkBox);
            }
            llGradeContainer.addView(linearLayout);
        }
    }

    // Runs for every check change of one grade box; CompletePersonInfoCheckListener hands it the values it captured.
    void onGradeCheckedChanged(String code, TextView tvSubjectDesc, FlowLayout flowSubjectLayout, GradeAndSubjectsResponseData.GradeListBean gradeListBean, LinearLayout.LayoutParams layoutParams, int position, CheckBox checkBox, CompoundButton buttonView, boolean isChecked) {
        for (CheckBox gradeCheckbox : gradeCheckBoxList) {
            if (isChecked) {
                if (code.equals(gradeCheckbox.getContentDescription())) {
                    // setChecked fires a listener only when the state changes, so marking the box
                    // just checked fires nothing more.
                    setCheckBoxSelected(gradeCheckbox);
                } else {
                    setCheckBoxSelect(gradeCheckbox);
                }
                tvSubjectDesc.setVisibility(View.VISIBLE);
                flowSubjectLayout.setVisibility(View.VISIBLE);
                //清空flow中所有的view
                flowSubjectLayout.removeAllViews();
                // The subjects shown are the new grade's, so none of them is picked yet.
                subjectCodeParam = null;
                // Subject boxes come from the checked grade's own bean, so each grade can list
                // different subjects.
                List<GradeAndSubjectsResponseData.GradeListBean.SubjectsListBean> subjectsListBeans = gradeListBean.getSubjectsList();
                for (GradeAndSubjectsResponseData.GradeListBean.SubjectsListBean subjectsListBean : subjectsListBeans) {
                    CheckBox subjectCheckBox = new CheckBox(this);
                    String subjectCode = subjectsListBean.getSubjectsCode();
                    String subjectName = subjectsListBean.getSubjectsName();
                    LinearLayout.LayoutParams subjectLayoutParams = new LinearLayout.LayoutParams(com.evnevia.courselive.util.ActivityUtils.dip2px(getApplicationContext(), 80), com.evnevia.courselive.util.ActivityUtils.dip2px(getApplicationContext(), 35));
                    // 将LayoutParams对象设置给控件
                    subjectLayoutParams.leftMargin = com.evnevia.courselive.util.ActivityUtils.dip2px(this, 10);
                    subjectLayoutParams.rightMargin = com.evnevia.courselive.util.ActivityUtils.dip2px(this, 10);
                    subjectLayoutParams.bottomMargin = com.evnevia.courselive.util.ActivityUtils.dip2px(this, 10);
                    layoutParams.topMargin = com.evnevia.courselive.util.ActivityUtils.dip2px(this, 0);
                    subjectCheckBox.setLayoutParams(subjectLayoutParams);
                    subjectCheckBox.setText(subjectName);
                    subjectCheckBox.setContentDescription(subjectCode);
                    subjectCheckBox.setTextColor(getResources().getColor(R.color.grade_checkbox_select));
                    subjectCheckBox.setButtonDrawable(null);
                    subjectCheckBox.setBackground(getResources().getDrawable(R.drawable.checkbox_subject_style));
                    subjectCheckBox.setGravity(Gravity.CENTER);
                    flowSubjectLayout.addView(subjectCheckBox);
                    //科目选择监听
                    subjectCheckBox.setOnCheckedChangeListener((subjectButton, subjectChecked) -> {
                        int childCount = flowSubjectLayout.getChildCount();
                        for (int childIndex = 0; childIndex < childCount; childIndex++) {
                            CheckBox subjectChild = (CheckBox) flowSubjectLayout.getChildAt(childIndex);
                            if (subjectChecked) {
                                subjectCodeParam = subjectButton.getContentDescription().toString();
                                subject = subjectName;
                                if (subjectCode.equals(subjectChild.getContentDescription())) {
                                    setCheckBoxSelected(subjectChild);
                                } else {
                                    setCheckBoxSelect(subjectChild);
                                }
                            } else {
                                // On uncheck only this box's look is reset.
                                setCheckBoxSelect(subjectCheckBox);
                                // Unchecking the picked subject leaves none picked.
                                if (subjectCode.equals(subjectCodeParam)) {
                                    subjectCodeParam = null;
                                }
                            }
                        }
                    });
                }
                // Shows the subject area of the checked grade's group, found by its captured
                // index, and hides every other group's.
                for (int groupIndex = 0; groupIndex < subjectFloatLayout.size(); groupIndex++) {
                    if (groupIndex == position) {
                        subjectFloatLayout.get(groupIndex).setVisibility(View.VISIBLE);
                        subjectTextViewList.get(groupIndex).setVisibility(View.VISIBLE);
                    } else {
                        subjectFloatLayout.get(groupIndex).setVisibility(View.GONE);
                        subjectTextViewList.get(groupIndex).setVisibility(View.GONE);
                    }
                }
            } else {
                // On uncheck, the box's text colour goes back to the unselected one.
                setCheckBoxSelect(checkBox);
            }
        }
        // This runs on uncheck as well and then clears the code. When A is checked, unchecking B
        // re-enters with B's code, but A's outer call finishes last, so A's code is kept.
        gradeCodeParam = isChecked ? buttonView.getContentDescription().toString() : null;
        // The name follows the same order as the code: the checked box's call finishes last, so
        // its name is the one kept.
        grade = buttonView.getText().toString();
    }

    //设置年级放入默认值
    private void setCheckBoxSelect(CheckBox checkBox) {
        checkBox.setTextColor(getResources().getColor(R.color.grade_checkbox_select));
        checkBox.setChecked(false);
    }

    //设置年级为选中值
    private void setCheckBoxSelected(CheckBox checkBox) {
        checkBox.setTextColor(getResources().getColor(R.color.grade_checkbox_selected));
        checkBox.setChecked(true);
    }

    @Override
    public void fail(String errorStr) {
        ToastUtils.showShort(errorStr);
    }

    @OnClick(R.id.btn_complete)
    public void onViewClicked() {
        // The grade is checked first, so with neither picked only the grade message shows.
        if (TextUtils.isEmpty(gradeCodeParam)) {
            ToastUtils.showShort("请选择年级");
            return;
        }
        if (TextUtils.isEmpty(subjectCodeParam)) {
            ToastUtils.showShort("请选择科目");
            return;
        }
        // The picked codes and identity "2" go to the presenter; the result comes back in
        // changeIdentitySuccess or fail.
        mPresenter.getChangeIdentity(new ChangeIdentityBean(gradeCodeParam, subjectCodeParam, "2"));
    }

    @Override
    public void onBackPressed() {
        if (!fromPersonInfo) {
            //双击再按一次退出程序
            long now = System.currentTimeMillis();
            if (now - firstTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = now;
            } else {
                ActivityUtils.finishAllActivities();
            }
        } else {
            // Opened from person info, back simply closes this screen with no result set.
            super.onBackPressed();
        }
    }
}

/*
 * Shows a form that either creates a classroom or edits an existing one, chosen by whether the
 * launching intent carries extras. In edit mode the classroom is fetched first and its name and
 * stored codes seed the form; in both modes the billing explanation then supplies a nested
 * class-grade-subject tree and the rule list. Three chained spinners walk that tree, each
 * selection rebuilding the spinner below it and updating the gradeType, gradeCode and subjectsCode
 * fields. Pressing next sends those fields with the typed name to the create or update endpoint
 * and, on success, moves to EditClassRoomStudentActivity with the classroom id.
 */
package com.evnevia.courselive.ui.teacher.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.evnevia.courselive.R;
import com.evnevia.courselive.app.AppConst;
import com.evnevia.courselive.model.BaseResponseData;
import com.evnevia.courselive.ui.base.BaseActivity;
import com.evnevia.courselive.ui.common.activity.BasePresenter;
import com.evnevia.courselive.ui.common.bean.CurriculumIdBean;
import com.evnevia.courselive.ui.common.bean.DeleteCurriculumEvent;
import com.evnevia.courselive.ui.teacher.adapter.ClassSpinnerAdapter;
import com.evnevia.courselive.ui.teacher.adapter.GradeSpinnerAdapter;
import com.evnevia.courselive.ui.teacher.adapter.RuleAdapter;
import com.evnevia.courselive.ui.teacher.adapter.SubjectSpinnerAdapter;
import com.evnevia.courselive.ui.teacher.bean.BillExBean;
import com.evnevia.courselive.ui.teacher.bean.CreatClassRoomResponse;
import com.evnevia.courselive.ui.teacher.bean.CreatClassroomBean;
import com.evnevia.courselive.ui.teacher.bean.EditClassroomBean;
import com.evnevia.courselive.ui.teacher.bean.UpdateClassroomBean;
import com.evnevia.courselive.util.ActivityUtils;
import com.evnevia.courselive.util.CurriculumTipDialogUtils;
import com.evnevia.courselive.util.PrefUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 创建/编辑教室activity
 */

public class EditClassRoomActivity extends BaseActivity {

    @BindView(R.id.tv_common_toolbar_white_center)
    TextView tvCommonToolbarWhiteCenter;
    @BindView(R.id.tv_common_toolbar_white_right)
    TextView tvCommonToolbarWhiteRight;
    @BindView(R.id.et_class_name)
    EditText etClassName;
    @BindView(R.id.spinner_class)
    Spinner spinnerClass;
    @BindView(R.id.spinner_grade)
    Spinner spinnerGrade;
    @BindView(R.id.spinner_subject)
    Spinner spinnerSubject;
    @BindView(R.id.rv_rule)
    RecyclerView rvRule;
    /**
     * True when the activity was started without extras; it picks the title, the endpoint and the
     * isCreat flag passed on to the student page.
     */
    private boolean isCreat;
    /**
     * Classroom id read from the intent in edit mode; stays null in create mode, where the id
     * comes from the create response instead.
     */
    private String curriculumId;
    /**
     * Classroom loaded by getClassInfo; null in create mode, which is what makes the three spinner
     * methods skip preselection.
     */
    private UpdateClassroomBean.DataBean data;
    /**
     * Top level of the tree from the billing explanation: each entry has a gradeType and its own
     * grade list, and each grade has a gradeCode and a subjects list.
     */
    private List<BillExBean.DataBean.GradeListBeanX> gradeList;
    private String gradeCode;
    private String subjectsCode;
    /**
     * Stays -1 until a class entry is matched or selected, and is sent as -1 if neither happens.
     */
    private int gradeType = -1;

    /**
     * Returns no presenter; the requests below are made directly with OkGo from this activity.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_edit_classroom;
    }

    @Override
    public void initView() {
        isCreat = getIntent().getExtras() == null;
        tvCommonToolbarWhiteCenter.setText(isCreat ? "创建教室" : "教室编辑");
        // Hidden in create mode, where there is no curriculumId to delete.
        tvCommonToolbarWhiteRight.setVisibility(isCreat ? View.GONE : View.VISIBLE);
        tvCommonToolbarWhiteRight.setText("删除教室");
        tvCommonToolbarWhiteRight.setOnClickListener(v -> {
            CurriculumTipDialogUtils curriculumDialog = new CurriculumTipDialogUtils(EditClassRoomActivity.this,
                R.layout.dialog_curriculum_tip,
                new int[]{R.id.tv_opt1, R.id.tv_opt2, R.id.iv_close}, "提示", "是否删除当前教室", "确定", "取消");
            curriculumDialog.setOnCenterItemClickListener((dialog, view) -> {
                // Only the tv_opt1 button, labelled 确定, sends the delete request; the other two
                // ids registered with the dialog trigger nothing in this listener.
                if (view.getId() == R.id.tv_opt1) {
                    CurriculumIdBean curriculumIdBean = new CurriculumIdBean(curriculumId);
                    OkGo.<String>post(AppConst.BASE_URL + "curriculum/deleteCurriculum")
                        .headers(new HttpHeaders("token", PrefUtils.getLoginedToken()))
                        .upJson(new Gson().toJson(curriculumIdBean))
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                LogUtils.e(response.body());
                                BaseResponseData baseResponseData = new Gson().fromJson(response.body(), BaseResponseData.class);
                                if (baseResponseData.getStatus() == 1) {
                                    // Announces the deletion on the default EventBus before
                                    // showing the toast and closing the page.
                                    EventBus.getDefault().post(new DeleteCurriculumEvent());
                                    ToastUtils.showShort("删除成功");
                                    finish();
                                } else {
                                    // Any other status goes to PrefUtils.handleError with the
                                    // server message and the page stays open.
                                    PrefUtils.handleError(baseResponseData.getStatus(), EditClassRoomActivity.this, baseResponseData.getMessage());
                                }
                            }
                        });
                }
            });
            curriculumDialog.show();
        });
        // The layout manager is set up front so the rule adapter attached later in
        // getChargeIntroduce has one to lay out with.
        rvRule.setLayoutManager(new LinearLayoutManager(this));
        // Edit mode loads the classroom before the billing explanation so that data is already set
        // when the spinners are built; create mode goes straight to the billing explanation.
        if (!isCreat) {
            curriculumId = getIntent().getExtras().getString("curriculumId");
            getClassInfo();
        } else {
            getChargeIntroduce();
        }
    }

    /**
     * 获取教室信息
     */
    private void getClassInfo() {
        OkGo.<String>get(AppConst.BASE_URL + "curriculum/getCurriculumById")
            .headers(new HttpHeaders("token", PrefUtils.getLoginedToken()))
            .params("curriculumId", curriculumId)
            .execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    UpdateClassroomBean updateClassroomBean = new Gson().fromJson(response.body(), UpdateClassroomBean.class);
                    // Any other status goes to PrefUtils.handleError with the server message. The
                    // form stays empty and the billing explanation is never requested.
                    if (updateClassroomBean.getStatus() == 1) {
                        LogUtils.e(response.body());
                        data = updateClassroomBean.getData();
                        etClassName.setText(data.getCurriculumName());
                        // Called only after data is assigned, so classSpinner sees the loaded
                        // codes and can preselect them.
                        getChargeIntroduce();
                    } else {
                        PrefUtils.handleError(updateClassroomBean.getStatus(), EditClassRoomActivity.this, updateClassroomBean.getMessage());
                    }
                }
            });
    }

    /**
     * 获取收费说明
     */
    private void getChargeIntroduce() {
        OkGo.<String>get(AppConst.BASE_URL + "curriculum/getCurriculumBillingExplain")
            .headers(new HttpHeaders("token", PrefUtils.getLoginedToken()))
            .execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    BillExBean billExBean = new Gson().fromJson(response.body(), BillExBean.class);
                    // On a failed status the spinners and rule list stay empty.
                    if (billExBean.getStatus() == 1) {
                        gradeList = billExBean.getData().getGradeList();
                        rvRule.setAdapter(new RuleAdapter(R.layout.item_meaccount_rule, billExBean.getData().getCourseComputeRuleList()));
                        classSpinner();
                    } else {
                        PrefUtils.handleError(billExBean.getStatus(), EditClassRoomActivity.this, billExBean.getMessage());
                    }
                }
            });
    }

    /**
     * Fills the class spinner from gradeList. With loaded data it selects the first entry whose
     * gradeType equals the stored one: a stored 2 against types [1, 2, 3] selects position 1, sets
     * gradeType to 2 and builds the grade spinner for position 1; with no match it still builds
     * the grade spinner for position 0 but leaves gradeType unchanged. In create mode the grade
     * spinner is built only when the listener reports a selection.
     */
    private void classSpinner() {
        // 适配器
        ClassSpinnerAdapter classSpinnerAdapter = new ClassSpinnerAdapter(this, gradeList);
        // 加载适配器
        spinnerClass.setAdapter(classSpinnerAdapter);
        int index = 0;
        if (data != null) {
            for (int i = 0; i < gradeList.size(); i++) {
                if (data.getGradeType() == gradeList.get(i).getGradeType()) {
                    spinnerClass.setSelection(i, true);
                    gradeType = gradeList.get(i).getGradeType();
                    index = i;
                    break;
                }
            }
            gradeSpinner(index);
        }
        // Each selection updates gradeType and replaces the grade spinner's adapter and listener
        // with ones for the chosen class entry.
        spinnerClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                gradeType = gradeList.get(pos).getGradeType();
                gradeSpinner(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Same pattern one level down: lists the grades of the class entry at classPosition and, with
     * loaded data, selects and records the grade whose gradeCode equals the stored one, then
     * builds the subject spinner for that grade, or for position 0 when none matches.
     */
    private void gradeSpinner(int classPosition) {
        // 适配器
        GradeSpinnerAdapter gradeSpinnerAdapter = new GradeSpinnerAdapter(this, gradeList.get(classPosition).getGradeList());
        // 加载适配器
        spinnerGrade.setAdapter(gradeSpinnerAdapter);
        int index = 0;
        if (data != null) {
            for (int i = 0; i < gradeList.get(classPosition).getGradeList().size(); i++) {
                if (data.getGradeCode().equals(gradeList.get(classPosition).getGradeList().get(i).getGradeCode())) {
                    spinnerGrade.setSelection(i, true);
                    gradeCode = gradeList.get(classPosition).getGradeList().get(i).getGradeCode();
                    index = i;
                    break;
                }
            }
            subjectSpinner(classPosition, index);
        }
        // The listener captures classPosition, so grade lookups use the class entry this adapter
        // was built for; a later class change installs a fresh listener with the new position.
        spinnerGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                gradeCode = gradeList.get(classPosition).getGradeList().get(pos).getGradeCode();
                subjectSpinner(classPosition, pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Lowest level: lists the subjects of the grade at gradePosition and, with loaded data,
     * selects and records the matching subjectsCode; with no match subjectsCode keeps whatever
     * value it already had.
     */
    private void subjectSpinner(int classPosition, int gradePosition) {
        SubjectSpinnerAdapter subjectSpinnerAdapter = new SubjectSpinnerAdapter(this, gradeList.get(classPosition).getGradeList()
            .get(gradePosition).getSubjectsList());
        // 加载适配器
        spinnerSubject.setAdapter(subjectSpinnerAdapter);
        if (data != null) {
            for (int i = 0; i < gradeList.get(classPosition).getGradeList().get(gradePosition).getSubjectsList().size(); i++) {
                if (data.getSubjectsCode().equals(gradeList.get(classPosition).getGradeList().get(gradePosition).getSubjectsList().get(i).getSubjectsCode())) {
                    spinnerSubject.setSelection(i, true);
                    subjectsCode = gradeList.get(classPosition).getGradeList().get(gradePosition).getSubjectsList().get(i).getSubjectsCode();
                    break;
                }
            }
        }

        // Only updates subjectsCode; no further spinner depends on the subject.
        spinnerSubject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                subjectsCode = gradeList.get(classPosition).getGradeList().get(gradePosition).getSubjectsList().get(pos).getSubjectsCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @OnClick({R.id.rl_common_toolbar_white_left, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_common_toolbar_white_left:
                finish();
                break;
            case R.id.tv_next:
                // Only the name is validated; gradeCode, gradeType and subjectsCode are sent as
                // they stand at this moment.
                String className = etClassName.getText().toString();
                if (TextUtils.isEmpty(className)) {
                    ToastUtils.showShort("请填写班级名称");
                    return;
                }
                // The same waiting text is shown in both modes; each request hides it in its
                // onFinish.
                showWaitingDialog("创建教室中...");
                if (isCreat) {
                    creatClassRoom(className);
                } else {
                    updateClassRoom(className);
                }
                break;
        }
    }

    /**
     * 编辑教室
     */
    private void updateClassRoom(String className) {
        // Carries the existing curriculumId together with the current form values.
        EditClassroomBean editClassroomBean = new EditClassroomBean(curriculumId, className, gradeCode, gradeType, subjectsCode);
        OkGo.<String>post(AppConst.BASE_URL + "curriculum/updateCurriculum")
            .headers(new HttpHeaders("token", PrefUtils.getLoginedToken()))
            .upJson(new Gson().toJson(editClassroomBean))
            .execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    LogUtils.e(response.body());
                    CreatClassRoomResponse creatClassRoomResponse = new Gson().fromJson(response.body(), CreatClassRoomResponse.class);
                    // On success hands the same id to EditClassRoomStudentActivity with isCreat
                    // false, then finishes so back does not return to this form.
                    if (creatClassRoomResponse.getStatus() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("curriculumId", curriculumId);
                        bundle.putBoolean("isCreat", false);
                        ActivityUtils.openPage(EditClassRoomActivity.this, bundle, EditClassRoomStudentActivity.class);
                        finish();
                    } else {
                        PrefUtils.handleError(creatClassRoomResponse.getStatus(), EditClassRoomActivity.this, creatClassRoomResponse.getMessage());
                    }
                }

                @Override
                public void onFinish() {
                    // OkGo calls onFinish after success or error, so the waiting dialog closes
                    // either way.
                    hideWaitingDialog();
                }
            });
    }

    /**
     * 创建教室
     */
    private void creatClassRoom(String className) {
        // No id is sent here; the server assigns one and returns it.
        CreatClassroomBean creatClassroomBean = new CreatClassroomBean(className, gradeCode, gradeType, subjectsCode);
        OkGo.<String>post(AppConst.BASE_URL + "curriculum/createCurriculum")
            .headers(new HttpHeaders("token", PrefUtils.getLoginedToken()))
            .upJson(new Gson().toJson(creatClassroomBean))
            .execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    LogUtils.e(response.body());
                    CreatClassRoomResponse creatClassRoomResponse = new Gson().fromJson(response.body(), CreatClassRoomResponse.class);
                    if (creatClassRoomResponse.getStatus() == 1) {
                        // The new id arrives as the response data and shadows the field, which
                        // stays null in create mode.
                        String curriculumId = creatClassRoomResponse.getData();
                        Bundle bundle = new Bundle();
                        bundle.putString("curriculumId", curriculumId);
                        // Passes isCreat true, where the update path passes false.
                        bundle.putBoolean("isCreat", true);
                        ActivityUtils.openPage(EditClassRoomActivity.this, bundle, EditClassRoomStudentActivity.class);
                        finish();
                    } else {
                        PrefUtils.handleError(creatClassRoomResponse.getStatus(), EditClassRoomActivity.this, creatClassRoomResponse.getMessage());
                    }
                }

                @Override
                public void onFinish() {
                    hideWaitingDialog();
                }
            });
    }
}

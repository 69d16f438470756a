/*
 * Lets a teacher choose which students belong to one curriculum. initView loads the teacher's
 * students for that curriculum into a checkable list. Each row's applyStatus (1 or 0) holds the
 * selection, which row clicks, the select-all box, the counter and the submit step all read and
 * write. Students chosen on AddNewStudentActivity come back as an AddStudentEvent and are inserted
 * at the top, already selected. Pressing complete sends the selected user ids to the invite
 * endpoint. On success the page either opens the curriculum detail or broadcasts refresh events,
 * and then closes.
 */
package com.evnevia.courselive.ui.teacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.evnevia.courselive.R;
import com.evnevia.courselive.app.AppConst;
import com.evnevia.courselive.eventbus.model.AddStudentEvent;
import com.evnevia.courselive.ui.base.BaseActivity;
import com.evnevia.courselive.ui.common.activity.BasePresenter;
import com.evnevia.courselive.ui.common.activity.CurriculumDetailActivity;
import com.evnevia.courselive.ui.common.bean.CurriculumDetailEvent;
import com.evnevia.courselive.ui.teacher.adapter.StudentAdapter;
import com.evnevia.courselive.ui.teacher.bean.AddStudentResponse;
import com.evnevia.courselive.ui.teacher.bean.AddStudentToClassRoomBean;
import com.evnevia.courselive.ui.teacher.bean.AllStudentResponse;
import com.evnevia.courselive.util.ActivityUtils;
import com.evnevia.courselive.util.PrefUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditClassRoomStudentActivity extends BaseActivity {
    @BindView(R.id.tv_common_toolbar_white_center)
    TextView tvCommonToolbarWhiteCenter;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.rv_student)
    RecyclerView rvStudent;
    private StudentAdapter studentAdapter;
    private TextView tvSelectNum;
    /**
     * Read from the intent extra and sent with both requests. The fallback "0" makes initView
     * close the page at once.
     */
    private String curriculumId;
    /**
     * Chooses what a successful submit does: open the detail page, or only post refresh events. It
     * is false when the extra is absent.
     */
    private boolean isCreat;

    @Override
    public void initView() {
        // getExtras() must be non-null here. A missing curriculumId extra falls back to "0".
        curriculumId = getIntent().getExtras().getString("curriculumId", "0");
        if (curriculumId.equals("0")) {
            // Without a curriculum there is nothing to load or invite, so the page closes and the
            // rest of the setup is skipped.
            this.finish();
            return;
        }
        isCreat = getIntent().getExtras().getBoolean("isCreat", false);
        tvCommonToolbarWhiteCenter.setText("学生编辑");
        ((SimpleItemAnimator) rvStudent.getItemAnimator()).setSupportsChangeAnimations(false);
        rvStudent.setLayoutManager(new LinearLayoutManager(this));
        studentAdapter = new StudentAdapter(R.layout.item_student_list);
        rvStudent.setAdapter(studentAdapter);

        tvSelectNum = findViewById(R.id.tv_select_num);
        // Passes the ids of the rows selected now so the next page knows who is already chosen.
        // For example, statuses 1,0,1 for users 7,8,9 send [7,9].
        findViewById(R.id.tv_add_student).setOnClickListener(v -> {
            //添加新学生
            ArrayList<Integer> idList = new ArrayList<>();
            for (AllStudentResponse.DataBean.ListBean bean : studentAdapter.getData()) {
                if (bean.getApplyStatus() == 1) {
                    idList.add(bean.getUserId());
                }
            }
            Bundle bundle = new Bundle();
            bundle.putIntegerArrayList("idList", idList);
            ActivityUtils.openPage(EditClassRoomStudentActivity.this, bundle, AddNewStudentActivity.class);
        });
        CheckBox cbSelectAllStudent = findViewById(R.id.cb_select_all_student);
        // Select-all writes one status into every row, so the counter is all or none. With 5 rows,
        // checking shows 5/5 and unchecking shows 0/5.
        cbSelectAllStudent.setOnCheckedChangeListener((buttonView, isChecked) -> {
            for (AllStudentResponse.DataBean.ListBean bean : studentAdapter.getData()) {
                bean.setApplyStatus(isChecked ? 1 : 0);
            }
            studentAdapter.notifyDataSetChanged();
            int size = studentAdapter.getData().size();
            tvSelectNum.setText("已选择学生人数：" + (isChecked ? size : 0) + "/" + size);
        });
        studentAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<AllStudentResponse.DataBean.ListBean> data = studentAdapter.getData();
            int applyStatus = data.get(position).getApplyStatus();
            data.get(position).setApplyStatus(applyStatus == 0 ? 1 : 0);
            // Adapter positions count header views, so the data index is shifted by the header
            // count to refresh the right row.
            studentAdapter.notifyItemChanged(position + studentAdapter.getHeaderLayoutCount());
            setSelectNum();
        });
        getAllStudent();
    }

    /**
     * Recounts from the adapter data on each call instead of keeping a running total, so toggles,
     * inserts and reloads stay in step. For example, 2 selected of 6 rows shows 2/6.
     */
    private void setSelectNum() {
        int selectedCount = 0;
        for (AllStudentResponse.DataBean.ListBean bean : studentAdapter.getData()) {
            if (bean.getApplyStatus() == 1) {
                selectedCount++;
            }
        }
        tvSelectNum.setText("已选择学生人数：" + selectedCount + "/" + studentAdapter.getData().size());
    }

    /**
     * 获取全部学生
     */
    private void getAllStudent() {
        // Fetches the full list for this curriculum. The applyStatus each row carries in the
        // response becomes the starting selection.
        OkGo.<String>get(AppConst.BASE_URL + "curriculum/getTeacherAllStudent")
                .headers(new HttpHeaders("token", PrefUtils.getLoginedToken()))
                .params("curriculumId", curriculumId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AllStudentResponse allStudentResponse = new Gson().fromJson(response.body(), AllStudentResponse.class);
                        // Status 1 means success. Any other status goes to PrefUtils.handleError
                        // with the server message, and the list is left as it was.
                        if (allStudentResponse.getStatus() == 1) {
                            studentAdapter.setNewData(allStudentResponse.getData().getList());
                            setSelectNum();
                        } else {
                            PrefUtils.handleError(allStudentResponse.getStatus(), EditClassRoomStudentActivity.this, allStudentResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * Runs on the main thread because it changes the adapter. Each new row is built with status 1,
     * so it counts as selected. The rows go in at index 0, ahead of the loaded ones, and the list
     * scrolls up to show them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addStudent(AddStudentEvent event) {
        List<AllStudentResponse.DataBean.ListBean> list = new ArrayList<>();
        for (AddStudentResponse.DataBean.ListBean bean : event.getData()) {
            list.add(new AllStudentResponse.DataBean.ListBean(1, bean.getHeadImg(), bean.getPhone(), bean.getUserId(), bean.getUserName()));
        }
        studentAdapter.addData(0, list);
        setSelectNum();
        rvStudent.scrollToPosition(0);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; this page makes its own requests.
        return null;
    }

    @Override
    public boolean isRegisterEventBus() {
        // Returning true asks the base activity to register this page, which the addStudent
        // subscriber depends on.
        return true;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_edit_classroom_student;
    }

    @OnClick({R.id.rl_common_toolbar_white_left, R.id.tv_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_common_toolbar_white_left:
                finish();
                break;
            case R.id.tv_complete:
                // Two parallel lists built from the same selected rows: ids for the request, and
                // row copies that are broadcast after a successful edit.
                List<Integer> list = new ArrayList<>();
                List<AddStudentResponse.DataBean.ListBean> beanList = new ArrayList<>();
                for (AllStudentResponse.DataBean.ListBean bean : studentAdapter.getData()) {
                    if (bean.getApplyStatus() == 1) {
                        list.add(bean.getUserId());
                        beanList.add(new AddStudentResponse.DataBean.ListBean(bean.getHeadImg(), bean.getPhone(), bean.getUserId(), bean.getUserName()));
                    }
                }
                // With nothing selected the user is warned and no request is sent, so the waiting
                // dialog never appears.
                if (list.size() == 0) {
                    ToastUtils.showShort("请选择学生");
                    return;
                }
                showWaitingDialog("加载中...");
                addStudentToClassRoom(list, beanList);
                break;
            default:
                break;
        }
    }

    private void addStudentToClassRoom(List<Integer> list, List<AddStudentResponse.DataBean.ListBean> listBeans) {
        AddStudentToClassRoomBean addStudentToClassRoomBean = new AddStudentToClassRoomBean(list, curriculumId);
        // Success is judged by the body containing the text 成功, not by a parsed status. Any other
        // body leaves the page open.
        OkGo.<String>post(AppConst.BASE_URL + "curriculum/inviteStudent").headers(new HttpHeaders("token", PrefUtils.getLoginedToken())).upJson(new Gson().toJson(addStudentToClassRoomBean)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.body().contains("成功")) {
                    // In create mode the new curriculum's detail page is opened with the same id.
                    if (isCreat) {
                        ToastUtils.showShort("创建成功");
                        Bundle bundle = new Bundle();
                        bundle.putString("curriculumId", curriculumId);
                        ActivityUtils.openPage(EditClassRoomStudentActivity.this, bundle, CurriculumDetailActivity.class);
                    } else {
                        ToastUtils.showShort("编辑成功");
                        // In edit mode the curriculum detail is told to refresh, and the selected
                        // rows are sent to the student list page, which replaces its list with
                        // them.
                        EventBus.getDefault().post(new CurriculumDetailEvent());
                        EventBus.getDefault().post(new AddStudentEvent(listBeans));
                    }
                    finish();
                }

            }

            // onFinish runs when the request ends, on success or error, so the dialog shown before
            // the request is dismissed in both cases.
            @Override
            public void onFinish() {
                hideWaitingDialog();
            }
        });
    }
}

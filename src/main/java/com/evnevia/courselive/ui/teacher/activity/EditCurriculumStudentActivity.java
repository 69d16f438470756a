/*
 * Shows and edits the students of one curriculum. initView sets up a paged list, fetches the first
 * page and wires rename and remove actions on each row. Further pages come from
 * getCurriculumStudentList when the load-more footer asks for them. A rename goes to editStudent.
 * Removal drops the row locally, then posts the remaining user ids to the invite endpoint as the
 * new full list. Adding opens EditClassRoomStudentActivity, whose AddStudentEvent replaces this
 * list and disarms the next load-more.
 */
package com.evnevia.courselive.ui.teacher.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.evnevia.courselive.R;
import com.evnevia.courselive.app.AppConst;
import com.evnevia.courselive.eventbus.model.AddStudentEvent;
import com.evnevia.courselive.ui.base.BaseActivity;
import com.evnevia.courselive.ui.common.activity.BasePresenter;
import com.evnevia.courselive.ui.common.bean.CurriculumDetailEvent;
import com.evnevia.courselive.ui.teacher.adapter.EditStudentAdapter;
import com.evnevia.courselive.ui.teacher.bean.AddStudentResponse;
import com.evnevia.courselive.ui.teacher.bean.AddStudentToClassRoomBean;
import com.evnevia.courselive.ui.teacher.bean.CurriculumStudentBean;
import com.evnevia.courselive.ui.teacher.bean.EditNameBean;
import com.evnevia.courselive.util.ActivityUtils;
import com.evnevia.courselive.util.CurriculumTipDialogUtils;
import com.evnevia.courselive.util.EditStudentDialogUtils;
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

public class EditCurriculumStudentActivity extends BaseActivity {
    @BindView(R.id.tv_common_toolbar_white_center)
    TextView tvCommonToolbarWhiteCenter;
    @BindView(R.id.tv_select_num)
    TextView tvSelectNum;
    @BindView(R.id.rv_student)
    RecyclerView rvStudent;
    private EditStudentAdapter editStudentAdapter;
    private EditStudentDialogUtils editStudentDialogUtils;
    private String curriculumId;
    /**
     * Counts load-more rounds. At 0 a response replaces the list; above 0 it is appended. It is
     * not sent with the request.
     */
    private int page = 0;
    private CurriculumTipDialogUtils curriculumTipDialogUtils;
    /**
     * Cleared by addStudent so the next load-more ends the footer instead of fetching, then set
     * back to true.
     */
    private boolean isAdd = true;
    /**
     * Row index shared between the item click and the dialogs. The dialogs are made once and read
     * this value when a button is pressed.
     */
    private int mPosition;

    @Override
    public void initView() {
        tvCommonToolbarWhiteCenter.setText("学生编辑");
        rvStudent.setLayoutManager(new LinearLayoutManager(this));
        editStudentAdapter = new EditStudentAdapter(R.layout.item_curriculum_student_list);
        rvStudent.setAdapter(editStudentAdapter);
        //上拉加载更多
        editStudentAdapter.setOnLoadMoreListener(() -> {
            // With isAdd true, page 0 becomes 1 and the response is appended. Right after an
            // AddStudentEvent, this one call only ends loading and re-arms the flag.
            if (isAdd) {
                ++page;
                getStudentList();
            } else {
                isAdd = true;
                editStudentAdapter.loadMoreEnd(true);
            }
        }, rvStudent);
        editStudentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_edit_name:
                    mPosition = position;
                    showEditNameDialog();
                    break;
                case R.id.iv_del:
                    mPosition = position;
                    // The dialog and its listener are made once. The listener reads mPosition at
                    // confirm time, so it acts on the row tapped last.
                    if (curriculumTipDialogUtils == null) {
                        curriculumTipDialogUtils = new CurriculumTipDialogUtils(EditCurriculumStudentActivity.this, R.layout.dialog_curriculum_tip, new int[]{R.id.tv_opt1, R.id.tv_opt2, R.id.iv_close}, "提示", "是否移出当前同学", "取消", "确认");
                        curriculumTipDialogUtils.setOnCenterItemClickListener((utils, clicked) -> {
                            if (clicked.getId() == R.id.tv_opt2) {
                                delStudent(mPosition);
                            }
                        });
                    }
                    curriculumTipDialogUtils.show();
                    break;
                default:
                    break;
            }
        });
        // Read after the listeners are set but before the first fetch, which needs it.
        curriculumId = getIntent().getExtras().getString("curriculumId");
        getStudentList();
    }

    private void showEditNameDialog() {
        if (editStudentDialogUtils == null) {
            editStudentDialogUtils = new EditStudentDialogUtils(this, R.layout.dialog_edit_name, new int[]{R.id.tv_cancel, R.id.tv_confim});
            editStudentDialogUtils.setOnCenterItemClickListener((utils, view, result) -> {
                if (view.getId() == R.id.tv_confim) {
                    // An empty name is rejected before any request is made.
                    if (TextUtils.isEmpty(result)) {
                        ToastUtils.showShort("备注不能为空");
                        return;
                    }
                    editStudentName(mPosition, result);
                }
            });
            // Clearing the field on dismiss stops the previous entry from showing the next time
            // the dialog opens.
            editStudentDialogUtils.setOnDismissListener(dialog -> editStudentDialogUtils.clearTxt());
        }
        editStudentDialogUtils.show();
        // The chosen row's current name is shown as the hint.
        editStudentDialogUtils.setHint(editStudentAdapter.getData().get(mPosition).getUserName());
    }

    /**
     * The row is captured when the request is sent, and after success it is updated wherever it
     * stands then.
     */
    private void editStudentName(int position, String name) {
        CurriculumStudentBean.DataBean.ListBean bean = editStudentAdapter.getData().get(position);
        EditNameBean editNameBean = new EditNameBean(name, bean.getUserId());
        OkGo.<String>post(AppConst.BASE_URL + "curriculum/editStudent").headers(new HttpHeaders("token", PrefUtils.getLoginedToken())).upJson(new Gson().toJson(editNameBean)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Success is judged by the body containing 成功, the same as the other requests
                // here.
                if (response.body().contains("成功")) {
                    ToastUtils.showShort("编辑成功");
                    bean.setUserName(name);
                    // If the row has left the list in the meantime, indexOf gives -1 and no
                    // refresh is requested. The captured object still gets the new name.
                    int index = editStudentAdapter.getData().indexOf(bean);
                    if (index >= 0) {
                        editStudentAdapter.notifyItemChanged(index);
                    }
                } else {
                    ToastUtils.showShort("编辑失败");
                }
            }
        });
    }

    private void getStudentList() {
        OkGo.<String>get(AppConst.BASE_URL + "curriculum/getCurriculumStudentList")
                .headers(new HttpHeaders("token", PrefUtils.getLoginedToken()))
                .params("curriculumId", curriculumId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        CurriculumStudentBean bean = new Gson().fromJson(response.body(), CurriculumStudentBean.class);
                        if (bean.getStatus() == 1) {
                            // On page 0 the server total is shown as the count. A total of 0 ends
                            // the footer at once, with its end view hidden.
                            if (page == 0) {
                                tvSelectNum.setText("学生人数：" + bean.getData().getTotal());
                                if (bean.getData().getTotal() == 0) {
                                    editStudentAdapter.loadMoreEnd(true);
                                }
                                editStudentAdapter.setNewData(bean.getData().getList());
                            } else {
                                editStudentAdapter.addData(bean.getData().getList());
                            }
                            // hasNextPage decides whether the footer stays ready for another round
                            // or shows the end.
                            if (bean.getData().isHasNextPage()) {
                                editStudentAdapter.loadMoreComplete();
                            } else {
                                editStudentAdapter.loadMoreEnd();
                            }
                        } else {
                            // Any status other than 1 shows the server message and fails the
                            // load-more. The list is left untouched.
                            ToastUtils.showShort(bean.getMessage());
                            onError(response);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The failed page is asked again from the retry footer.
                        if (page > 0) {
                            // Rolling back keeps page equal to the last page that loaded. A failed
                            // page 2 returns it to 1, so a retry raises it to 2 again. Page 0
                            // stays 0.
                            page--;
                        }
                        editStudentAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * 添加学生
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addStudent(AddStudentEvent event) {
        List<CurriculumStudentBean.DataBean.ListBean> list = new ArrayList<>();
        for (AddStudentResponse.DataBean.ListBean bean : event.getData()) {
            list.add(new CurriculumStudentBean.DataBean.ListBean(bean.getHeadImg(), bean.getPhone(), bean.getUserId(), bean.getUserName()));
        }
        // The list now holds only the students from the event, so load-more is disarmed for one
        // round. The count shown is the list size, not a server total.
        isAdd = false;
        // Replaces instead of appending, because the event carries every row selected on the other
        // page.
        editStudentAdapter.setNewData(list);
        tvSelectNum.setText("学生人数：" + editStudentAdapter.getData().size());
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_edit_curriculum_student;
    }

    @OnClick({R.id.rl_common_toolbar_white_left, R.id.tv_add_student})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_common_toolbar_white_left:
                finish();
                break;
            case R.id.tv_add_student:
                Bundle bundle = new Bundle();
                bundle.putString("curriculumId", curriculumId);
                // With isCreat false, the other page broadcasts events and closes instead of
                // opening the detail page.
                bundle.putBoolean("isCreat", false);
                ActivityUtils.openPage(EditCurriculumStudentActivity.this, bundle, EditClassRoomStudentActivity.class);
                break;
            default:
                break;
        }
    }

    //删除当前学生
    public void delStudent(int position) {
        // The row is removed before the request, so the ids below are the remaining students.
        // Removing one of 4 sends 3 ids. If the request fails, only a toast appears and the row
        // stays removed.
        editStudentAdapter.remove(position);
        tvSelectNum.setText("学生人数：" + editStudentAdapter.getData().size());
        List<Integer> list = new ArrayList<>();
        for (CurriculumStudentBean.DataBean.ListBean bean : editStudentAdapter.getData()) {
            list.add(bean.getUserId());
        }
        AddStudentToClassRoomBean addStudentToClassRoomBean = new AddStudentToClassRoomBean(list, curriculumId);
        // The invite endpoint gets the whole remaining list, so a removal works by resubmitting
        // everyone else.
        OkGo.<String>post(AppConst.BASE_URL + "curriculum/inviteStudent").headers(new HttpHeaders("token", PrefUtils.getLoginedToken())).upJson(new Gson().toJson(addStudentToClassRoomBean)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.body().contains("成功")) {
                    // Only the curriculum detail is told to refresh; this list was already updated
                    // before the call.
                    EventBus.getDefault().post(new CurriculumDetailEvent());
                } else {
                    ToastUtils.showShort("编辑失败，请稍后再试");
                }
            }
        });
    }
}

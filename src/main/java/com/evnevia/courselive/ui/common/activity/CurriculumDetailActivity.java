/*
 * Shows one curriculum's header and chapter list, fetched by the curriculumId taken from the
 * launch intent, and lets the user go into the live room. The stored user type picks the role:
 * type 1 gets only a join button, and any other type also gets member editing, chapter creation,
 * classroom editing and a start button. Joining posts live/joinRoom once; starting posts
 * live/beginLivePrevious, shows a tip dialog, and only its confirm button posts live/beginLive.
 * Both successful paths open CurriculumLiveActivity with the room data. getCurriculumDetail feeds
 * setDetail, and EventBus events either refetch the detail, arming a balance dialog through
 * isPlayBack and curriculumDetailEvent, or close the page.
 */
package com.evnevia.courselive.ui.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.evnevia.courselive.R;
import com.evnevia.courselive.app.AppConst;
import com.evnevia.courselive.eventbus.model.RefreshHomeFragmentEvent;
import com.evnevia.courselive.ui.base.BaseActivity;
import com.evnevia.courselive.ui.common.bean.BeginLiveBean;
import com.evnevia.courselive.ui.common.bean.CurriculumBean;
import com.evnevia.courselive.ui.common.bean.CurriculumDetailEvent;
import com.evnevia.courselive.ui.common.bean.CurriculumIdBean;
import com.evnevia.courselive.ui.common.bean.DeleteCurriculumEvent;
import com.evnevia.courselive.ui.common.bean.StartCurriculumConfigBean;
import com.evnevia.courselive.ui.common.bean.StudentJoinCurriculumBean;
import com.evnevia.courselive.ui.student.adapter.CurriculumListAdapter;
import com.evnevia.courselive.ui.student.bean.StudentCurriculumDetailBean;
import com.evnevia.courselive.ui.teacher.activity.CreatChapterActivity;
import com.evnevia.courselive.ui.teacher.activity.EditClassRoomActivity;
import com.evnevia.courselive.ui.teacher.activity.EditCurriculumStudentActivity;
import com.evnevia.courselive.ui.teacher.activity.MyAccountActivity;
import com.evnevia.courselive.util.ActivityUtils;
import com.evnevia.courselive.util.GlideUtils;
import com.evnevia.courselive.util.OpenCurriculumTipDialogUtils;
import com.evnevia.courselive.util.PrefUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程详情页面
 */
public class CurriculumDetailActivity extends BaseActivity {
    /**
     * Views are bound by CurriculumDetailActivity_ViewBinding, which throws if any
     * of these ids is missing from the layout.
     */
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_curriculum_name)
    TextView tvCurriculumName;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_plan)
    TextView tvPlan;
    @BindView(R.id.tv_curriculum_time)
    TextView tvCurriculumTime;
    @BindView(R.id.tv_creat_course)
    TextView tvCreatCourse;
    @BindView(R.id.rv_curriculum)
    RecyclerView rvCurriculum;
    @BindView(R.id.tv_start_course)
    TextView tvStartCourse;
    @BindView(R.id.iv_edit_class)
    ImageView ivEditClass;
    @BindView(R.id.tv_edit_coursemember)
    TextView tvEditCoursemember;
    /**
     * Read once in initView from the launch extras. Every request and every page opened from here
     * passes this string on, and the live-room paths parse it with Integer.valueOf, so it must
     * hold a decimal integer.
     */
    String curriculumId;
    private CurriculumListAdapter curriculumListAdapter;
    /**
     * Last parsed detail response. setDetail reads its data, and setDetail is only reached after a
     * status-1 response.
     */
    private StudentCurriculumDetailBean studentCurriculumDetailBean;
    /**
     * Set by refreshCurriculumDetail and read by setDetail after the refetch; it is cleared only
     * when the teacher balance dialog is actually shown.
     */
    private boolean isPlayBack = false;
    /**
     * Most recent CurriculumDetailEvent, which supplies the teacher flag and the two amounts
     * printed in the balance dialog. It stays null until the first event arrives.
     */
    private CurriculumDetailEvent curriculumDetailEvent;

    @Override
    public void initView() {
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
        // The click lambda below captures userType, so the role is fixed when initView runs even
        // if the stored value changes later.
        int userType = PrefUtils.getLoginedUserType();
        //显示老师的逻辑
        tvEditCoursemember.setVisibility(userType == 1 ? View.GONE : View.VISIBLE);
        tvCreatCourse.setVisibility(userType == 1 ? View.GONE : View.VISIBLE);
        tvStartCourse.setText(userType == 1 ? "加入课堂" : "开始讲课");
        ivEditClass.setVisibility(userType == 1 ? View.GONE : View.VISIBLE);
        // Assumes the intent carries extras with a curriculumId string; with no extras,
        // getExtras() returns null and this line throws. It must run before the fetch at the end
        // of this method.
        curriculumId = getIntent().getExtras().getString("curriculumId");
        //编辑课程成员
        tvEditCoursemember.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("curriculumId", curriculumId);
            ActivityUtils.openPage(CurriculumDetailActivity.this, bundle, EditCurriculumStudentActivity.class);
        });
        //创建章节
        tvCreatCourse.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("curriculumId", curriculumId);
            ActivityUtils.openPage(CurriculumDetailActivity.this, bundle, CreatChapterActivity.class);
        });
        //学生加入课堂，老师开始讲课
        tvStartCourse.setOnClickListener(view -> {
            // Type 1 joins an existing room in a single request. The waiting dialog is hidden in
            // onFinish, which runs after both success and failure.
            if (userType == 1) {
                showWaitingDialog("加入房间中...");
                CurriculumIdBean curriculumIdBean = new CurriculumIdBean(curriculumId);
                OkGo.<String>post(AppConst.BASE_URL + "live/joinRoom")
                        .headers("token", PrefUtils.getLoginedToken())
                        .upJson(new Gson().toJson(curriculumIdBean))
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                LogUtils.e(response.body());
                                StudentJoinCurriculumBean studentJoinCurriculumBean = new Gson().fromJson(response.body(), StudentJoinCurriculumBean.class);
                                // With status 1 the room data is handed to the live page; any
                                // other status goes, with its message, to PrefUtils.handleError.
                                if (studentJoinCurriculumBean.getStatus() == 1) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("roomData",studentJoinCurriculumBean.getData());
                                    // Integer.valueOf turns "12" into 12 but throws
                                    // NumberFormatException for a non-numeric id such as "abc".
                                    bundle.putInt("curriculumId",Integer.valueOf(curriculumId));
                                    ActivityUtils.openPage(CurriculumDetailActivity.this,bundle,CurriculumLiveActivity.class);
                                } else {
                                    PrefUtils.handleError(studentJoinCurriculumBean.getStatus(), CurriculumDetailActivity.this, studentJoinCurriculumBean.getMessage());
                                }
                            }
                            @Override
                            public void onFinish() {
                                hideWaitingDialog();
                            }
                        });
            } else {
                // Any other user type starts in two steps. live/beginLivePrevious only fetches
                // what the tip dialog shows, and the same CurriculumBean body is sent again to
                // live/beginLive after confirmation. No waiting dialog is shown for this first
                // request.
                CurriculumBean curriculumBean = new CurriculumBean(curriculumId);
                OkGo.<String>post(AppConst.BASE_URL + "live/beginLivePrevious")
                        .headers("token", PrefUtils.getLoginedToken())
                        .upJson(new Gson().toJson(curriculumBean))
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                LogUtils.e(response.body());
                                StartCurriculumConfigBean startCurriculumConfigBean = new Gson().fromJson(response.body(), StartCurriculumConfigBean.class);
                                // Only statuses 1 and 12 open the tip dialog. Status 1 shows the
                                // chapter name from data; status 12 shows fixed text and does not
                                // read getData(). Every other status goes to handleError.
                                if (startCurriculumConfigBean.getStatus() == 1 || startCurriculumConfigBean.getStatus() == 12) {
                                    OpenCurriculumTipDialogUtils dialogUtils = new OpenCurriculumTipDialogUtils(CurriculumDetailActivity.this, R.layout.dialog_open_curriculum_tip, new int[]{R.id.tv_opt, R.id.iv_close}, startCurriculumConfigBean.getStatus(), startCurriculumConfigBean.getStatus() == 1 ? startCurriculumConfigBean.getData().getChapterName() : "余额不足");
                                    dialogUtils.setOnCenterItemClickListener((utils, view) -> {
                                        // Only tv_opt is handled here, so a tap on iv_close does
                                        // nothing in this listener.
                                        switch (view.getId()) {
                                            case R.id.tv_opt:
                                                // Status 1 makes confirm start the live session.
                                                // Otherwise, with status 12 as the only other value
                                                // that reaches the dialog, confirm opens
                                                // MyAccountActivity.
                                                if (startCurriculumConfigBean.getStatus() == 1) {
                                                    showWaitingDialog("开启直播中...");
                                                    OkGo.<String>post(AppConst.BASE_URL + "live/beginLive")
                                                            .headers("token", PrefUtils.getLoginedToken())
                                                            .upJson(new Gson().toJson(curriculumBean))
                                                            .execute(new StringCallback() {
                                                                @Override
                                                                public void onSuccess(Response<String> response) {
                                                                    LogUtils.e(response.body());
                                                                    BeginLiveBean beginLiveBean = new Gson().fromJson(response.body(), BeginLiveBean.class);
                                                                    // Any status other than 1 keeps the user on this
                                                                    // page and goes to handleError; onFinish still hides
                                                                    // the waiting dialog.
                                                                    if (beginLiveBean.getStatus() == 1) {
                                                                        Bundle bundle = new Bundle();
                                                                        bundle.putSerializable("roomData",beginLiveBean.getData());
                                                                        bundle.putInt("curriculumId",Integer.valueOf(curriculumId));
                                                                        ActivityUtils.openPage(CurriculumDetailActivity.this,bundle,CurriculumLiveActivity.class);
                                                                    } else {
                                                                        PrefUtils.handleError(beginLiveBean.getStatus(), CurriculumDetailActivity.this, beginLiveBean.getMessage());
                                                                    }
                                                                }
                                                                @Override
                                                                public void onFinish() {
                                                                    hideWaitingDialog();
                                                                }
                                                            });
                                                } else {
                                                    ActivityUtils.openPage(CurriculumDetailActivity.this, MyAccountActivity.class);
                                                }
                                                break;
                                        }
                                    });
                                    dialogUtils.show();
                                } else {
                                    PrefUtils.handleError(startCurriculumConfigBean.getStatus(), CurriculumDetailActivity.this, startCurriculumConfigBean.getMessage());
                                }
                            }
                        });
            }
        });
        // The adapter starts empty. setDetail fills it with setNewData once the detail request
        // succeeds, and refills it on every refresh.
        rvCurriculum.setLayoutManager(new LinearLayoutManager(this));
        curriculumListAdapter = new CurriculumListAdapter(R.layout.item_curriculum_list);
        rvCurriculum.setAdapter(curriculumListAdapter);
        // Both targets receive the chapter's own ids from the tapped row, not this page's
        // curriculumId.
        curriculumListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // position indexes the adapter's current data, which setDetail replaces on every
            // refresh.
            bundle.putString("chapterId",curriculumListAdapter.getData().get(position).getChapterId());
            bundle.putString("curriculumId",curriculumListAdapter.getData().get(position).getCurriculumId());
            switch (view.getId()) {
                case R.id.iv_statistics:
                    ActivityUtils.openPage(this, bundle,CourseChapterStatisticsActivity.class);
                    break;
                case R.id.iv_playback:
                    ActivityUtils.openPage(this, bundle,CorriculumPlayBackActivity.class);
                    break;
            }
        });
        // Initial load; refreshCurriculumDetail reruns the same method.
        getCurriculumDetail();
    }

    /**
     * Sends curriculumId as a query parameter and the stored token as a header. The parsed bean is
     * assigned to studentCurriculumDetailBean before the status check, so the field also holds
     * failed responses; only status 1 goes on to setDetail.
     */
    private void getCurriculumDetail() {
        OkGo.<String>get(AppConst.BASE_URL + "curriculum/getCurriculumDetails")
                .headers("token", PrefUtils.getLoginedToken())
                .params("curriculumId", curriculumId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(response.body());
                        studentCurriculumDetailBean = new Gson().fromJson(response.body(), StudentCurriculumDetailBean.class);
                        if (studentCurriculumDetailBean.getStatus() == 1) {
                            setDetail();
                        } else {
                            PrefUtils.handleError(studentCurriculumDetailBean.getStatus(), CurriculumDetailActivity.this, studentCurriculumDetailBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Renders the latest successful detail into the header views and replaces the chapter list. If
     * a CurriculumDetailEvent has armed isPlayBack, it then decides whether to show the balance
     * dialog.
     */
    private void setDetail() {
        StudentCurriculumDetailBean.DataBean dataBean = studentCurriculumDetailBean.getData();
        GlideUtils.displayFitImg(this, dataBean.getBannerImg(), ivBg);
        tvCurriculumName.setText(dataBean.getCurriculumName());
        tvTeacherName.setText(dataBean.getUserCountOrTeacherNameStr());
        tvGrade.setText(dataBean.getGradeSubjectsName());
        tvPlan.setText(dataBean.getChapterCountStr());
        tvCurriculumTime.setText(dataBean.getBeginDatetimeStr());
        curriculumListAdapter.setNewData(dataBean.getChapterList());
        //回放
        if (isPlayBack) {
            // The dialog appears only for a teacher event. For any other event isPlayBack stays
            // true, and the check repeats after the next successful fetch.
            if (curriculumDetailEvent != null && curriculumDetailEvent.isTeacher()) {
                isPlayBack = false;
                // The dialog is given type 2 and a two-line text built from the event: if
                // chapterPayMoney is 5 and userBalance is 2, it reads "本章花费：￥5" then "当前余额：￥2".
                OpenCurriculumTipDialogUtils dialogUtils = new OpenCurriculumTipDialogUtils(CurriculumDetailActivity.this, R.layout.dialog_open_curriculum_tip, new int[]{R.id.tv_opt, R.id.iv_close}, 2, "本章花费：￥" + curriculumDetailEvent.getChapterPayMoney() + "\n当前余额：￥" + curriculumDetailEvent.getUserBalance());
                dialogUtils.setOnCenterItemClickListener((utils, view) -> {
                    switch (view.getId()) {
                        case R.id.tv_opt:
                            // Confirm opens MyAccountActivity; this listener handles no other id.
                            ActivityUtils.openPage(CurriculumDetailActivity.this, MyAccountActivity.class);
                            break;
                    }
                });
                dialogUtils.show();
            }
        }
    }

    /**
     * No presenter is created; every request on this page is made inline with OkGo.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * One layout serves both roles; initView hides the teacher-only views for type 1.
     */
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_student_curriculum_detail;
    }

    /**
     * Reached through the click listeners that the binding class sets on iv_back and
     * iv_edit_class.
     */
    @OnClick({R.id.iv_back, R.id.iv_edit_class})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_edit_class:
                // Classroom editing gets this page's curriculumId, while the chapter rows pass
                // their own ids.
                Bundle bundle = new Bundle();
                bundle.putString("curriculumId", curriculumId);
                ActivityUtils.openPage(this, bundle, EditClassRoomActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Posted on every destroy, whether it comes from back, from finish() in deleteCurriculum,
        // or otherwise, and always before super.onDestroy().
        EventBus.getDefault().post(new RefreshHomeFragmentEvent());
        super.onDestroy();
    }

    /**
     * Runs on the main thread and closes this page for any DeleteCurriculumEvent, without
     * comparing curriculum ids.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteCurriculum(DeleteCurriculumEvent deleteCurriculumEvent) {
        finish();
    }

    /**
     * Keeps the event for setDetail, arms isPlayBack, then refetches. The dialog decision waits
     * until the new detail has arrived and been rendered. A failed fetch leaves isPlayBack set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCurriculumDetail(CurriculumDetailEvent curriculumDetailEvent) {
        this.curriculumDetailEvent = curriculumDetailEvent;
        isPlayBack = true;
        getCurriculumDetail();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }
}

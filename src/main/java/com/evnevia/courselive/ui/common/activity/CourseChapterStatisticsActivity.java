/*
 * Shows statistics for one chapter, fetched once in initView with the chapterId from the intent
 * extras and the logged-in token. On a success status, it fills the shared fields and shows one of
 * two panels, chosen by the logged-in user type. User type 1 sees live and playback counts in
 * rlStudent; every other type sees pay money and both counts in rlTeacher. The two count rows open
 * LiveAndPlayBackPeopleActivity with type "1" or "2", and onCreate calls ButterKnife.bind after
 * super.onCreate.
 */
package com.evnevia.courselive.ui.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.evnevia.courselive.R;
import com.evnevia.courselive.app.AppConst;
import com.evnevia.courselive.ui.base.BaseActivity;
import com.evnevia.courselive.ui.common.bean.CourseChapterStatisticsBean;
import com.evnevia.courselive.ui.teacher.activity.LiveAndPlayBackPeopleActivity;
import com.evnevia.courselive.util.ActivityUtils;
import com.evnevia.courselive.util.PrefUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

/**
 * Loads and shows one chapter's statistics, with a different panel for user type 1 than for other
 * users.
 */
public class CourseChapterStatisticsActivity extends BaseActivity {

    /**
     * The bound view fields are assigned by CourseChapterStatisticsActivity_ViewBinding and set
     * back to null when it unbinds.
     */
    @BindView(R.id.tv_common_toolbar_white_center)
    TextView tvCommonToolbarWhiteCenter;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_play_duration)
    TextView tvPlayDuration;
    @BindView(R.id.tv_play_back_time)
    TextView tvPlayBackTime;
    @BindView(R.id.rl_student)
    RelativeLayout rlStudent;
    @BindView(R.id.tv_play_money)
    TextView tvPlayMoney;
    @BindView(R.id.tv_play_num)
    TextView tvPlayNum;
    @BindView(R.id.tv_playback_num)
    TextView tvPlaybackNum;
    @BindView(R.id.rl_teacher)
    RelativeLayout rlTeacher;
    @BindView(R.id.tv_creat_time)
    TextView tvCreatTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;

    /**
     * There is no presenter; the request and its result are handled inside initView.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_couse_chapter_statistics;
    }

    @Override
    public void initView() {
        tvCommonToolbarWhiteCenter.setText("课程章节统计");

        // The chapterId extra is read straight from the intent, so the activity must be started
        // with extras.
        OkGo.<String>get(AppConst.BASE_URL + "curriculumChapter/getChapterStatistics")
                .headers(new HttpHeaders("token", PrefUtils.getLoginedToken()))
                .params("chapterId", getIntent().getExtras().getString("chapterId"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        CourseChapterStatisticsBean bean = new Gson().fromJson(response.body(), CourseChapterStatisticsBean.class);
                        // Any status other than 1 skips every view update and goes to
                        // PrefUtils.handleError.
                        if (bean.getStatus() == 1) {

                            // User type 1 shows rlStudent and hides rlTeacher, and any other value
                            // does the reverse; for example, type 2 shows rlTeacher and fills its
                            // money and count fields.
                            rlStudent.setVisibility(PrefUtils.getLoginedUserType() == 1 ? View.VISIBLE : View.GONE);
                            rlTeacher.setVisibility(PrefUtils.getLoginedUserType() == 1 ? View.GONE : View.VISIBLE);

                            if (PrefUtils.getLoginedUserType() == 1) {
                                // Students see the same live and playback count strings that
                                // teachers see in tvPlayNum and tvPlaybackNum, only in different
                                // views.
                                tvPlayDuration.setText(bean.getData().getLiveCountStr());
                                tvPlayBackTime.setText(bean.getData().getPlaybackCountStr());
                            } else {
                                tvPlayMoney.setText(bean.getData().getPayMoneyStr());
                                tvPlayNum.setText(bean.getData().getLiveCountStr());
                                tvPlaybackNum.setText(bean.getData().getPlaybackCountStr());
                            }
                            // These fields are filled for every user type.
                            tvTime.setText(bean.getData().getChapterLengthStr());
                            tvCreatTime.setText(bean.getData().getLiveBeginDatetime());
                            tvEndTime.setText(bean.getData().getLiveEndDatetime());
                            tvIntroduce.setText(bean.getData().getChapterExplain());

                        } else {
                            PrefUtils.handleError(bean.getStatus(), CourseChapterStatisticsActivity.this, bean.getMessage());
                        }
                    }
                });
    }

    @OnClick({R.id.rl_common_toolbar_white_left, R.id.ll_play_num, R.id.ll_playback_num})
    public void onViewClicked(View view) {
        // The bundle is built before the switch so both count rows share chapterId; the back
        // branch builds it too but never uses it.
        Bundle bundle = new Bundle();
        bundle.putString("chapterId", getIntent().getExtras().getString("chapterId"));
        switch (view.getId()) {
            case R.id.rl_common_toolbar_white_left:
                finish();
                break;
            case R.id.ll_play_num:
                // ll_play_num passes type "1" and ll_playback_num passes type "2" to the same
                // people-list page.
                bundle.putString("type", "1");
                ActivityUtils.openPage(CourseChapterStatisticsActivity.this,
                        bundle, LiveAndPlayBackPeopleActivity.class);
                break;
            case R.id.ll_playback_num:
                bundle.putString("type", "2");
                ActivityUtils.openPage(CourseChapterStatisticsActivity.this,
                        bundle, LiveAndPlayBackPeopleActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate has returned.
        ButterKnife.bind(this);
    }
}

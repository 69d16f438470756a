/*
 * Collects a chapter name and a start time, then posts them as JSON, with the stored login token
 * in a header, to the chapter-creation endpoint for the curriculum id passed in the launching
 * intent. initView fills the time field with the current minute and installs a time picker that
 * refuses past times. The create button checks both fields, shows a waiting dialog and calls
 * createChapter. onSuccess parses the reply into baseResponseData, and onFinish hides the dialog
 * and, only on status 1, posts a CurriculumDetailEvent and closes the screen.
 */
package com.evnevia.courselive.ui.teacher.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.evnevia.courselive.R;
import com.evnevia.courselive.app.AppConst;
import com.evnevia.courselive.model.BaseResponseData;
import com.evnevia.courselive.ui.base.BaseActivity;
import com.evnevia.courselive.ui.common.activity.BasePresenter;
import com.evnevia.courselive.ui.common.bean.CurriculumDetailEvent;
import com.evnevia.courselive.ui.teacher.bean.CreateChapterBean;
import com.evnevia.courselive.util.PrefUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.zx.picker.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * @Des: 创建章节
 */
public class CreatChapterActivity extends BaseActivity {

    @BindView(R.id.tv_common_toolbar_white_center)
    TextView tvCommonToolbarWhiteCenter;
    @BindView(R.id.et_chapter_name)
    EditText etChapterName;
    @BindView(R.id.tv_chapter_time)
    TextView tvChapterTime;
    /**
     * Minute precision with no seconds; this exact text is both shown and sent to the server as
     * the start time.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private Calendar calendar;
    /**
     * Shared by onSuccess and onFinish: the first stores the parsed reply and the second reads it
     * to decide whether to close, so it stays null when no reply was parsed.
     */
    private BaseResponseData baseResponseData;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the request is made directly in createChapter.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_creat_chapter;
    }

    @Override
    public void initView() {
        tvCommonToolbarWhiteCenter.setText("创建课程");
        calendar = Calendar.getInstance();
        tvChapterTime.setText(TimeUtils.date2String(calendar.getTime(), simpleDateFormat));
        showDateDialog();
    }

    @OnClick({R.id.rl_common_toolbar_white_left, R.id.tv_creat, R.id.tv_chapter_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_common_toolbar_white_left:
                finish();
                break;
            // No action in this branch; showDateDialog sets its own listener on this view that
            // opens the picker.
            case R.id.tv_chapter_time:
                break;
            case R.id.tv_creat:
                if (TextUtils.isEmpty(etChapterName.getText().toString())) {
                    ToastUtils.showShort("请填写课程名称");
                    return;
                }
                // The time text is also rejected when it still equals the placeholder prompt
                // rather than a picked time.
                if (TextUtils.isEmpty(tvChapterTime.getText().toString()) || tvChapterTime.getText().toString().equals("填写开课时间")) {
                    ToastUtils.showShort("请选择开课时间");
                    return;
                }
                showWaitingDialog("创建课程中...");
                createChapter();
                break;
        }
    }

    private void createChapter() {
        // Requires the intent to carry extras, since getExtras() is dereferenced directly to read
        // "curriculumId".
        CreateChapterBean chapterBean = new CreateChapterBean(tvChapterTime.getText().toString(), etChapterName.getText().toString(), getIntent().getExtras().getString("curriculumId"));
        OkGo.<String>post(AppConst.BASE_URL + "curriculumChapter/createCurriculumChapter")
                .headers(new HttpHeaders("token", PrefUtils.getLoginedToken()))
                .upJson(new Gson().toJson(chapterBean))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        //处理结果
                        //json转换成对象
                        baseResponseData = new Gson().fromJson(response.body(), BaseResponseData.class);
                        // Status 1 means success; any other status and the server message go to
                        // PrefUtils.handleError.
                        if (baseResponseData.getStatus() == 1) {
                            ToastUtils.showShort("创建成功");
                        } else {
                            PrefUtils.handleError(baseResponseData.getStatus(), CreatChapterActivity.this, baseResponseData.getMessage());
                        }
                    }

                    @Override
                    public void onFinish() {
                        hideWaitingDialog();
                        // Closing happens here rather than in onSuccess so the waiting dialog is
                        // hidden first on every outcome.
                        if (baseResponseData != null && baseResponseData.getStatus() == 1) {
                            EventBus.getDefault().post(new CurriculumDetailEvent());
                            finish();
                        }
                    }
                });
    }

    //日期选择框
    private void showDateDialog() {
        //时间选择器
        TimePickerView mTimePickerView = new TimePickerView(this, TimePickerView.Type.ALL);
        // Years run from the current year to five years after it.
        mTimePickerView.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 5);
        // 设置是否循环滚动
        mTimePickerView.setCyclic(false);
        //设置标题
        mTimePickerView.setTitle("提交截止日期");
        //设置默认时间
        mTimePickerView.setTime(calendar.getTime());
        // 设置是否可以取消
        mTimePickerView.setCancelable(true);
        //设置滚轮选择监听
        mTimePickerView.setOnTimeSelectListener(date -> {
            // The span is whole minutes from now to the picked time, so a time 5 minutes ago gives
            // -5 and is refused, while a time 30 seconds ago truncates to 0 and is accepted.
            if (TimeUtils.getTimeSpanByNow(date.getTime(), TimeConstants.MIN) < 0) {
                ToastUtils.showShort("不可选择之前的时间");
                return;
            }
            tvChapterTime.setText(TimeUtils.date2String(date, simpleDateFormat));
        });
        //弹窗
        tvChapterTime.setOnClickListener(view -> {
            // Hides the keyboard opened by the name field so it does not cover the picker.
            KeyboardUtils.hideSoftInput(etChapterName);
            mTimePickerView.show();
        });
    }
}

/*
 * Shows a paged, pull-to-refresh list of homework fetched with an OkGo GET to
 * homework/getHomeworkList, filtered by a status spinner and an optional publish date. The spinner
 * choice and the date label are only pending until the search button copies them into
 * mHomeworkStatus and mCreateTime and starts an auto refresh. That refresh resets mPageNum to 1
 * and calls getWorkList. Load-more raises mPageNum, and a failed request lowers it again. The
 * logged-in user type picks the status list, whether the publish button shows and which detail
 * screen a tapped item opens. A RefreshWorkListEvent from the event bus also triggers a refresh.
 */
package com.evnevia.courselive.ui.common.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.evnevia.courselive.R;
import com.evnevia.courselive.app.AppConst;
import com.evnevia.courselive.eventbus.model.RefreshWorkListEvent;
import com.evnevia.courselive.model.pojoVO.HomeworkListResponseData;
import com.evnevia.courselive.ui.base.BaseFragment;
import com.evnevia.courselive.ui.common.activity.BasePresenter;
import com.evnevia.courselive.ui.common.adapter.WorkListAdapter;
import com.evnevia.courselive.ui.student.activity.StudentWorkDetailActivity;
import com.evnevia.courselive.ui.teacher.activity.PublicWorkActivity;
import com.evnevia.courselive.ui.teacher.activity.WorkDetailActivity;
import com.evnevia.courselive.util.ActivityUtils;
import com.evnevia.courselive.util.PrefUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.zx.picker.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作业列表
 */
public class WorkFragment extends BaseFragment {
    @BindView(R.id.rv_work_list)
    RecyclerView rvWorkList;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.iv_public)
    ImageView ivPublic;
    @BindView(R.id.spinner_class)
    Spinner spinnerStatus;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_clear_text)
    ImageView ivClear;

    private TimePickerView pvTime;
    private Calendar calendar;
    /**
     * One-based page counter: a reply for page 1 replaces the list, and a reply for any later page
     * is appended.
     */
    private int mPageNum = 1;
    /**
     * "-1" means no date filter and keeps createTime out of the request.
     */
    private String mCreateTime = "-1";//创建日期
    /**
     * Applied status code; 0 means all and is not sent.
     */
    private int mHomeworkStatus = 0;//作业状态
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * The labels must match the cases in showSpinnerClass exactly, because the status code is
     * chosen by label text, not by position.
     */
    private String[] studentStatus = {"全部", "已截止", "已提交", "待提交"};
    private String[] teacherStatus = {"全部", "进行中", "已截止"};
    /**
     * Status picked in the spinner but not yet applied; search copies it into mHomeworkStatus.
     */
    private int refreshHomeWorkStatus = 0;

    private WorkListAdapter workListAdapter;

    private HttpParams httpParams;
    private String loginedToken;

    public WorkFragment() {
    }

    public static WorkFragment newInstance() {
        return new WorkFragment();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_work;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView(View view) {
        calendar = Calendar.getInstance();
        // The token is read once here and sent with every request this fragment instance makes.
        loginedToken = PrefUtils.getLoginedToken();
        tvDate.setText("请选择发布日期");
        ivPublic.setOnClickListener(v -> {
            ActivityUtils.openPage(getActivity(), PublicWorkActivity.class);
        });
        ivClear.setOnClickListener(v -> {
            tvDate.setText("请选择发布日期");
            ivClear.setVisibility(View.GONE);
        });
        rvWorkList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // initListener uses this adapter, so initView has to run first.
        workListAdapter = new WorkListAdapter(R.layout.item_work_list);
        rvWorkList.setAdapter(workListAdapter);

        httpParams = new HttpParams();

        // Only user type 2 keeps the publish button; every other type has it hidden.
        if (PrefUtils.getLoginedUserType() != 2) {
            ivPublic.setVisibility(View.GONE);
        }

        getWorkList();
        showDateDialog();
        // Type 1 gets the four student statuses; every other type, including 2, gets the three
        // teacher statuses.
        showSpinnerClass(PrefUtils.getLoginedUserType() == 1 ? studentStatus : teacherStatus);
    }

    @Override
    public void initListener() {
        srlRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        srlRefresh.setOnRefreshListener(refreshLayout -> {
            mPageNum = 1;
            getWorkList();
        });

        workListAdapter.setOnLoadMoreListener(() -> {
            mPageNum += 1;
            getWorkList();
        }, rvWorkList);

        workListAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // The adapter's items are ListBean rows from the response, so the cast matches what
            // getWorkList adds.
            bundle.putString("homeworkId", ((HomeworkListResponseData.DataBean.ListBean) adapter.getData().get(position)).getHomeworkId());
            if (PrefUtils.getLoginedUserType() == 2) {
                ActivityUtils.openPage(getActivity(), bundle, WorkDetailActivity.class);
            } else {
                ActivityUtils.openPage(getActivity(), bundle, StudentWorkDetailActivity.class);
            }

        });
    }

    private void getWorkList() {
        // The same params object is reused, so it is cleared first. Otherwise a filter sent on an
        // earlier call, such as homeworkStatus, would still be sent after it was reset to all.
        httpParams.clear();
        // Twenty rows per page; for example, pageNum 3 asks for rows 41 to 60.
        httpParams.put("pageSize", "20");
        httpParams.put("pageNum", mPageNum);
        // The reply is placed by the page it answers, even when a refresh started meanwhile.
        final int page = mPageNum;
        if (mHomeworkStatus != 0) {
            httpParams.put("homeworkStatus", mHomeworkStatus);
        }
        // With no date picked, mCreateTime holds the "-1" literal from its initializer or from the
        // search handler, so no createTime is sent.
        if ("-1" != mCreateTime) {
            httpParams.put("createTime", mCreateTime);
        }
        OkGo.<String>get(AppConst.BASE_URL + "homework/getHomeworkList")
                .headers(new HttpHeaders("token", loginedToken))
                .params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(response.body());
                        HomeworkListResponseData responseData = new Gson().fromJson(response.body(), HomeworkListResponseData.class);
                        // Status 1 is success; any other status counts as a failed load and goes
                        // to PrefUtils.handleError with the server message.
                        switch (responseData.getStatus()) {
                            case 1:
                                // Without a next page the footer shows the end state; otherwise it
                                // is reset so the next scroll can load again.
                                if (!responseData.getData().isHasNextPage()) {
                                    workListAdapter.loadMoreEnd();
                                    workListAdapter.setEnableLoadMore(true);
                                } else {
                                    workListAdapter.loadMoreComplete();
                                }

                                if (page == 1) {
                                    workListAdapter.setNewData(responseData.getData().getList());
                                } else {
                                    workListAdapter.addData(responseData.getData().getList());
                                }
                                break;
                            default:
                                // The failed page is asked again from the retry footer.
                                if (mPageNum > 1) {
                                    mPageNum--;
                                }
                                workListAdapter.loadMoreFail();
                                PrefUtils.handleError(responseData.getStatus(), getActivity(), responseData.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.showShort(response.body());
                        // Example: a load-more for page 3 fails, so mPageNum drops back to 2, and
                        // the next load-more raises it to 3 and asks for the same page again. Page
                        // 1 is never lowered below 1.
                        if (mPageNum > 1) {
                            mPageNum--;
                        }
                        workListAdapter.loadMoreFail();
                    }

                    @Override
                    public void onFinish() {
                        // OkGo calls onFinish after either onSuccess or onError, so the refresh
                        // header is closed when any page-1 request ends, whether it worked or
                        // failed.
                        if (page == 1) {
                            srlRefresh.finishRefresh();
                        }
                    }
                });

    }

    private void showDateDialog() {
        pvTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
        // Years from 2021 up to the year of the calendar taken in initView.
        pvTime.setRange(2021, calendar.get(Calendar.YEAR));
        pvTime.setCyclic(true);
        pvTime.setTitle("请选择发布日期");
        // The wheels open on the moment initView ran, not on the last date chosen.
        pvTime.setTime(calendar.getTime());
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(date -> {
            // 时间差以分钟为单位
            if (TimeUtils.getTimeSpanByNow(date.getTime(), TimeConstants.MIN) > 0) {
                ToastUtils.showShort("不可选择以后的时间");
                return;
            }
            // The yyyy-MM-dd text in this label is what search later sends as createTime.
            tvDate.setText(TimeUtils.date2String(date, simpleDateFormat));
            ivClear.setVisibility(View.VISIBLE);
        });
    }

    @OnClick({R.id.tv_date, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
                // pvTime was built by showDateDialog in initView, so this click needs initView to
                // have run.
                pvTime.show();
                break;
            case R.id.tv_search:
                String date = tvDate.getText().toString();
                mHomeworkStatus = refreshHomeWorkStatus;
                // The placeholder must equal the text set in initView and by the clear button; any
                // other label text is sent as the date.
                mCreateTime = date.equals("请选择发布日期") ? "-1" : date;
                // autoRefresh runs the refresh listener, which resets to page 1 and loads with the
                // filters just applied.
                srlRefresh.autoRefresh();
                break;
            default:
                break;
        }
    }

    private void showSpinnerClass(String[] statusNames) {
        // 通过ArrayAdapter 绑定数据(数据源)
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, statusNames);
        // 设置下拉的样式
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // 添加数据
        spinnerStatus.setAdapter(adapter);
        spinnerStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Because the lookup goes by label, a label gives the same code in both lists:
                // student position 1 and teacher position 2 both map to 2.
                String text = statusNames[position];
                switch (text) {
                    case "全部":
                        // 0 leaves homeworkStatus out of the request, which lists every status.
                        refreshHomeWorkStatus = 0;
                        break;
                    case "已截止":
                        refreshHomeWorkStatus = 2;
                        break;
                    case "已提交":
                        refreshHomeWorkStatus = 3;
                        break;
                    case "待提交":
                        refreshHomeWorkStatus = 4;
                        break;
                    case "进行中":
                        refreshHomeWorkStatus = 1;
                        break;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(RefreshWorkListEvent event) {
        // Goes through the refresh header instead of calling getWorkList directly, so the page is
        // reset to 1 and the header shows progress.
        srlRefresh.autoRefresh();
    }

}

/*
 * Shows a paged list of submissions for one homework, whose id comes from the "homeworkId" extra,
 * filtered by a three-entry status spinner. Pull-to-refresh, a spinner change and load-more each
 * set pageNum, to 1 or one higher, before calling getList. getList rebuilds the shared httpParams
 * and requests 20 rows with the login token. A reply for page 1 replaces the adapter data, and
 * later pages are appended. hasNextPage decides whether the footer can load more, and a failure
 * steps pageNum back so that a retry asks for the same page.
 */
package com.evnevia.courselive.ui.teacher.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.evnevia.courselive.R;
import com.evnevia.courselive.app.AppConst;
import com.evnevia.courselive.model.pojoVO.SubmitListResponseData;
import com.evnevia.courselive.ui.base.BaseActivity;
import com.evnevia.courselive.ui.common.activity.BasePresenter;
import com.evnevia.courselive.ui.teacher.adapter.SubmitListAdapter;
import com.evnevia.courselive.util.PrefUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * 作业提交详情
 */

public class HomeworkSubmitListActivity extends BaseActivity {

    @BindView(R.id.tv_common_toolbar_white_center)
    TextView tvCommonToolbarWhiteCenter;
    @BindView(R.id.rv_submit_list)
    RecyclerView rvSubmitList;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.spinner_submit_status)
    Spinner spinnerSubmitStatus;
    @BindView(R.id.tv_state)
    TextView tvState;
    private String loginedToken;
    private String homeworkId;
    private HttpParams httpParams;
    /**
     * Each spinner position doubles as the submitStatus value: 0 for all, 1 for not submitted, 2
     * for submitted.
     */
    private String[] status = {"全部", "未提交", "已提交"};
    private SubmitListAdapter submitListAdapter;

    /**
     * -1 matches no spinner position, so the spinner's first selection callback (position 0)
     * differs from it and triggers the first load. No other code starts the initial request.
     */
    private int submitStatus = -1;
    private int pageNum = 1;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        loginedToken = PrefUtils.getLoginedToken();
        // getExtras() returns null when the intent carries no extras, and this line then throws.
        homeworkId = getIntent().getExtras().getString("homeworkId");
        tvCommonToolbarWhiteCenter.setText("作业提交明细");
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        rvSubmitList.setLayoutManager(new LinearLayoutManager(this));
        submitListAdapter = new SubmitListAdapter(R.layout.item_homework_submit_list);
        rvSubmitList.setAdapter(submitListAdapter);
        showSpinnerStatus(status);
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            //刷新
            pageNum = 1;
            getList();
        });
        // pageNum is raised before the request, so getList asks for the next page. If that request
        // fails, onError lowers pageNum again.
        submitListAdapter.setOnLoadMoreListener(() -> {
            //加载更多
            pageNum++;
            getList();
        }, rvSubmitList);

    }

    private void showSpinnerStatus(String[] statusList) {
        ArrayAdapter<String> statusAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, statusList);
        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSubmitStatus.setAdapter(statusAdapter);
        spinnerSubmitStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Re-selecting the current position does nothing, so the list is not reloaded
                // needlessly.
                if (position != submitStatus) {
                    submitStatus = position;
                    pageNum = 1;
                    getList();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_homework_list;
    }

    @OnClick(R.id.rl_common_toolbar_white_left)
    public void onViewClicked() {
        finish();
    }

    private void getList() {

        // One HttpParams object is reused. Clearing it matters because submitStatus is put only
        // conditionally: going from position 2 to 0 would otherwise still send submitStatus=2.
        if (httpParams == null) {
            httpParams = new HttpParams();
        } else {
            httpParams.clear();
        }

        httpParams.put("pageNum", pageNum);
        httpParams.put("pageSize", "20");
        httpParams.put("homeworkId", homeworkId);
        // Position 0 sends no status filter, so the server applies none; positions 1 and 2 are
        // sent as they are.
        if (submitStatus != 0) {
            httpParams.put("submitStatus", submitStatus);
        }
        // The reply is placed by the page it answers, even when a refresh started meanwhile.
        final int page = pageNum;

        // GET with the token as a header and the page, size, homework id and optional status as
        // query parameters.
        OkGo.<String>get(AppConst.BASE_URL + "homework/getSubmitHomeworkList").headers(new HttpHeaders("token", loginedToken))
                .params(httpParams).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.e(response.body());
                SubmitListResponseData submitListResponseData = new Gson().fromJson(response.body(), SubmitListResponseData.class);
                // Only status 1 counts as success. Any other status goes through the same rollback
                // as a network error and is then passed to PrefUtils.handleError with the server
                // message.
                if (submitListResponseData.getStatus() == 1) {
                    if (page == 1) {
                        submitListAdapter.setNewData(submitListResponseData.getData().getList());
                    } else {
                        submitListAdapter.addData(submitListResponseData.getData().getList());
                    }
                    // A false hasNextPage ends load-more. Otherwise the footer is reset so that
                    // the next scroll to the end loads the following page.
                    if (submitListResponseData.getData().isHasNextPage()) {
                        submitListAdapter.loadMoreComplete();
                    } else {
                        submitListAdapter.loadMoreEnd();
                    }
                } else {
                    // Calling onError directly reuses its page rollback and footer-failure
                    // handling for a server-side failure.
                    onError(response);
                    PrefUtils.handleError(submitListResponseData.getStatus(), HomeworkSubmitListActivity.this, submitListResponseData.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The failed page is asked again from the retry footer.
                if (pageNum > 1) {
                    pageNum--;
                }
                submitListAdapter.loadMoreFail();
            }

            @Override
            public void onFinish() {
                // Only page-1 requests, which come from a refresh or a spinner change, close the
                // refresh header. A load-more reply for page 3 leaves it alone.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }
}

/*
 * Shows the logged-in user's paged order list, fetched directly from the server with OkGo and
 * parsed with Gson. Pull-to-refresh resets the page to 1, the adapter's load-more advances it, and
 * each request sends pageSize 20, the current page number and the login token header. A page-1
 * reply replaces the list and any other page is appended; the reply's next-page flag decides
 * whether load-more stays open. pageNum is shared by refresh, load-more and the error handler,
 * which steps it back after a failure. Tapping an entry of order type 2 opens its detail page with
 * the order id.
 */
package com.evnevia.courselive.ui.teacher.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.evnevia.courselive.R;
import com.evnevia.courselive.app.AppConst;
import com.evnevia.courselive.model.pojoVO.BillListResponseData;
import com.evnevia.courselive.ui.base.BaseActivity;
import com.evnevia.courselive.ui.common.activity.BasePresenter;
import com.evnevia.courselive.ui.teacher.adapter.BillListAdapter;
import com.evnevia.courselive.util.ActivityUtils;
import com.evnevia.courselive.util.PrefUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * 老师订单列表页面
 */
public class BillListActivity extends BaseActivity {
    @BindView(R.id.rv_bill_list)
    RecyclerView rvBillList;
    @BindView(R.id.tv_common_toolbar_white_center)
    TextView tvCommonToolbarWhiteCenter;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    private BillListAdapter billListAdapter;
    /**
     * Page to request next: starts at 1, is reset to 1 on refresh, raised before each load-more
     * and lowered by onError while above 1.
     */
    private int pageNum = 1;

    /**
     * Reused by every request and cleared first, so only the current pageSize and pageNum are
     * sent.
     */
    private HttpParams httpParams;
    private HttpHeaders httpHeaders;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_billlist;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; this screen makes its request itself in getBillList.
        return null;
    }

    @Override
    public void initView() {
        tvCommonToolbarWhiteCenter.setText("消费明细");
        // The token is read once here, so every request of this screen sends the token held at
        // init.
        httpHeaders = new HttpHeaders("token", PrefUtils.getLoginedToken());

        rvBillList.setLayoutManager(new LinearLayoutManager(this));
        billListAdapter = new BillListAdapter(R.layout.item_bill_list);
        rvBillList.setAdapter(billListAdapter);

        //下拉刷新
        srlRefresh.setRefreshHeader(new ClassicsHeader(this));
        // Setting page 1 makes the reply replace the list, and onFinish then ends the refresh
        // animation.
        srlRefresh.setOnRefreshListener(layout -> {
            pageNum = 1;
            getBillList();
        });

        //上拉加载
        billListAdapter.setOnLoadMoreListener(() -> {
            // Example: after page 2 has loaded, this asks for page 3; if that fails, pageNum drops
            // back to 2 and the next load-more asks for 3 again.
            pageNum++;
            getBillList();
        }, rvBillList);

        //点击item
        billListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The cast relies on the adapter holding the ListBean items given to it from getList.
            BillListResponseData.DataBean.ListBean listBean = (BillListResponseData.DataBean.ListBean) adapter.getData().get(position);
            // Taps on any other order type do nothing.
            if (listBean.getOrderType() == 2) {
                Bundle bundle = new Bundle();
                bundle.putInt("orderId", listBean.getOrderId());
                ActivityUtils.openPage(BillListActivity.this, bundle, BillDetailActivity.class);
            }
        });

        // First load, at page 1.
        getBillList();
    }

    private void getBillList() {
        if (httpParams == null) {
            httpParams = new HttpParams();
        } else {
            httpParams.clear();
        }
        httpParams.put("pageSize", "20");
        httpParams.put("pageNum", pageNum);
        // The reply is placed by the page it answers, even when a refresh started meanwhile.
        final int page = pageNum;
        OkGo.<String>get(AppConst.BASE_URL + "userOrder/getOrderList")
                .headers(httpHeaders)
                .params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        // A body that does not match BillListResponseData makes Gson throw here.
                        BillListResponseData billListResponseData = gson.fromJson(response.body(), BillListResponseData.class);
                        // Only status 1 counts as success; any other status leaves the list as it
                        // is and fails the load-more.
                        if (billListResponseData.getStatus() == 1) {
                            if (page == 1) {
                                billListAdapter.setNewData(billListResponseData.getData().getList());
                            } else {
                                billListAdapter.addData(billListResponseData.getData().getList());
                            }
                            // With no next page the list is marked as ended instead of ready for
                            // another load.
                            if (billListResponseData.getData().isHasNextPage()) {
                                billListAdapter.loadMoreComplete();
                            } else {
                                billListAdapter.loadMoreEnd();
                            }
                        } else {
                            // Calling onError steps pageNum back just as a network failure would,
                            // before the status and message go to PrefUtils.handleError.
                            onError(response);
                            PrefUtils.handleError(billListResponseData.getStatus(), BillListActivity.this, billListResponseData.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The failed page is asked again from the retry footer.
                        if (pageNum > 1) {
                            // This reads the shared pageNum, not the captured page, so if a
                            // refresh has set it back to 1 it stays at 1.
                            pageNum--;
                        }
                        billListAdapter.loadMoreFail();
                    }

                    @Override
                    public void onFinish() {
                        // Only page-1 requests come from the first load or a refresh, so only they
                        // end the refresh animation.
                        if (page == 1) {
                            srlRefresh.finishRefresh();
                        }
                    }
                });
    }

    @OnClick(R.id.rl_common_toolbar_white_left)
    public void onViewClicked() {
        finish();
    }
}

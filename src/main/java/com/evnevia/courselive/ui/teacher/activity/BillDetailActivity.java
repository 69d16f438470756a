/*
 * Shows the details of one order. initView sends a GET to the order-details endpoint with the
 * login token header and the "orderId" int extra, logs the body and parses it with Gson. When
 * status is 1, setValue fills the text views and, if the order has usage records, a list of them
 * under a header row. Any other status leaves the layout's default texts in place. The back area
 * simply finishes the activity.
 */
package com.evnevia.courselive.ui.teacher.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.evnevia.courselive.R;
import com.evnevia.courselive.app.AppConst;
import com.evnevia.courselive.model.pojoVO.OrderDetailResponseData;
import com.evnevia.courselive.ui.base.BaseActivity;
import com.evnevia.courselive.ui.common.activity.BasePresenter;
import com.evnevia.courselive.ui.teacher.adapter.OrderDetailAdapter;
import com.evnevia.courselive.util.PrefUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

public class BillDetailActivity extends BaseActivity {
    @BindView(R.id.tv_common_toolbar_white_center)
    TextView tvCommonToolbarWhiteCenter;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_section_name)
    TextView tvSectionName;
    @BindView(R.id.tv_add_name)
    TextView tvAddName;
    @BindView(R.id.tv_fee_name)
    TextView tvFeeName;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.rv_student)
    RecyclerView rvStudent;

    @Override
    public void initView() {
        rvStudent.setLayoutManager(new LinearLayoutManager(this));
        tvCommonToolbarWhiteCenter.setText("消费详情");

        // The request is sent from initView and fields are filled in the callback, so the bound
        // views already exist when setValue runs.
        OkGo.<String>get(AppConst.BASE_URL + "userOrder/getOrderDetails")
                .headers(new HttpHeaders("token", PrefUtils.getLoginedToken()))
                .params("orderId", getIntent().getExtras().getInt("orderId"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(response.body());
                        // Gson maps the JSON body onto OrderDetailResponseData; a malformed body
                        // makes fromJson throw inside this callback.
                        OrderDetailResponseData orderDetailResponseData = new Gson().fromJson(response.body(), OrderDetailResponseData.class);
                        if (orderDetailResponseData.getStatus() == 1) {
                            setValue(orderDetailResponseData.getData());
                        }
                    }
                });
    }

    private void setValue(OrderDetailResponseData.DataBean data) {
        // Prefixes a currency sign to a string that the server has already formatted, for example
        // "12.50" becomes "￥12.50".
        tvMoney.setText("￥" + data.getPayMoneyStr());
        tvSubject.setText(data.getSubjectsCodeStr());
        tvGrade.setText(data.getGradeCodeStr());
        tvCourseName.setText(data.getCurriculumName());
        tvSectionName.setText(data.getChapterName());
        tvAddName.setText(data.getChapterLengthStr());
        tvFeeName.setText(data.getPayTime());
        tvDescription.setText(data.getRemark());

        // A null or empty record list leaves the RecyclerView with no adapter, so not even the
        // header row appears.
        if (data.getUserTakeRecordList() != null && data.getUserTakeRecordList().size() > 0) {
            OrderDetailAdapter orderDetailAdapter = new OrderDetailAdapter(R.layout.item_order_detail_list,data.getUserTakeRecordList());
            // The header is inflated with no parent and added as the adapter's first row, above
            // the records.
            orderDetailAdapter.addHeaderView(View.inflate(this,R.layout.item_order_detail_head,null));
            rvStudent.setAdapter(orderDetailAdapter);
        }
    }

    @OnClick(R.id.rl_common_toolbar_white_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_bill_detail;
    }
}

/*
 * Shows the take records of an order detail, one row per record with the combined name-and-phone
 * text and the duration text taken from the bean.
 */
package com.evnevia.courselive.ui.teacher.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevia.courselive.R;
import com.evnevia.courselive.model.pojoVO.OrderDetailResponseData;

import java.util.List;

public class OrderDetailAdapter extends BaseQuickAdapter<OrderDetailResponseData.DataBean.UserTakeRecordListBean, BaseViewHolder> {
    public OrderDetailAdapter(int layoutResId, List<OrderDetailResponseData.DataBean.UserTakeRecordListBean> data) {
        // The initial list goes straight to the super constructor, so rows can show without a
        // later setNewData call.
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailResponseData.DataBean.UserTakeRecordListBean item) {
        helper.setText(R.id.tv_name, item.getNameAndPhone())
                .setText(R.id.tv_date, item.getTakeLengthStr());

    }
}

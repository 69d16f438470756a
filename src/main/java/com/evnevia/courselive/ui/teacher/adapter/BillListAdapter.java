/*
 * Fills each bill row from a bill-list entry, showing the order name, payment time and payment
 * amount as text taken straight from the bean's preformatted string getters.
 */
package com.evnevia.courselive.ui.teacher.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevia.courselive.R;
import com.evnevia.courselive.model.pojoVO.BillListResponseData;

public class BillListAdapter extends BaseQuickAdapter<BillListResponseData.DataBean.ListBean, BaseViewHolder> {

    public BillListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillListResponseData.DataBean.ListBean item) {
        // No child views are registered for clicks, so this row only displays the three texts.
        helper.setText(R.id.tv_title, item.getOrderName())
                .setText(R.id.tv_date, item.getPayTimeStr())
                .setText(R.id.tv_recharge, item.getPayMoneyStr());
    }
}

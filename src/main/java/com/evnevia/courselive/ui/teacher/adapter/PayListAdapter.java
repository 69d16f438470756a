/*
 * Lists the Android charge options from an account response, one row per option showing its amount
 * in tv_num. The list of options is handed to BaseQuickAdapter in the constructor, so rows can
 * appear as soon as the adapter is attached, and no child views are registered for clicks.
 */
package com.evnevia.courselive.ui.teacher.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevia.courselive.R;
import com.evnevia.courselive.model.pojoVO.MeAccountResponseData;

import java.util.List;

public class PayListAdapter extends BaseQuickAdapter<MeAccountResponseData.DataBean.AndroidChargeListBean, BaseViewHolder> {
    public PayListAdapter(int layoutResId, List<MeAccountResponseData.DataBean.AndroidChargeListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeAccountResponseData.DataBean.AndroidChargeListBean item) {
        // The amount is already text; concatenating an empty string shows a missing one as "null".
        helper.setText(R.id.tv_num, item.getAmount() + "");
    }
}

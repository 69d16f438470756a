/*
 * Shows submission rows with the student's name, phone and preformatted submit-status text, plus
 * the avatar.
 */
package com.evnevia.courselive.ui.teacher.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevia.courselive.R;
import com.evnevia.courselive.model.pojoVO.SubmitListResponseData;
import com.evnevia.courselive.util.GlideUtils;
import com.evnevia.courselive.widget.RoundImageView;

public class SubmitListAdapter extends BaseQuickAdapter<SubmitListResponseData.DataBean.ListBean, BaseViewHolder> {

    public SubmitListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubmitListResponseData.DataBean.ListBean item) {
        // The submit-status text is placed in tv_date, so that view shows status rather than a
        // date.
        helper.setText(R.id.tv_name, item.getUserName())
                .setText(R.id.tv_phone, item.getPhone())
                .setText(R.id.tv_date, item.getSubmitStatusStr());
        // The avatar goes through GlideUtils.displayImage into a RoundImageView, instead of
        // displayCircleHead as in the other student lists here.
        RoundImageView imageView = helper.getView(R.id.riv_head);
        GlideUtils.displayImage(mContext,item.getHeadImg(),imageView);
    }
}

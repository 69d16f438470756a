/*
 * Shows all students with name, phone, avatar through GlideUtils.displayCircleHead, and a status
 * icon taken from each bean's apply status.
 */
package com.evnevia.courselive.ui.teacher.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevia.courselive.R;
import com.evnevia.courselive.ui.teacher.bean.AllStudentResponse;
import com.evnevia.courselive.util.GlideUtils;

public class StudentAdapter extends BaseQuickAdapter<AllStudentResponse.DataBean.ListBean, BaseViewHolder> {

    public StudentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllStudentResponse.DataBean.ListBean item) {
        // An applyStatus of 0 shows the unselected icon and any other value, for example 1, shows
        // the selected one, so the mark comes from the response data rather than local state.
        helper.setText(R.id.tv_name, item.getUserName())
                .setText(R.id.tv_phone, item.getPhone())
                .setImageResource(R.id.iv_status,item.getApplyStatus()==0?R.mipmap.un_select_student_icon:R.mipmap.select_icon);
        ImageView headImg = helper.getView(R.id.iv_head);
        GlideUtils.displayCircleHead(mContext, item.getHeadImg(), headImg);
    }
}

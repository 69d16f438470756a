/*
 * Binds student entries from an add-student response to list rows: name and phone go in as text,
 * and the avatar is loaded into iv_head through GlideUtils.displayCircleHead.
 */
package com.evnevia.courselive.ui.teacher.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevia.courselive.R;
import com.evnevia.courselive.ui.teacher.bean.AddStudentResponse;
import com.evnevia.courselive.util.GlideUtils;

public class AddStudentAdapter extends BaseQuickAdapter<AddStudentResponse.DataBean.ListBean, BaseViewHolder> {
    public AddStudentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddStudentResponse.DataBean.ListBean item) {
        // Registering iv_del sends taps on the delete icon to the adapter's item-child click
        // listener, so the host screen, not this row, decides what removal does.
        helper.setText(R.id.tv_name, item.getUserName())
                .setText(R.id.tv_phone, item.getPhone())
                .addOnClickListener(R.id.iv_del);
        ImageView headImg = helper.getView(R.id.iv_head);
        GlideUtils.displayCircleHead(mContext, item.getHeadImg(), headImg);
    }
}

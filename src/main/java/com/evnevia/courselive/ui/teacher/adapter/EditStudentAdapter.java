/*
 * Binds the students of a curriculum to editable list rows: name and phone go in as text, and the
 * avatar is drawn into iv_edit_head through GlideUtils.displayCircleHead.
 */
package com.evnevia.courselive.ui.teacher.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevia.courselive.R;
import com.evnevia.courselive.ui.teacher.bean.CurriculumStudentBean;
import com.evnevia.courselive.util.GlideUtils;

public class EditStudentAdapter extends BaseQuickAdapter<CurriculumStudentBean.DataBean.ListBean, BaseViewHolder> {
    public EditStudentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CurriculumStudentBean.DataBean.ListBean item) {
        // Both the delete icon and the edit-name icon are registered, so taps on either reach the
        // adapter's item-child click listener, where the view id tells them apart.
        helper.setText(R.id.tv_name, item.getUserName())
                .setText(R.id.tv_phone, item.getPhone())
                .addOnClickListener(R.id.iv_del)
                .addOnClickListener(R.id.iv_edit_name);
        ImageView headImg = helper.getView(R.id.iv_edit_head);
        GlideUtils.displayCircleHead(mContext, item.getHeadImg(), headImg);
    }
}

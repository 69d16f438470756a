/*
 * Shows student search results with a selection mark per row, kept in sparseBooleanArray keyed by
 * list position rather than stored on the beans.
 */
package com.evnevia.courselive.ui.teacher.adapter;

import android.util.SparseBooleanArray;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevia.courselive.R;
import com.evnevia.courselive.ui.teacher.bean.AddStudentResponse;
import com.evnevia.courselive.util.GlideUtils;

public class SearchStudentAdapter extends BaseQuickAdapter<AddStudentResponse.DataBean.ListBean, BaseViewHolder> {

    public SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();

    public SearchStudentAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Writes false for positions startPosition up to endPosition minus one; for example (10, 15)
     * sets keys 10 to 14, and any of those keys already present is reset to unselected.
     */
    public void addSparseBooleanArray(int startPosition, int endPosition){
        for(int i = startPosition; i < endPosition; i++){
            sparseBooleanArray.append(i, false);
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, AddStudentResponse.DataBean.ListBean item) {
        // The icon follows the flag at the row's layout position, and a key never written reads as
        // false, so such rows show the unselected icon.
        helper.setText(R.id.tv_name, item.getUserName())
                .setText(R.id.tv_phone, item.getPhone())
                .setImageResource(R.id.iv_status, sparseBooleanArray.get(helper.getLayoutPosition())?R.mipmap.select_icon:R.mipmap.un_select_student_icon);
        ImageView headImg = helper.getView(R.id.iv_head);
        GlideUtils.displayCircleHead(mContext, item.getHeadImg(), headImg);
    }
}

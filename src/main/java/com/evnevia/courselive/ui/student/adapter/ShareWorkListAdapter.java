/*
 * Binds teacher homework file entries to rows. Each row shows the file name and loads the file's
 * icon URL into a rounded image view through GlideUtils. The list given to the constructor becomes
 * the initial data and, as annotated, may be null.
 */
package com.evnevia.courselive.ui.student.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevia.courselive.R;
import com.evnevia.courselive.model.pojoVO.WorkDetailResponseData;
import com.evnevia.courselive.util.GlideUtils;
import com.evnevia.courselive.widget.RoundImageView;

import java.util.List;

public class ShareWorkListAdapter extends BaseQuickAdapter<WorkDetailResponseData.DataBean.TeacherHomeworkListBean, BaseViewHolder> {
    public ShareWorkListAdapter(@LayoutRes int layoutResId, @Nullable List<WorkDetailResponseData.DataBean.TeacherHomeworkListBean> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkDetailResponseData.DataBean.TeacherHomeworkListBean item) {
        helper.setText(R.id.tv_name,item.getFileName());
        RoundImageView roundImageView = helper.getView(R.id.riv_img);
        // mContext is the context field inherited from BaseQuickAdapter; it is set when view
        // holders are created.
        GlideUtils.displayImage(mContext,item.getFileIconUrl(),roundImageView);
    }
}

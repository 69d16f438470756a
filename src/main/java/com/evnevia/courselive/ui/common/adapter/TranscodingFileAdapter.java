/*
 * Lists transcoded files by name with a selection icon. Only the row whose layout position equals
 * currPosition shows the selected icon; all others show the unselected one.
 */
package com.evnevia.courselive.ui.common.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevia.courselive.R;
import com.evnevia.courselive.ui.common.bean.TiwTranscodingFileListBean;

import java.util.List;

/**
 * 转码文件列表
 */
public class TranscodingFileAdapter extends BaseQuickAdapter<TiwTranscodingFileListBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Set from outside the adapter; -1 selects no row. convert reads it only at bind time, so the
     * old and new rows must be refreshed after a change.
     */
    public int currPosition = -1;

    public TranscodingFileAdapter(int layoutResId, @Nullable List<TiwTranscodingFileListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TiwTranscodingFileListBean.DataBean.ListBean item) {

        helper.setText(R.id.tv_file_name, item.getFileName())
                .setImageResource(R.id.cb_status, currPosition == helper.getLayoutPosition() ?
                        R.mipmap.select_icon : R.mipmap.un_select_student_icon);

    }
}

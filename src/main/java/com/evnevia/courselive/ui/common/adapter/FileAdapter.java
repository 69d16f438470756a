/*
 * Shows each string item, a file path or URL, as an image in iv_pic through
 * GlideUtils.displayImage; rows have no text, click or visibility handling.
 */
package com.evnevia.courselive.ui.common.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevia.courselive.R;
import com.evnevia.courselive.util.GlideUtils;

public class FileAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public FileAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        ImageView imageView = helper.getView(R.id.iv_pic);

        GlideUtils.displayImage(mContext, item, imageView);
    }
}

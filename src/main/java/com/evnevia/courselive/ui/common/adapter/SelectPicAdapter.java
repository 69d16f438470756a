/*
 * Shows picked files as tiles. A file ImageUtils recognises as an image gets a thumbnail; any
 * other file gets a label with its extension. Only one of iv_pic and tv_other_type is visible per
 * row, and delete clicks go to the child-click listener.
 */
package com.evnevia.courselive.ui.common.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevia.courselive.R;
import com.evnevia.courselive.util.GlideUtils;

import java.util.List;

public class SelectPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SelectPicAdapter(int layoutResId) {
        super(layoutResId);
    }

    public SelectPicAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        boolean isImg = ImageUtils.isImage(item);
        helper.setGone(R.id.iv_pic, isImg)
                .setGone(R.id.tv_other_type, !isImg)
                .addOnClickListener(R.id.iv_del);

        if (isImg) {
            ImageView imageView = helper.getView(R.id.iv_pic);
            GlideUtils.displayImage(mContext, item, imageView);
        } else {
            // Same extension rule as the homework tiles: "clip.mp4" gives "mp4", and a name
            // without a dot shows in full.
            String[] parts = item.split("\\.");
            helper.setText(R.id.tv_other_type, parts[parts.length - 1]);
        }
    }
}

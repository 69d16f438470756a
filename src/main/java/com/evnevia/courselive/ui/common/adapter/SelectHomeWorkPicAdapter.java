/*
 * Shows files attached to homework as tiles. An item with an icon URL shows that icon; without
 * one, an image file shows itself and any other file shows its extension as text. The delete
 * button shows when isShowDel is true, and its clicks go to the adapter's child-click listener.
 */
package com.evnevia.courselive.ui.common.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevia.courselive.R;
import com.evnevia.courselive.model.pojoVO.WorkDetailResponseData;
import com.evnevia.courselive.util.GlideUtils;
import com.evnevia.courselive.util.UIUtils;

public class SelectHomeWorkPicAdapter extends BaseQuickAdapter<WorkDetailResponseData.DataBean.TeacherHomeworkListBean, BaseViewHolder> {


    /**
     * True by default; only the two-argument constructor can turn it off.
     */
    private boolean isShowDel = true;

    public SelectHomeWorkPicAdapter(int layoutResId) {
        super(layoutResId);
    }


    public SelectHomeWorkPicAdapter(int layoutResId, boolean ifShowDel) {
        super(layoutResId);
        this.isShowDel = ifShowDel;
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkDetailResponseData.DataBean.TeacherHomeworkListBean item) {
        String path = item.getFileUrl();
        boolean isImg = UIUtils.isImgUrl(path);

        helper.setGone(R.id.iv_del,isShowDel)
                .setGone(R.id.tv_other_type, TextUtils.isEmpty(item.getFileIconUrl()) && !isImg)
                .addOnClickListener(R.id.iv_del);

        if(TextUtils .isEmpty(item.getFileIconUrl())){
            if (isImg ) {
                ImageView imageView = helper.getView(R.id.iv_pic);
                GlideUtils.displayImage(mContext, path, imageView);
            } else {
                // Takes the text after the last dot; for example "notes.final.pdf" gives "pdf". A
                // name with no dot shows the whole path, and "a." gives "a" because split drops
                // trailing empty parts.
                String[] parts = path.split("\\.");
                helper.setText(R.id.tv_other_type, parts[parts.length - 1]);
            }
        }else {
            ImageView imageView = helper.getView(R.id.iv_pic);
            GlideUtils.displayImage(mContext, item.getFileIconUrl(), imageView);
        }
    }
}

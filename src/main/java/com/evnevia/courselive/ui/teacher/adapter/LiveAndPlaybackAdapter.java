/*
 * Fills each live-and-playback row with a viewer's name, phone and preformatted duration text, and
 * loads the avatar into iv_head through GlideUtils.displayCircleHead.
 */
package com.evnevia.courselive.ui.teacher.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevia.courselive.R;
import com.evnevia.courselive.ui.teacher.bean.LiveAndPlayBackBean;
import com.evnevia.courselive.util.GlideUtils;

public class LiveAndPlaybackAdapter extends BaseQuickAdapter<LiveAndPlayBackBean.DataBean.ListBean, BaseViewHolder> {

    public LiveAndPlaybackAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveAndPlayBackBean.DataBean.ListBean item) {
        // The user name goes into tv_title rather than a name view, and no child views are
        // registered for clicks.
        helper.setText(R.id.tv_title, item.getUserName())
                .setText(R.id.tv_phone, item.getPhone())
                .setText(R.id.tv_duration, item.getTakeLengthStr());
        ImageView headImg = helper.getView(R.id.iv_head);
        GlideUtils.displayCircleHead(mContext, item.getHeadImg(), headImg);
    }
}

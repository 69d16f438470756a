/*
 * Binds each student in a live class to a row with name, phone, a round head image and a status
 * icon whose meaning depends on type. In type 1 the icon always shows and is selected when
 * forbidStatus is 2. In any other type it shows unless linkStatus is 3, and is selected when
 * linkStatus is 2.
 */
package com.evnevia.courselive.ui.common.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevia.courselive.R;
import com.evnevia.courselive.ui.common.bean.LiveStudentListBean;
import com.evnevia.courselive.util.GlideUtils;

/**
 * 直播开始时的学生列表
 */
public class LiveStudentListAdapter extends BaseQuickAdapter<LiveStudentListBean.DataBean, BaseViewHolder> {

    /** 1:禁言，2:连麦*/
    private int type=1;
    public LiveStudentListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Only rows bound after the change use the new type, so the list must be refreshed to redraw
     * rows already on screen.
     */
    public void setType(int type)
    {
        this.type=type;
    }
    @Override
    protected void convert(BaseViewHolder helper, LiveStudentListBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getUserName())
                .setText(R.id.tv_phone, item.getPhone());
        ImageView imageView = helper.getView(R.id.iv_head);
        GlideUtils.displayCircleHead(mContext, item.getHeadImg(), imageView);

        if(type==1)
        {
            helper.setGone(R.id.iv_status, true);
            helper.setImageResource(R.id.iv_status,item.getForbidStatus()==2? R.mipmap.select_icon: R.mipmap.un_select_student_icon);
        }else {
            helper.setGone(R.id.iv_status, item.getLinkStatus() != 3);
            helper.setImageResource(R.id.iv_status,item.getLinkStatus()==2? R.mipmap.select_icon: R.mipmap.un_select_student_icon);
        }
    }
}

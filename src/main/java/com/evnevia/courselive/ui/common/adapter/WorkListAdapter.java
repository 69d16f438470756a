/*
 * Binds each homework entry to a row with title, status, submission count, publish and deadline
 * times, and grade and subject text.
 */
package com.evnevia.courselive.ui.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevia.courselive.R;
import com.evnevia.courselive.model.pojoVO.HomeworkListResponseData;

public class WorkListAdapter extends BaseQuickAdapter<HomeworkListResponseData.DataBean.ListBean, BaseViewHolder> {
    public WorkListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeworkListResponseData.DataBean.ListBean item) {
        // The status text is grey (color_999999) when it contains "已截止" or "已提交" and dark
        // (color_333333) otherwise. contains is called on getHomeworkStatusStr(), so it must not
        // return null.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_status, item.getHomeworkStatusStr())
                .setText(R.id.tv_complete_num, item.getSubmitNumStr())
                .setText(R.id.tv_publish_date, "发布时间: " + item.getCreateTime())
                .setText(R.id.tv_end_date, "截止时间: " + item.getSubmitLastTime())
                .setTextColor(R.id.tv_status, mContext.getResources().getColor((item.getHomeworkStatusStr().contains("已截止") || item.getHomeworkStatusStr().contains("已提交")) ? R.color.color_999999 : R.color.color_333333))
                .setText(R.id.tv_class, item.getGradeSubjectStr());
    }
}

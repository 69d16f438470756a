/*
 * Fills one chapter row per ChapterListBean with the chapter name and routes taps on the
 * statistics and playback icons to the item-child listener. chapterCase then chooses the layout: 1
 * and 2 show the time label and hide both icons, and 3 hides the time label and shows both icons.
 * Any other value changes none of these views, so they keep whatever a recycled holder last set.
 */
package com.evnevia.courselive.ui.student.adapter;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevia.courselive.R;
import com.evnevia.courselive.ui.student.bean.StudentCurriculumDetailBean;

public class CurriculumListAdapter extends BaseQuickAdapter<StudentCurriculumDetailBean.DataBean.ChapterListBean, BaseViewHolder> {
    public CurriculumListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentCurriculumDetailBean.DataBean.ChapterListBean item) {

        // addOnClickListener sends taps on these icons to the adapter's child-click listener
        // instead of treating them as a row click.
        helper.setText(R.id.tv_name,item.getChapterName()).addOnClickListener(R.id.iv_statistics).addOnClickListener(R.id.iv_playback);

        switch (item.getChapterCase()){

            case 1:
                helper.setText(R.id.tv_time,item.getBeginTime()).setVisible(R.id.tv_time,true).setGone(R.id.iv_playback,false).setGone(R.id.iv_statistics,false);
                break;
            case 2:
                helper.setText(R.id.tv_time,item.getChapterCase() == 2 ? "直播中" : item.getBeginTime()).setVisible(R.id.tv_time,true).setGone(R.id.iv_playback,false).setGone(R.id.iv_statistics,false);
                break;
            case 3:
                helper.setGone(R.id.tv_time,false).setVisible(R.id.iv_playback,true).setGone(R.id.iv_statistics,true);
                break;

        }

    }
}

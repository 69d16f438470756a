/*
 * Binds each course in a list to a row showing chapter count, course name, grade and subject,
 * start date, and the user-count or teacher-name text. The banner image is loaded with Glide.
 */
package com.evnevia.courselive.ui.common.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevia.courselive.R;
import com.evnevia.courselive.ui.common.bean.ClassListBean;

public class ClassListAdapter extends BaseQuickAdapter<ClassListBean.DataBean.ListBean, BaseViewHolder> {
    public ClassListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassListBean.DataBean.ListBean item) {
        // In this adapter library, setGone(id, true) makes the view visible and false hides it, so
        // tv_state shows only when the course status is 2.
        helper.setText(R.id.tv_chaptercount, item.getChapterCountStr())
                .setText(R.id.tv_class_name, item.getCurriculumName())
                .setText(R.id.tv_subject_name, item.getGradeSubjectsName())
                .setText(R.id.tv_date, item.getBeginDatetimeStr())
                .setText(R.id.tv_num, item.getUserCountOrTeacherNameStr())
                .setGone(R.id.tv_state,item.getCurriculumStatus()==2);

        ImageView imageView = helper.getView(R.id.riv_img);

        // Rows are recycled; a new Glide load into the same ImageView replaces the request left by
        // the previous row.
        Glide.with(mContext)
                .load(item.getBannerImg())
                .into(imageView);
    }
}

/*
 * Lists the playback chapters of a course with name, video length, size and creation time. The
 * cover is a frame taken from the playback video itself. loadCover is static and needs only an
 * ImageView, a URL and a Context.
 */
package com.evnevia.courselive.ui.common.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevia.courselive.R;
import com.evnevia.courselive.ui.common.bean.CurriculumPlayBackBean;

public class CurriculumPlayBackAdapter extends BaseQuickAdapter<CurriculumPlayBackBean.DataBean, BaseViewHolder> {
    public CurriculumPlayBackAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, CurriculumPlayBackBean.DataBean item) {
        helper.setText(R.id.tv_class_name,item.getChapterName())
                .setText(R.id.tv_duration,item.getVideoLength())
                .setText(R.id.tv_size,item.getVideoSize())
                .setText(R.id.tv_date,item.getCreateTime());

        ImageView imageView = helper.getView(R.id.riv_img);
        // The video URL is passed rather than an image URL; Glide decodes a still frame from it.
        loadCover(imageView,item.getPlaybackUrl(),mContext);
    }


    public static void loadCover(final ImageView imageView, final String url, Context context) {
        // The view's scale type is set as well as the centerCrop transform, so the frame fills the
        // view without distortion.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // frame() takes microseconds, so 4000000 picks the frame at 4 s; disk caching is off, so
        // the frame is extracted again on each load. The options apply to this load alone.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .frame(4000000)
                .centerCrop();
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(imageView);

    }
}

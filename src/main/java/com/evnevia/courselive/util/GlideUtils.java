/*
 * Loads images into ImageViews with Glide, each method pairing one of four shared static option
 * sets with a URL or an in-memory Bitmap and always decoding as a Bitmap.
 */
package com.evnevia.courselive.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.evnevia.courselive.R;

public class GlideUtils {
    /**
     * Skips the memory cache and, through DiskCacheStrategy.NONE, the disk cache too, so each call
     * fetches and decodes again; the placeholder shows while loading.
     */
    private static RequestOptions options = new RequestOptions()
            .skipMemoryCache(true)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.NONE)//不缓存到SD卡
            .placeholder(R.mipmap.placeholder);

    /**
     * The only option set that caches on disk, with ALL keeping both the source and the
     * circle-cropped result; it sets no placeholder.
     */
    private static RequestOptions circleOptions = new RequestOptions()
            .skipMemoryCache(true)
            .transform(new CircleCrop())
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    /**
     * Same caching and placeholder as options, with CenterCrop applied as an explicit transform.
     */
    private static RequestOptions radiusOptions = new RequestOptions()
            .skipMemoryCache(true)
            .transform(new CenterCrop())
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .placeholder(R.mipmap.placeholder);
    /**
     * Every setting here matches options.
     */
    private static RequestOptions fitOptions = new RequestOptions()//新建一个配置对象
            .skipMemoryCache(true)//跳过内存缓存
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.NONE)//不缓存到SD卡
            .placeholder(R.mipmap.placeholder);//占位图

    /**
     * 显示正常的图片
     */
    public static void displayImage(Context context, String url, ImageView iv) {
        // asBitmap decodes a single static Bitmap, so an animated image shows one frame;
        // Glide.with ties the request to the context's lifecycle.
        Glide.with(context).asBitmap()
                .load(url)
                .apply(options)
                .into(iv);
    }

    /**
     * 显示圆形的图片
     *
     * @param context
     * @param url
     * @param iv
     */
    public static void displayCircleHead(Context context, String url, ImageView iv) {
        Glide.with(context).asBitmap()
                .load(url)
                .apply(circleOptions)
                .into(iv);
    }

    /**
     * 显示居中裁剪的图片
     *
     * @param context
     * @param url
     * @param iv
     */
    public static void displayRadiusImg(Context context, String url, ImageView iv) {
        Glide.with(context).asBitmap()
                .load(url)
                .apply(radiusOptions)
                .into(iv);
    }

    /**
     * 显示本地居中裁剪的图片
     *
     * @param context
     * @param bitmap
     * @param iv
     */
    public static void displayRadiusImg(Context context, Bitmap bitmap, ImageView iv) {
        // Uses the same options as the URL overload; the placeholder shows until the bitmap is
        // set.
        Glide.with(context).asBitmap()
                .load(bitmap)
                .apply(radiusOptions)
                .into(iv);
    }

    /**
     * 显示完全填充的图片 centerCrop
     */
    public static void displayFitImg(Context context, String url, ImageView iv) {
        Glide.with(context).asBitmap()
                .load(url)
                .apply(fitOptions)
                .into(iv);
    }
}

/*
 * Stand-in for lcw ImagePicker 2.x's com.lcw.library.imagepicker.utils.ImageLoader: the app's image
 * loading hook (util/GlideLoader implements it). The picker shows its thumbnails with loadImage, its
 * large preview with loadPreImage, and calls clearMemoryCache when it closes. It travels to the picker
 * activity as an Intent extra, hence Serializable.
 */
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void loadImage(ImageView imageView, String imagePath);

    void loadPreImage(ImageView imageView, String imagePath);

    void clearMemoryCache();
}

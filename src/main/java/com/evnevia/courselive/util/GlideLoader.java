/*
 * Loads picker images with Glide, each request tied to its ImageView's own context; grid cells are
 * cropped to fill, previews show the whole image.
 */
package com.evnevia.courselive.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evnevia.courselive.app.App;
import com.lcw.library.imagepicker.utils.ImageLoader;

/**
 * Image loading for the image picker: cropped thumbnails in the grid, whole images in the preview.
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext())
                .load(imagePath)
                .apply(new RequestOptions().centerCrop())
                .into(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext())
                .load(imagePath)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // Uses the application context, so it empties Glide's app-wide memory cache, not just the
        // picker's images.
        Glide.get(App.getmContext()).clearMemory();
    }
}

/*
 * Stand-in for lcw ImagePicker 2.x's com.lcw.library.imagepicker.ImagePicker, written from the app's
 * calls: a builder singleton (title, camera/image/video switches, single type, max count, preselected
 * paths, image loader) whose start(activity, requestCode) opens ImagePickerActivity for a result. The
 * result Intent carries the chosen file paths as an ArrayList<String> under EXTRA_SELECT_IMAGES
 * ("selectItems"). Settings stay for later starts, except the preselected paths, which apply to the next
 * start only. No camera tile is offered (every caller turns it off).
 */
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lcw.library.imagepicker.utils.ImageLoader;

import java.util.ArrayList;

public class ImagePicker {
    public static final String EXTRA_SELECT_IMAGES = "selectItems";

    private static final ImagePicker INSTANCE = new ImagePicker();

    private String title;
    private boolean showImage = true;
    private boolean showVideo = true;
    private boolean singleType;
    private int maxCount = 1;
    private ArrayList<String> imagePaths;
    private ImageLoader imageLoader;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public ImagePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker showImage(boolean showImage) {
        this.showImage = showImage;
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    public ImagePicker setSingleType(boolean singleType) {
        this.singleType = singleType;
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public ImagePicker setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(ImagePickerActivity.EXTRA_TITLE, title);
        intent.putExtra(ImagePickerActivity.EXTRA_SHOW_IMAGE, showImage);
        intent.putExtra(ImagePickerActivity.EXTRA_SHOW_VIDEO, showVideo);
        intent.putExtra(ImagePickerActivity.EXTRA_SINGLE_TYPE, singleType);
        intent.putExtra(ImagePickerActivity.EXTRA_MAX_COUNT, maxCount);
        intent.putStringArrayListExtra(ImagePickerActivity.EXTRA_PRESELECTED,
                imagePaths == null ? new ArrayList<>() : new ArrayList<>(imagePaths));
        intent.putExtra(ImagePickerActivity.EXTRA_IMAGE_LOADER, imageLoader);
        imagePaths = null;
        activity.startActivityForResult(intent, requestCode);
    }
}

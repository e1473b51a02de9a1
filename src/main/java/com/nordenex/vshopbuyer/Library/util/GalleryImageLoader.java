/*
 * Connects GalleryFinal's ImageLoader interface to the Universal Image Loader singleton. Local
 * paths are displayed as file URIs and decoded with the Bitmap.Config chosen at construction.
 * Memory and disk caching are turned off, and images are sized to the requested width and height.
 */
package com.nordenex.vshopbuyer.Library.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class GalleryImageLoader implements ImageLoader {

    private Bitmap.Config mImageConfig;

    public GalleryImageLoader() {
        // RGB_565 stores two bytes per pixel with no alpha, half the memory of ARGB_8888.
        this(Bitmap.Config.RGB_565);
    }

    public GalleryImageLoader(Bitmap.Config config) {
        this.mImageConfig = config;
    }

    @Override
    public void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable,
                             int width, int height) {
        // With both caches off, every display call decodes again from the file.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(false)
                .cacheInMemory(false)
                .bitmapConfig(mImageConfig)
                .build();
        ImageSize targetSize = new ImageSize(width, height);
        ImageViewAware viewAware = new ImageViewAware(imageView);
        String imageUri = "file://" + path;
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUri, viewAware, options, targetSize, null, null);
    }

    @Override
    public void clearMemoryCache() {
    }
}

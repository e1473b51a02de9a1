package com.nordenex.vshopbuyer.Library.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.c.a.b.c_2;
import com.c.a.b.d_2;
import com.c.a.b.a.e_2;
import com.c.a.b.e.b_2;

/**
 * Loads local files for the gallery picker, using RGB_565 by default to halve bitmap memory
 * compared with ARGB_8888.
 */
public class GalleryImageLoader implements ImageLoader {

    private Bitmap.Config mImageConfig;

    public GalleryImageLoader() {
        this(Bitmap.Config.RGB_565);
    }

    public GalleryImageLoader(Bitmap.Config config) {
        this.mImageConfig = config;
    }

    @Override
    public void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable,
                             int width, int height) {
        // The builder flags are passed as shown; the bitmap config is the only per-instance
        // setting.
        c_2 options = new c_2.a_2()
                .d(false)
                .b(false)
                .a(mImageConfig)
                .d();
        e_2 targetSize = new e_2(width, height);
        b_2 viewAware = new b_2(imageView);
        // The loader expects a URI, so the local path is prefixed with the file scheme.
        String imageUri = "file://" + path;
        d_2.a().a(imageUri, viewAware, options, targetSize, null, null);
    }

    @Override
    public void a() {
    }
}

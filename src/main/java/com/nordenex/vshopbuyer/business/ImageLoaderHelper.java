package com.nordenex.vshopbuyer.business;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Library.util.FileSizeUtils;
import com.nordenex.vshopbuyer.R;

public class ImageLoaderHelper {
    private static ImageLoaderHelper instance = new ImageLoaderHelper();

    private ImageLoaderHelper() {
    }

    public static ImageLoaderHelper getInstance() {
        return instance;
    }

    /**
     * Placeholder, loading and error images all use the default background color; RGB_565 uses
     * half the memory of ARGB_8888.
     */
    public void initImageLoader() {
        com.c.a.b.c_2 defaultOptions = new com.c.a.b.c_2.a_2()
                .b(R.color.image_default_background)
                .c(R.color.image_default_background)
                .d(R.color.image_default_background)
                .b(true)
                .d(true)
                .a(com.c.a.b.a.d_2.NONE)
                .a(Bitmap.Config.RGB_565)
                .a(new com.c.a.b.c.f())
                .a(new Handler())
                .d();

        // Uses a 10 MB memory cache, a 64 MB disk cache limit, 100 files and FIFO task ordering.
        com.c.a.b.e_2 config = new com.c.a.b.e_2.a_2(AppContext.getInstance().getApplicationContext())
                .a(3)
                .b(4)
                .a(com.c.a.b.a.g.FIFO)
                .a()
                .a(new com.c.a.a.b.a.f(10 * 1024 * 1024))
                .f(64 * 1024 * 1024)
                .h(100)
                .a(defaultOptions)
                .c();
        com.c.a.b.d_2.a().a(config);
    }

    public com.c.a.b.d_2 getImageLoader() {
        return com.c.a.b.d_2.a();
    }

    /**
     * The false flag is passed on to the image-view wrapper.
     */
    public void displayImage(String url, ImageView imageView) {
        com.c.a.b.e.b_2 iv = new com.c.a.b.e.b_2(imageView, false);
        com.c.a.b.d_2.a().a(url, iv);
    }

    public void loadImage(String url, ImageLoadCallback callback) {
        com.c.a.b.d_2.a().a(url, new ImageLoadListenerAdapter(this, callback));
    }

    public void clearMemoryCache() {
        com.c.a.b.d_2.a().h();
    }

    public long getDiskCacheSize() {
        // Adding 0.5 before the cast rounds to the nearest whole unit, for example 3.6 becomes 4.
        return (long) (FileSizeUtils.getFileSize(com.c.a.b.d_2.a().f().a().getPath(), 3) + 0.5);
    }

    public interface ImageLoadCallback {
        void onLoaded(Bitmap loadedImage);
        void onFailed(Error error);
    }
}

/*
 * Wraps the global Universal Image Loader singleton. initImageLoader configures it, and the
 * display, load, cache-clearing and cache-size methods all go to that same instance.
 * initImageLoader must run before the others, because the library refuses display and load calls
 * until it has been initialised with a configuration.
 */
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

    public void initImageLoader() {
        // The default background colour shows while loading, for empty URLs and on failure. Images
        // are cached in memory and on disk, are not rescaled, and are decoded as RGB_565 at 2
        // bytes per pixel instead of 4. new Handler() binds to the calling thread's Looper, so
        // this must run on a thread that has one.
        com.nostra13.universalimageloader.core.DisplayImageOptions defaultOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.image_default_background)
                .showImageForEmptyUri(R.color.image_default_background)
                .showImageOnFail(R.color.image_default_background)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .handler(new Handler())
                .build();

        // Uses three loader threads and keeps one cached size per image in memory. The memory
        // cache is 10 * 1024 * 1024 = 10,485,760 bytes; the disk cache is capped at 67,108,864
        // bytes or 100 files.
        com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(AppContext.getInstance().getApplicationContext())
                .threadPoolSize(3)
                .threadPriority(4)
                .tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(10 * 1024 * 1024))
                .diskCacheSize(64 * 1024 * 1024)
                .diskCacheFileCount(100)
                .defaultDisplayImageOptions(defaultOptions)
                .build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
    }

    public com.nostra13.universalimageloader.core.ImageLoader getImageLoader() {
        return com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    }

    public void displayImage(String url, ImageView imageView) {
        // false skips measuring the view's actual size when the decode size is chosen.
        com.nostra13.universalimageloader.core.imageaware.ImageViewAware imageAware = new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(imageView, false);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageAware);
    }

    public void loadImage(String url, ImageLoadCallback callback) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url, new ImageLoadListenerAdapter(this, callback));
    }

    public void clearDiskCache() {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearDiscCache();
    }

    public long getDiskCacheSize() {
        // Adding 0.5 before the cast rounds a non-negative size to the nearest whole number: 12.6
        // becomes 13 and 12.4 becomes 12.
        return (long) (FileSizeUtils.getFileSize(com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache().getDirectory().getPath(), 3) + 0.5);
    }

    public interface ImageLoadCallback {
        void onLoaded(Bitmap loadedImage);
        void onFailed(Error error);
    }
}

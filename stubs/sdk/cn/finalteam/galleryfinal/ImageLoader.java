// Stand-in for the GalleryFinal library (cn.finalteam.galleryfinal), not on Maven Central:
// the thumbnail loader the app plugs in (Library/util/GalleryImageLoader); the picker calls it per row.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.widget.GFImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height);

    void clearMemoryCache();
}

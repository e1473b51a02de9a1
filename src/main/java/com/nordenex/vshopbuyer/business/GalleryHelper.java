package com.nordenex.vshopbuyer.business;

import android.content.Context;

import com.nordenex.vshopbuyer.Library.util.GalleryImageLoader;

public class GalleryHelper {
    /**
     * Sets up the gallery library once with its default theme, several enabled function flags and
     * the app's image loader.
     */
    public static void initGallery(Context ctx) {
        cn.finalteam.galleryfinal.r themeConfig = new cn.finalteam.galleryfinal.r.a_2()
                .a();
        cn.finalteam.galleryfinal.d_2 functionConfig = new cn.finalteam.galleryfinal.d_2.a_2()
                .e(true)
                .b(true)
                .c(true)
                .d(true)
                .f(true)
                .k(true)
                .a();
        GalleryImageLoader imageloader = new GalleryImageLoader();
        cn.finalteam.galleryfinal.b_2 coreConfig = new cn.finalteam.galleryfinal.b_2.a_2(ctx, imageloader, themeConfig)
                .a(functionConfig)
                .a(true)
                .a();
        cn.finalteam.galleryfinal.f.a(coreConfig);
    }
}

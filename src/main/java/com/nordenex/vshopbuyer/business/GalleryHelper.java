/*
 * Sets up the gallery picker library with the default theme and with editing, cropping, rotation,
 * camera and preview enabled. Images are loaded through GalleryImageLoader.
 */
package com.nordenex.vshopbuyer.business;

import android.content.Context;

import com.nordenex.vshopbuyer.Library.util.GalleryImageLoader;

public class GalleryHelper {
    public static void initGallery(Context ctx) {
        cn.finalteam.galleryfinal.ThemeConfig themeConfig = new cn.finalteam.galleryfinal.ThemeConfig.Builder()
                .build();
        // setCropSquare keeps the crop box at equal width and height.
        cn.finalteam.galleryfinal.FunctionConfig functionConfig = new cn.finalteam.galleryfinal.FunctionConfig.Builder()
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setEnableCamera(true)
                .setEnablePreview(true)
                .setCropSquare(true)
                .build();
        GalleryImageLoader imageloader = new GalleryImageLoader();
        // The function settings travel inside the core config, and animations are switched off.
        cn.finalteam.galleryfinal.CoreConfig coreConfig = new cn.finalteam.galleryfinal.CoreConfig.Builder(ctx, imageloader, themeConfig)
                .setFunctionConfig(functionConfig)
                .setNoAnimcation(true)
                .build();
        cn.finalteam.galleryfinal.GalleryFinal.init(coreConfig);
    }
}

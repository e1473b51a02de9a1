package com.nordenex.vshopbuyer.business;

import com.nordenex.vshopbuyer.MainActivity;

/**
 * Wires what the screens inside MainActivity need and nobody else sets up: the gallery picker
 * (avatar and video-cover choice), configured with the app's image loader.
 */
public class MainActivityHelper {

    public static void attach(MainActivity activity) {
        // Only the application context goes in, so the gallery is not handed the activity itself.
        GalleryHelper.initGallery(activity.getApplicationContext());
    }
}

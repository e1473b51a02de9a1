// Stand-in for the GalleryFinal library (cn.finalteam.galleryfinal), not on Maven Central.
// A small working replacement: openGallerySingle opens PhotoPickActivity, which lists the device's
// MediaStore images and answers the tapped one; the camera is hardware, so openCamera answers
// "no camera" at once.
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {
    private static CoreConfig coreConfig;
    private static int pendingRequestCode;
    private static OnHanlderResultCallback pendingCallback;

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    public static CoreConfig getCoreConfig() {
        return coreConfig;
    }

    /**
     * The FunctionConfig is ignored in this stub. The real GalleryFinal applies its edit, crop,
     * rotate, camera and preview options to the pick.
     */
    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        if (coreConfig == null) {
            fail(callback, requestCode, "GalleryFinal未初始化");
            return;
        }
        pendingRequestCode = requestCode;
        pendingCallback = callback;
        Context context = coreConfig.getContext();
        Intent intent = new Intent(context, PhotoPickActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        fail(callback, requestCode, "没有相机");
    }

    /** Called by PhotoPickActivity with the chosen file. */
    static void deliverPicked(String path) {
        OnHanlderResultCallback callback = pendingCallback;
        int requestCode = pendingRequestCode;
        pendingCallback = null;
        if (callback == null) {
            return;
        }
        PhotoInfo info = new PhotoInfo();
        info.setPhotoPath(path);
        List<PhotoInfo> list = new ArrayList<>();
        list.add(info);
        callback.onHanlderSuccess(requestCode, list);
    }

    /** Called by PhotoPickActivity when it cannot list the images. */
    static void deliverFailure(String message) {
        OnHanlderResultCallback callback = pendingCallback;
        pendingCallback = null;
        fail(callback, pendingRequestCode, message);
    }

    /** The user left the picker without choosing: no answer, as with the real picker. */
    static void cancelPick() {
        pendingCallback = null;
    }

    private static void fail(OnHanlderResultCallback callback, int requestCode, String message) {
        if (callback != null) {
            callback.onHanlderFailure(requestCode, message);
        }
    }
}

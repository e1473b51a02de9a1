// Stand-in for the GalleryFinal library (cn.finalteam.galleryfinal), not on Maven Central:
// one picked photo, given to OnHanlderResultCallback.onHanlderSuccess.
package cn.finalteam.galleryfinal.model;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}

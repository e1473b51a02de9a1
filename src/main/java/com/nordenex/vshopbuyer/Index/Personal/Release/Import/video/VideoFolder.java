/*
 * Groups a list of LocalVideo items under the name of the directory holding the first one, and
 * uses that first video's file URI as the folder's image and the list size as its count.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release.Import.video;

import android.net.Uri;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class VideoFolder implements Serializable{
    private String name;
    private int num;
    private List<LocalVideo> videos;
    private String imageURI;

    public VideoFolder(List<LocalVideo> videos) {
        this.videos = videos;
        // With a null or empty list, name and imageURI stay null and num stays 0; num is the size
        // taken at construction and does not follow later changes to the list.
        if (!(videos == null || videos.isEmpty())) {
            LocalVideo video = videos.get(0);
            this.name = new File(video.getPath()).getParentFile().getName();

            this.num = videos.size();
            this.imageURI = Uri.fromFile(new File(video.getPath())).toString();
        }
    }

    public String getName() {
        return this.name;
    }

    public int getNum() {
        return this.num;
    }

    public List<LocalVideo> getVideos() {
        return this.videos;
    }

    public String getImageURI() {
        return this.imageURI;
    }
}

/*
 * Serializable record of one video edit, built by EditVideoFragment.submit and handed to
 * UpdateService. The change flags say whether the video or cover fields were filled.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import java.io.Serializable;

public class UpdateInfo implements Serializable {

    public String id;

    public String title;

    public String description;

    public boolean isVideoChange = false;

    public String videoResolution;

    public String videoPath;

    public String coverResolution;

    public String coverPath;

    public boolean isCoverChange = false;

    public String mediaDuration;

}

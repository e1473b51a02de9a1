/*
 * Serializable bundle of one release's paths, texts and video metadata, built by
 * AddVideoFragment.submit and passed to ReleaseService.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import java.io.Serializable;

public class ReleaseInfo implements Serializable {
    public String coverPath;
    public String videoPath;
    public String title;
    public String description;
    public String mediaDuration;
    public String resolution;
}

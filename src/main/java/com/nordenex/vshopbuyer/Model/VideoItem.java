/*
 * Plain holder pairing an image path, a video path and a time string.
 */
package com.nordenex.vshopbuyer.Model;

public class VideoItem {
    public String imagePath;
    public String videoPath;
    public String time;
}

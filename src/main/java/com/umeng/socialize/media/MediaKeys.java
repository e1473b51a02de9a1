/*
 * String keys naming an image target URL, a local image path, a remote image path and an audio
 * URL.
 */
package com.umeng.socialize.media;

public class MediaKeys {
		
	public static final String IMAGE_TARGET_URL = "image_target_url";
	
	public static final String IMAGE_PATH_LOCAL = "image_path_local";
	
	public static final String IMAGE_PATH_URL = "image_path_url";
		
	public static final String AUDIO_URL = "audio_url";
	
}

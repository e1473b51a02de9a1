/*
 * ShareMedia holding a video URL in a public field that starts null, with a getter and a setter.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.ShareContent;

public class VideoUrlMedia extends ShareMedia {

	public String url = null;
	public VideoUrlMedia( ShareContent shareContent ){super( shareContent );}
	
	public void setUrl( String videoUrl ) {
		url = videoUrl;
	}
	
	public String getUrl() {
		return url;
	}
	
}

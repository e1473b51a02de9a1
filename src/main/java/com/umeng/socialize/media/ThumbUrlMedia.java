package com.umeng.socialize.media;

import com.umeng.socialize.ShareContent;

/**
 * ShareMedia holding a thumbnail URL that starts empty and changes only through its setter.
 */
public class ThumbUrlMedia extends ShareMedia {
	private String caption = "";
	private String thumbUrl = "";
	
	public ThumbUrlMedia( ShareContent shareContent ) {
		super( shareContent );
	}
	
    public String getThumbUrl() {
		return thumbUrl;
	}
	
	public void setThumbUrl( String thumbUrl ) {
		this.thumbUrl = thumbUrl;
	}
}

/*
 * ShareMedia with a public url field, reachable directly or through the getter and setter; it
 * starts null.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.ShareContent;

public class UrlMedia extends ShareMedia {
	public String url;
	public UrlMedia( ShareContent shareContent ) {
		super( shareContent );
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setUrl( String url ) {
		this.url = url;
	}

	
}

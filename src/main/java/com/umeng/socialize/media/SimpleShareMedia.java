package com.umeng.socialize.media;

import com.umeng.socialize.ShareContent;

/**
 * Adds no state or behaviour. Everything comes from ShareMedia.
 */
public class SimpleShareMedia extends ShareMedia {
	public SimpleShareMedia ( ShareContent shareContent )
	{
		super( shareContent );
	}
}

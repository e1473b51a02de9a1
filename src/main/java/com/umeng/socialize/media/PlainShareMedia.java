package com.umeng.socialize.media;

import com.umeng.socialize.ShareContent;

/**
 * Adds nothing to ShareMedia beyond passing the content through.
 */
public class PlainShareMedia extends ShareMedia {
	public PlainShareMedia ( ShareContent shareContent )
	{
		super( shareContent );
	}
}

package com.umeng.socialize.media;

import com.umeng.socialize.ShareContent;

/**
 * Adds nothing to ShareMedia beyond passing the content through.
 */
public class StandardShareMedia  extends ShareMedia{
	public StandardShareMedia( ShareContent shareContent ) {
		super( shareContent );
	}
}

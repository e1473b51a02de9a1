/*
 * Adds nothing to ShareMedia; the content goes straight to its constructor.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.ShareContent;

public class BasicShareMedia extends ShareMedia {
	public BasicShareMedia ( ShareContent shareContent )
	{
		super( shareContent );
	}
}

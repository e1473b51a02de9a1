/*
 * Passes the share content to ShareMedia and adds nothing else.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.ShareContent;

public class GenericShareMedia extends ShareMedia {
	public GenericShareMedia ( ShareContent shareContent )
	{
		super( shareContent );
	}
}

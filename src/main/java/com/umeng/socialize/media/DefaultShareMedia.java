/*
 * A ShareMedia subclass with no state or behaviour of its own.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.ShareContent;

public class DefaultShareMedia extends ShareMedia {
	public DefaultShareMedia ( ShareContent shareContent )
	{
		super( shareContent );
	}
}

/*
 * Holds a title and a description, both starting empty. The constructor ignores the content it is
 * given, so values come only from the setters.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.ShareContent;

public class MediaTextPair {

	private String title = "";
	private String description = "";
	
	
	public MediaTextPair( ShareContent shareContent ) {
		
	}
	

	
	public String getTitle() {
		return title;
	}
	

	
	public void setTitle( String title ) {
		this.title = title;
	}
	

	
	public String getDescription() {
		return description;
	}
	

	
	public void setDescription( String description ) {
		this.description = description;
	}

}

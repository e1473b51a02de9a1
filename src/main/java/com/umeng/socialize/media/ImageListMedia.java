/*
 * ShareMedia holding a URL and a list of image strings. addImages appends to that list, so
 * repeated calls accumulate and keep duplicates. getImageList returns the list itself.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.ShareContent;

import java.util.ArrayList;

public class ImageListMedia extends ShareMedia {

	private String url;
	private ArrayList<String> imageList = new ArrayList<String>();
	
	public ImageListMedia( ShareContent shareContent ) {
		super( shareContent );
	}
	

	
	public ArrayList<String> getImageList() {
		return imageList;
	}
	

	
	public void addImages( ArrayList<String> imageList ) {
		this.imageList.addAll( imageList );
	}



	public String getUrl() {
		return url;
	}



	public void setUrl(String url) {
		this.url = url;
	}

}

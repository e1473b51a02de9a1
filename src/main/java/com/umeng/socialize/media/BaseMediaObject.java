/*
 * Abstract base for shareable media that holds a media URL, separate title, thumbnail and summary
 * strings, extra info, extra text, a share text and an integer media type. Values come from a
 * constructor URL, from a Parcel or from setters, and every string field except title starts
 * empty.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.text.TextUtils;

public abstract class BaseMediaObject implements UMediaObject {
	
	/**
	 * Starts null, unlike the other string fields, which start empty.
	 */
	public String title = null;

	protected String mediaUrl = "";
	
	protected String qzoneTitle = "";
	
	protected String qzoneThumb = "";
	
	protected String qzoneSummary = "";
	
	protected String extraInfo = "";
	
	protected String extraText = "";
	
	protected int		mediaType		= 0;

	protected String shareText = "";

	/**
	 * Reads four strings in a fixed order: media URL, title, thumbnail, then summary. A writer
	 * must use that same order. A null parcel leaves every field at its default.
	 */
	protected BaseMediaObject(Parcel in) {
		if (in != null) {
			mediaUrl = in.readString();
			qzoneTitle = in.readString();
			qzoneThumb = in.readString();
			qzoneSummary = in.readString();
			
		}
	}
	
	public BaseMediaObject() {
		
	}
	
	public BaseMediaObject(String url) {
		mediaUrl = url;
	}

	public String getShareText() {
		return this.shareText;
	}
	
	public void setShareText(String text) {
		this.shareText = text;
	}
	
	/**
	 * 获取媒体url
	 */
	@Override
	public String getMediaUrl() {
		return mediaUrl;
	}

	/**
	 * 设置媒体url
	 * 
	 * @param mediaUrl
	 */
	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}

	/**
	 * 判断是否有媒体url.
	 */
	@Override
	public boolean hasMediaUrl() {
		// False for both a null and an empty URL.
		return !TextUtils.isEmpty(mediaUrl);
	}

	/**
	 * 获得qzone title
	 */
	public String getQzoneTitle() {
		return qzoneTitle;
	}

	/**
	 * 设置qzone title.
	 * 
	 * @param qzoneTitle
	 */
	public void setQzoneTitle(String qzoneTitle) {
		this.qzoneTitle = qzoneTitle;
	}

	/**
	 * 获取qzone thumb
	 */
	public String getQzoneThumb() {
		return qzoneThumb;
	}

	/**
	 * 设置qzone thumb.
	 * 
	 * @param qzoneThumb
	 */
	public void setQzoneThumb(String qzoneThumb) {
		this.qzoneThumb = qzoneThumb;
	}
	
	/**
	 * 设置qzone的summary.
	 * 
	 * @param qzoneSummary
	 */
	public void setQzoneSummary(String qzoneSummary) {
		this.qzoneSummary = qzoneSummary;
	}
	
	/**
	 * 获取qzone的summary.
	 */
	public String getQzoneSummary() {
		return this.qzoneSummary;
	}
	

	/**
	 * 输出qzone对应的数据.
	 */
	@Override
	public String toString() {
		// Only the media URL, title and thumbnail appear here; the summary, share text and other
		// fields are left out.
		return "BaseMediaObject [media_url=" + mediaUrl + ", qzone_title="
				+ qzoneTitle + ", qzone_thumb=" + qzoneThumb
				+ "]";
	}

}

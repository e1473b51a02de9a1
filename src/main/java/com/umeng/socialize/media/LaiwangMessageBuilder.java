/*
 * Turns a ShareContent's title, text, target URL and media into an a_2 by passing them to q.a,
 * choosing the builder from the media's runtime type. The flag given to buildMessage picks the
 * last argument of every call: "DYNAMIC2" when logged in and "SMS" otherwise. The image URL is
 * never taken from the content, so it stays null unless setImageUrl is called before building.
 */
package com.umeng.socialize.media;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.laiwang.sdk.message.a_2;
import com.laiwang.sdk.openapi.q;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.utils.BitmapUtils;
import com.umeng.socialize.utils.Logger;

import java.io.File;

public class LaiwangMessageBuilder {

	private static final String SOURCE_NAME = "laiwang";
	private static final int THUMB_SIZE = 150;
	private String title = null;
	private String text = null;
	private String targetUrl = null;
	private String imageUrl = null;
	private UMediaObject media;
	
	
	/**
	 * Leaves every field null, and nothing sets media afterwards, so buildMessage on such an
	 * instance always takes the text path.
	 */
	public LaiwangMessageBuilder( ) {
		
	}
	
	/**
	 * Copies references from the content; a null content fails here with a NullPointerException.
	 */
	public LaiwangMessageBuilder( ShareContent shareContent ) {
		this.title = shareContent.mTitle;
		this.text = shareContent.mText;
		this.targetUrl = shareContent.mTargetUrl;
		
		this.media = shareContent.mMedia;
	}
	
	/**
	 * 建立laiwang消息
	 * 
	 * @return 返回建立的消息
	 */
	public a_2 buildMessage( boolean bLoggedIn ) {
		// Non-null media that is not music, video or image gives null; only a null media falls
		// through to the text message.
		a_2 msg = null;
		if ( media instanceof MusicMedia ) {
			
			msg = buildMusicMessage( bLoggedIn );
			
		} else if ( media instanceof VideoMedia ) {
			
			msg = buildVideoMessage( bLoggedIn );
			
		} else if ( media instanceof ImageMedia ) {
			
			msg = buildImageMessage( bLoggedIn );
			
		} else {
			if( media == null ) {
				msg = buildTextMessage( bLoggedIn );
			}

		}
		
		return msg;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle( String title ) {
		this.title = title;
	}

	public void setText( String text ) {
		this.text = text;
	}
	
	public String getText()
	{
		return text;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl( String targetUrl ) {
		this.targetUrl = targetUrl;
	}
	
	public String getImageUrl()
	{
		return imageUrl;
	}
	
	public void setImageUrl( String url)
	{
		imageUrl = url;
	}

	/**
	 * The thumbnail comes from the qzone thumb string first. Next it comes from the thumb image's
	 * path if that image has a media URL, else from its file's absolute path. With none of these
	 * it stays empty. The text fills every description slot, and the media URL is passed twice.
	 */
	private a_2 buildVideoMessage( boolean bLoggedIn ) {
		VideoMedia videoMedia = (VideoMedia)media;
		String thumbPath = "";
		if ( !TextUtils.isEmpty( videoMedia.getQzoneThumb() ) ) {
			thumbPath = videoMedia.getQzoneThumb();
		} else if ( videoMedia.getThumbImage() != null ) {
			ImageMedia thumbImage = videoMedia.getThumbImage();
			if ( thumbImage.hasMediaUrl() ) {
				thumbPath = thumbImage.getImagePath();
			} else {
				File f = thumbImage.getImageFile();
				if ( f != null ) {
					thumbPath = f.getAbsolutePath();
				}
			}
		}
		
		String description = text;
		
		return q.a(
				videoMedia.getQzoneTitle(), 
				description, 
				description, 
				4, 
				thumbPath, 
				description, 
				thumbPath, 
				description, 
				videoMedia.getMediaUrl(), 
				videoMedia.getMediaUrl(), 
				imageUrl, 
				3.4, 
				SOURCE_NAME, 
				bLoggedIn ? "DYNAMIC2" : "SMS" );
			
	}

	/**
	 * Uses the same thumbnail lookup and argument layout as the video builder, except that 3 is
	 * passed where the video builder passes 4.
	 */
	private a_2 buildMusicMessage( boolean bLoggedIn ) {

		MusicMedia musicMedia = (MusicMedia)media;
		String thumbPath = "";
		if ( !TextUtils.isEmpty( musicMedia.getQzoneThumb() ) ) {
			thumbPath = musicMedia.getQzoneThumb();
		} else if ( musicMedia.getThumbImage() != null ) {
			ImageMedia thumbImage = musicMedia.getThumbImage();
			if ( thumbImage.hasMediaUrl() ) {
				thumbPath = thumbImage.getImagePath();
			} else {
				File f = thumbImage.getImageFile();
				if ( f != null ) {
					thumbPath = f.getAbsolutePath();
				}
			}
		}
		
		String description = text;
		
		return q.a(
				musicMedia.getQzoneTitle(),
				description,
				description,
				3,
				thumbPath,
				description,
				thumbPath,
				description,
				musicMedia.getMediaUrl(),
				musicMedia.getMediaUrl(),
				imageUrl,
				3.4,
				SOURCE_NAME,
				bLoggedIn ? "DYNAMIC2" : "SMS");
	}
	
	/**
	 * Only the text and the login-dependent string are passed; title, URL and media are ignored.
	 */
	protected a_2 buildTextMessage( boolean bLoggedIn ) {
	
        return q.a (
        		getText(),
        		bLoggedIn ? "DYNAMIC2" : "SMS"		
        	);
	}
	
	/**
	 * A media URL is passed as-is with a null bitmap. Otherwise the file is decoded through
	 * BitmapUtils with a 150 by 150 target, and its path is passed twice. With neither a URL nor a
	 * file the result is null.
	 */
	protected a_2 buildImageMessage( boolean bLoggedIn ) {

		a_2 msg = null;
		ImageMedia imgMedia = (ImageMedia) media;
		String description = text;
		
		if ( imgMedia.hasMediaUrl() ) {
			msg = q.a (
					title,
					description,
					description,
					targetUrl,
					null,
					imgMedia.getMediaUrl(), 
					imgMedia.getMediaUrl(),
					imageUrl,
					bLoggedIn ? "DYNAMIC2" : "SMS");
		} else {
			File f = imgMedia.getImageFile();
			if ( f != null ) {
				String picPath = f.getAbsolutePath();
				Bitmap bmpThumb = BitmapUtils.decodeSampledBitmap( picPath, THUMB_SIZE, THUMB_SIZE );
				msg = q.a (
						title,
						description,
						description,
						targetUrl,
						bmpThumb,
						picPath, 
						picPath,
						imageUrl,
						bLoggedIn ? "DYNAMIC2" : "SMS");
				// The logged flag is true when decoding the thumbnail gave null.
				Logger.debug( "", "### 来往图片 = " + picPath + ",  thumbbitmap = " + (bmpThumb == null) );
			}
		}
		
       
		return msg;
	}
}

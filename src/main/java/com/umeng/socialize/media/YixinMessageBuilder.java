/*
 * Builds YXMessage objects for the Yixin SDK from a ShareContent and its media. The constructor
 * stores the content, takes its media and resolves a media type once. buildMessageByType then
 * dispatches on that type to the text, image, music, video or web page builders. buildMessage
 * handles image media only, through the web page builder. The web page path writes the title and
 * target URL back into the base class through fillTitle and fillTargetUrl, so building changes the
 * builder's state. truncateFields is separate and must be called on a message to cap its title and
 * description bytes.
 */
package com.umeng.socialize.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.umeng.socialize.ShareContent;
import com.umeng.socialize.media.UMediaObject.MediaType;
import com.umeng.socialize.net.utils.UrlUtils;
import com.umeng.socialize.utils.BitmapUtils;
import com.umeng.socialize.utils.Logger;

import im.yixin.sdk.api.YXImageMessageData;
import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.api.YXMusicMessageData;
import im.yixin.sdk.api.YXTextMessageData;
import im.yixin.sdk.api.YXVideoMessageData;
import im.yixin.sdk.api.YXWebPageMessageData;

import java.io.File;

public class YixinMessageBuilder extends ShareMedia {
	/**
	 * Uses the runtime class's simple name, so subclasses log under their own tag.
	 */
	protected String logTag = getClass().getSimpleName();
	/**
	 * Set once in the constructor, and buildMessageByType dispatches on it. Because the field is
	 * public, changing it changes which builder runs.
	 */
	public MediaType mediaType = null;
	private ShareContent shareContent;
	private UMediaObject media;
	private static final int THUMB_SIZE = 200;
	
	/**
	 * 缩略图最大字节数
	 */
	private static final int THUMB_MAX_BYTES = 64 * 1024;	
	
	/**
	 * 标题最大字节数
	 */
	private static final int TITLE_MAX_BYTES = 512;
	
	/**
	 * 描述最大字节数
	 */
	private static final int DESCRIPTION_MAX_BYTES = 1024;	
	
	/**
	 * resolveMediaType runs after super, so the getText() it calls reads base state the base
	 * constructor has already set up. A null content throws on the field access.
	 */
	public YixinMessageBuilder( ShareContent shareContent ) {
		super( shareContent );
		this.shareContent = shareContent;
		media = shareContent.mMedia;
		mediaType = resolveMediaType( media );
	}
	
	/**
	 * 建立yixin消息
	 * 
	 * @return YXMessage 返回建立的消息
	 */
	public YXMessage buildMessage() {
		
		// Any media that is not an image yields null.
		if ( media instanceof ImageMedia && shareContent != null ) {
		
			return buildShareMessage();
			
		}
		
		return null;
	}

	/**
	 * A media URL that UrlUtils accepts goes into imageUrl; any other goes into imagePath. The
	 * thumbnail is loaded through BitmapUtils with a 200 by 200 target, from the qzone thumb if
	 * set or else from the media, then passed to scaleToSize with 220. Without a URL the file path
	 * is used, and without a file the raw image bytes are used.
	 */
	private YXMessage buildImageMessage() {
		ImageMedia imgMedia = (ImageMedia) shareContent.mMedia;
		YXImageMessageData imgData = new YXImageMessageData();
		Bitmap thumbBitmap = null;

		if ( imgMedia.hasMediaUrl() ) {
			String url = imgMedia.getMediaUrl();
			if ( UrlUtils.isUrl( url ) ) {
				imgData.imageUrl = url;
			} else {
				imgData.imagePath = url;
			}
			if ( !TextUtils.isEmpty( imgMedia.getQzoneThumb() ) )
				thumbBitmap = BitmapUtils.scaleToSize(
						BitmapUtils.loadBitmap( imgMedia.getQzoneThumb(),
								THUMB_SIZE, THUMB_SIZE ), 220 );
			else
				thumbBitmap = BitmapUtils.scaleToSize( BitmapUtils.loadBitmap( url, THUMB_SIZE,
						THUMB_SIZE ), 220 );
		}  else {
			File f = imgMedia.getImageFile();
			if ( f != null ) {
				imgData.imagePath = f.getAbsolutePath();
				thumbBitmap = BitmapUtils.scaleToSize(
						BitmapUtils.loadBitmap( imgData.imagePath, THUMB_SIZE , THUMB_SIZE ), 220 );
			} else {
				imgData.imageData = imgMedia.getImageData();
				if ( imgData.imageData != null && imgData.imageData.length > 0 ) {
					BitmapFactory.Options bo = BitmapUtils.getBitmapOptions( imgData.imageData );
					Bitmap bmp = BitmapFactory.decodeByteArray( imgData.imageData, 0,
							imgData.imageData.length, bo );
					if ( bmp != null && !bmp.isRecycled() ) {
						// The decoded raw image is stretched to exactly 200 by 200 regardless of
						// its aspect ratio.
						thumbBitmap = Bitmap.createScaledBitmap( bmp, THUMB_SIZE , THUMB_SIZE , true );
						bmp.recycle();
					}
				
				}
			}
		}
		
		YXMessage msg = new YXMessage() ;
		msg.messageData = imgData;
		// The bytes are taken before the bitmap is recycled below; a null thumbnail passes null to
		// bitmapToBytes.
		msg.thumbData = BitmapUtils.bitmapToBytes( thumbBitmap );
		
		if ( thumbBitmap != null && !thumbBitmap.isRecycled() ) {
			Logger.log( "###易信缩略图width = " + thumbBitmap.getWidth() + ", height = " + thumbBitmap.getHeight() );
			thumbBitmap.recycle();
		}
		return msg;
	}
	
	/**
	 * Delegates to the web page builder.
	 */
	private YXMessage buildShareMessage() {
		return buildWebPageMessage();
	}
	
	/**
	 * The music URL is the qzone summary when set, else the media URL; the data URL is always the
	 * media URL. A thumbnail of 50000 bytes exceeds 32768 and goes through compressBytes, while
	 * one of 30000 bytes is used unchanged. With no thumb image, thumbData stays unset.
	 */
	private YXMessage buildMusicMessage() {

		MusicMedia musicMedia = (MusicMedia)media;
		String text = shareContent.mText;
	   
	    YXMusicMessageData musicData = new YXMusicMessageData();
	    String musicUrl= musicMedia.getQzoneSummary();
    	musicData.musicUrl = TextUtils.isEmpty( musicUrl ) ? musicMedia.getMediaUrl() : musicUrl;
    	musicData.musicDataUrl= musicMedia.getMediaUrl();

	    YXMessage msg = new YXMessage();
	    msg.messageData = musicData;
	    msg.title=musicMedia.getQzoneTitle();
	    msg.description=text;
	    if (musicMedia.getThumbImage()!= null) {
	    	byte[] data= musicMedia.getThumbImage().getThumbData();
	    	if(data!= null && data.length > 32768)
	    	{
	    		msg.thumbData=BitmapUtils.compressBytes(data, 32768); 
	    	}
	    	else
	    	{
	    		msg.thumbData = musicMedia.getThumbImage().getThumbData();
	    	}
	    		
	    }
	    
		return msg;
	}
	
	/**
	 * Thumbnail bytes over THUMB_MAX_BYTES (65536) are compressed with a target of 65536 - 8192 =
	 * 57344. Thumbnails at or below 65536 are used unchanged.
	 */
	private YXMessage buildVideoMessage() {
		
		VideoMedia videoMedia = (VideoMedia)media;
		String text = shareContent.mText;
	   
	    YXVideoMessageData videoData = new YXVideoMessageData();
	    videoData.videoUrl = videoMedia.getMediaUrl();
	    
		YXMessage msg = new YXMessage( videoData );
		msg.title = videoMedia.getQzoneTitle();
		msg.description = text;
		if ( videoMedia.getThumbImage() != null ) {
			byte[] data= videoMedia.getThumbImage().getThumbData();
			if (data != null && data.length > THUMB_MAX_BYTES) {
				msg.thumbData = BitmapUtils.compressBytes(data, THUMB_MAX_BYTES - 8 * 1024); 
			} else {
				msg.thumbData = videoMedia.getThumbImage().getThumbData();
			}
		}

		return msg;
	}
	
	/**
	 * Title and target URL go through the base class first, and the message takes both from there:
	 * the content's title, or the media's when the content has none.
	 */
	public YXMessage buildWebPageMessage() {
		// Web page media supplies its share text and its thumbnail's bytes; image media supplies
		// the content text and its own thumb bytes. Both take the title from the qzone title and
		// the candidate URL from the qzone summary. Other media leave every value empty or null.
		String title = "";
		String description = "";
		String targetUrl = "";
		byte[] thumbData = null;
		
		if( media instanceof WebPageMedia ) {
			WebPageMedia webPageMedia = (WebPageMedia)media;
			title = webPageMedia.getQzoneTitle();
			description = webPageMedia.getShareText();
			targetUrl = webPageMedia.getQzoneSummary();
			thumbData = webPageMedia.getThumbnail().getThumbData();
			
		} else if ( media instanceof ImageMedia ) {
			ImageMedia imagemedia = (ImageMedia)media;
			title = imagemedia.getQzoneTitle();
			description = shareContent.mText;
			targetUrl = imagemedia.getQzoneSummary();
			thumbData = imagemedia.getThumbData();
		}

	    YXWebPageMessageData webpageData = new YXWebPageMessageData();
	    // These calls must precede getTargeturl() and getTitle() below, because they write the
	    // base class fields those getters read.
	    fillTitle( title );
	    fillTargetUrl( targetUrl );
	    webpageData.webPageUrl = getTargeturl();
	    
	    YXMessage msg = new YXMessage( webpageData );
	    msg.title = getTitle();
	    msg.description = description ;
	    msg.thumbData = thumbData;
	    // Null or empty thumbnail bytes discard the web page and give a text message built from
	    // the content text. For example, image media with no thumb data ends up here.
	    if( msg.thumbData == null || msg.thumbData.length <= 0 ) {
	    	// 没有缩略图时改为发送文本消息
	    	YXTextMessageData textData = new YXTextMessageData();
	    	textData.text = shareContent.mText;
	    	msg = new YXMessage();
	    	msg.messageData = textData;
	    	msg.description= shareContent.mText;
	    }
	   return msg;
	}
	
	/**
	 * 标题为空时使用媒体的标题
	 * @param title
	 */
	private void fillTitle( String title ) {
		
		// An existing non-empty title is kept, and an empty incoming title never replaces
		// anything.
		if ( TextUtils.isEmpty( getTitle() ) && !TextUtils.isEmpty( title ) ) {
			setTitle( title );
		}
	}
	
	private void fillTargetUrl( String targetUrl ) {
		
		// Triggers when the current URL is empty or fails UrlUtils.isUrl. The candidate is then
		// used if it passes, else a fixed fallback address, and a warning is logged either way.
		// For example, a current "abc" with an empty candidate becomes the fallback.
		if( TextUtils.isEmpty( getTargeturl() ) || !UrlUtils.isUrl( getTargeturl() ) ) {
			if( !TextUtils.isEmpty( targetUrl ) && UrlUtils.isUrl( targetUrl ) )
				setTargeturl( targetUrl );
			else
				setTargeturl( "http://www.share.example/social" );

			Logger.warn(logTag, "### 分享到易信的url为空, 或者没有以http、https、www开头."
					+ "\n替换为 : " + getTargeturl() );

		}
	}		
		
	
	protected MediaType resolveMediaType( UMediaObject media )
	{
		// Image media becomes TEXT_IMAGE when getText() is non-empty and stays IMAGE otherwise;
		// any other type is returned as the media reports it. Null media gives TEXT when there is
		// text and null when there is none. For example, an image with the text "hi" resolves to
		// TEXT_IMAGE, which buildMessageByType sends through the web page builder.
		MediaType mediaType = null;
		if( media != null )
		{
			mediaType = media.getMediaType();
			if( (mediaType == MediaType.IMAGE ) && !TextUtils.isEmpty( getText() ) ){
				mediaType = MediaType.TEXT_IMAGE;
			}else if( mediaType == MediaType.IMAGE && TextUtils.isEmpty( getText() ) ) {
				mediaType = MediaType.IMAGE;
			}else if( mediaType == MediaType.MUSIC ){
				mediaType = MediaType.MUSIC;
			}else if ( mediaType == MediaType.VEDIO ){
				mediaType = MediaType.VEDIO;
			}

		}else if( !TextUtils.isEmpty( getText() ) ) {
			mediaType = MediaType.TEXT;
		}

		return mediaType;
	}
	
	/**
	 * 检查并缩短发送消息的title、description
	 * @param msg
	 */
	public void truncateFields( YXMessage msg ) {
		// Lengths are counted in bytes of the default charset (UTF-8 on Android), not characters.
		// Longer fields keep at most their first 512 (title) or 1024 (description) bytes, cut
		// before a character whose bytes would not all fit.
		if ( !TextUtils.isEmpty( msg.title ) && msg.title.getBytes().length >= TITLE_MAX_BYTES ) {
			byte[] byte_title = msg.title.getBytes();
			int end = TITLE_MAX_BYTES;
			while ( end > 0 && end < byte_title.length && ( byte_title[end] & 0xC0 ) == 0x80 ) end--;
			msg.title = new String( byte_title, 0, end );
		}
		
		if ( !TextUtils.isEmpty( msg.description ) && msg.description.getBytes().length >= DESCRIPTION_MAX_BYTES ) {
			byte[] byte_desp = msg.description.getBytes();
			int end = DESCRIPTION_MAX_BYTES;
			while ( end > 0 && end < byte_desp.length && ( byte_desp[end] & 0xC0 ) == 0x80 ) end--;
			msg.description = new String( byte_desp, 0, end );
		}
	}
	
	public Object buildMessageByType() {
		// Returns null when mediaType is null or any value other than the five handled here.
		Object messageObject= null;
		if( mediaType == MediaType.IMAGE ) {
			messageObject = buildLoggedImageMessage();
		}else if( mediaType == MediaType.MUSIC ){
			messageObject = buildMusicMessage();
		}else if ( mediaType == MediaType.TEXT ){
			messageObject = buildTextMessage();
		}else if ( mediaType == MediaType.TEXT_IMAGE ){
			messageObject = buildTextImageMessage( getText(), media );
		}else if( mediaType == MediaType.VEDIO ) {
			messageObject = buildVideoMessage();
		}
		
		return messageObject;
	}
	
	/**
	 * The same text goes into both the text data and the description.
	 */
	protected Object buildTextMessage() {
	
	    YXTextMessageData textObject = new YXTextMessageData();
	    textObject.text = getText();
	    
		YXMessage msg = new YXMessage();
		msg.messageData = textObject;
		msg.description = getText();
		return msg ;
	}
	
	/**
	 * Follows the same source order as the private image builder: URL, then file path, then raw
	 * bytes. The difference is that URL and file thumbnails go through scaleBitmap with 220
	 * instead of BitmapUtils.scaleToSize. The raw-byte path still stretches to exactly 200 by 200.
	 */
	protected Object buildLoggedImageMessage() {

		ImageMedia imgMedia = (ImageMedia) media;
		YXImageMessageData imgData = new YXImageMessageData();
		Bitmap thumbBitmap = null;

		if ( imgMedia.hasMediaUrl() ) {
			String url = imgMedia.getMediaUrl();
			if ( UrlUtils.isUrl( url ) ) {
				imgData.imageUrl = url;
			} else {
				imgData.imagePath = url;
			}
			if ( !TextUtils.isEmpty( imgMedia.getQzoneThumb() ) )
				thumbBitmap = BitmapUtils.loadBitmap(
						imgMedia.getQzoneThumb(), THUMB_SIZE, THUMB_SIZE );
			else thumbBitmap = BitmapUtils.loadBitmap( url, THUMB_SIZE, THUMB_SIZE );
			
			Logger.debug( logTag, "### 图片url = " + url );
			thumbBitmap = scaleBitmap( thumbBitmap, 220f );
			
		} else {
			Logger.debug( logTag, "### 分享到易信的为本地或者资源图片" );
			File imageFile = imgMedia.getImageFile();
			// File.toString gives the path the File was created with, which may be relative,
			// unlike the absolute paths used by the other builders.
			String imagePath = imageFile != null ? imageFile.toString() : "";
			if ( !TextUtils.isEmpty( imagePath ) ) {
				imgData.imagePath = imagePath;
				thumbBitmap = BitmapUtils.loadBitmap(imgData.imagePath, THUMB_SIZE, THUMB_SIZE );
				thumbBitmap = scaleBitmap( thumbBitmap, 220f );
				Logger.debug( logTag, "#### 图片路径  : " + imagePath );
			} else {
				
				imgData.imageData = imgMedia.getImageData();
				if ( imgData.imageData != null && imgData.imageData.length > 0 ) {
			        BitmapFactory.Options bo = BitmapUtils.getBitmapOptions( imgData.imageData );
			        Bitmap bmp= BitmapFactory.decodeByteArray( imgData.imageData, 0,
							imgData.imageData.length , bo );
			        if( bmp!= null  && !bmp.isRecycled( ) ) {
			        	thumbBitmap = Bitmap.createScaledBitmap( bmp, THUMB_SIZE, THUMB_SIZE, true );
			        	bmp.recycle( );
			        }
				}
			}
		}

		YXMessage msg = new YXMessage();
		msg.messageData = imgData;
		msg.thumbData = BitmapUtils.bitmapToBytes( thumbBitmap );

		if ( thumbBitmap != null && !thumbBitmap.isRecycled() ) {
			thumbBitmap.recycle();
		}
		
		return msg;
	}
	
	/**
	 * Both parameters are ignored; the message comes from the builder's own fields.
	 */
	protected Object buildTextImageMessage( String text, UMediaObject media ) {
		// 图文消息按网页消息发送
		return buildWebPageMessage();
	}
	
	/**
	 * @param bitmap 原始bitmap
	 * @param miniLengthSize 宽或高小于THUMB_SIZE时，将较短边缩放到该大小，否则不缩放
	 * @return 缩放后的Bitmap
	 */
	protected Bitmap scaleBitmap( Bitmap bitmap, float miniLengthSize ) {
		
		// Example: a 100 by 300 bitmap has a side under 200 and a shorter width, so the scale is
		// 220 / 100 = 2.2, giving 220 by 660. A 400 by 300 bitmap keeps scale 1 and is passed to
		// createScaledBitmap at its own size. When width equals height, the height branch is
		// taken.
		if( bitmap == null || bitmap.isRecycled() ) return null;
		
        int w = bitmap.getWidth();  
        int h = bitmap.getHeight();  
  
        float scaleWidth = 1;
        float scaleHeight = 1;
        
        if( w < THUMB_SIZE|| h < THUMB_SIZE ){
	        // 计算缩放比例  
	        if( w < h ) {
	        	scaleWidth = miniLengthSize / w; 
	    		scaleHeight  = scaleWidth;
	        } else {
	        	scaleHeight = miniLengthSize / h;
	        	scaleWidth = scaleHeight;
	        }

        }
        
        w = (int) ( w * scaleWidth );
        h = (int) ( h * scaleHeight );
        
        Bitmap resizedBitmap = Bitmap.createScaledBitmap( bitmap, w, h, true );  
        // If createScaledBitmap gives null, the input bitmap is returned instead.
        if( resizedBitmap != null ) {
        	bitmap = resizedBitmap;
        }

		
		return bitmap;
	}
		
	
}

/*
 * Receives the shop avatar bitmap loaded for the order detail header and shows a blurred version
 * of it in the header's status bar image view.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nordenex.vshopbuyer.business.ImageLoaderHelper;
import com.nordenex.vshopbuyer.Index.Personal.Release.Import.Weapon.Image.BitmapBlur;

class AvatarBlurCallback implements ImageLoaderHelper.ImageLoadCallback {
	private final OrderDetailFragment fragment;
	private final ImageView statuBar;

	AvatarBlurCallback(OrderDetailFragment fragment, ImageView statuBar) {
		this.fragment = fragment;
		this.statuBar = statuBar;
	}

	@Override
	public void onLoaded(Bitmap bitmap) {
		// Only the blurred result is put into statuBar; the plain avatar is shown by a separate
		// displayImage call in addHeader.
		Bitmap newBitmap = BitmapBlur.blur(bitmap, 7, false);
		statuBar.setImageBitmap(newBitmap);
	}

	@Override
	public void onFailed(Error error) {

	}
}

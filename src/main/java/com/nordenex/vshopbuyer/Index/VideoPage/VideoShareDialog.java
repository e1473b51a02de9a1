/*
 * A share dialog opened from MorePopupWindow that resumes the paused video when the user backs
 * out. Cancel, an outside touch, back and copy link each start the video view again when there is
 * one.
 */
package com.nordenex.vshopbuyer.Index.VideoPage;

import android.app.Activity;

class VideoShareDialog extends com.nordenex.vshopbuyer.Library.Widget.dialog.ShareDialog
{
	final MorePopupWindow popup;

	VideoShareDialog(MorePopupWindow popup, Activity context, String url, String coverM, String title, String description)
	{
		super(context, url, coverM, title, description);
		this.popup = popup;
	}

	@Override
	public void onCancelClicked() {
		if (popup.videoView != null) {
			popup.videoView.start();
		}
	}

	@Override
	protected void onShareClicked() {
		// Sharing leaves the app, so the host starts the video again when it resumes.
		popup.host.pausedOnResume = true;
	}

	@Override
	protected void onOutsideTouch() {
		if (popup.videoView != null) {
			popup.videoView.start();
		}
	}

	@Override
	public void onBackPressed() {
		if (popup.videoView != null) {
			popup.videoView.start();
		}

		// This override does not call the default back handling, so the dialog is dismissed here.
		dismiss();
	}

	@Override
	protected void onCopyLinkClicked()
	{
		if (popup.videoView != null) {
			popup.videoView.start();
		}
	}
}

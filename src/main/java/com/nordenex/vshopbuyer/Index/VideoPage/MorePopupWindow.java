/*
 * A small popup menu on the video page that offers share and report. The constructor takes the
 * video view and info from the host fragment and builds a focusable popup. A click on either entry
 * first dismisses the popup; share then pauses the video and opens VideoShareDialog, and report
 * opens ReportFragment. showAt places the popup below the anchor using right-edge screen
 * coordinates.
 */
package com.nordenex.vshopbuyer.Index.VideoPage;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nordenex.vshopbuyer.Index.VideoPage.VideoView.BaseVideoView;
import com.nordenex.vshopbuyer.Library.Component.FragmentStackHelper;
import com.nordenex.vshopbuyer.Library.util.DensityUtil;
import com.nordenex.vshopbuyer.Library.util.Logger;
import com.nordenex.vshopbuyer.Model.Receive.BuyerGuide.VideoInfo;
import com.nordenex.vshopbuyer.R;

public class MorePopupWindow implements View.OnClickListener, View.OnTouchListener
{
	private final String TAG = "EditPopupWindow";

	final BaseVideoView videoView;

	private PopupWindow popupWindow;
	private final VideoInfo videoInfo;

	public MorePopupWindow(VideoDetailFragment fragment)
	{
		this.host = fragment;

		videoView = host.getVideoView();
		videoInfo = host.getVideoInfo();

		View contentView = LayoutInflater.from(host.getContext()).inflate(R.layout.fragment_video_player_more_pop, null);
		contentView.setOnTouchListener(this);
		contentView.findViewById(R.id.share).setOnClickListener(this);
		contentView.findViewById(R.id.report).setOnClickListener(this);

		// The popup is a fixed 105dp wide and as tall as its content; the final true makes it
		// focusable.
		popupWindow = new PopupWindow(contentView, DensityUtil.dpToPx(host.getContext(), 105.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
	}

	VideoDetailFragment host;

	@Override
	public void onClick(View view)
	{
		popupWindow.dismiss();
		switch (view.getId()) {
		case R.id.share:
			if (videoView != null) {
				videoView.pause();
			}
			// A fixed default text is used when the video has no description.
			new VideoShareDialog(this, host.getActivity(), videoInfo.shareUrl, videoInfo.coverM, videoInfo.title, TextUtils.isEmpty(videoInfo.description) ? "我在Clipora发现一个精彩的视频，快来瞧瞧" : videoInfo.description).show();
			break;
		case R.id.report:
			host.pausedOnHidden = true;
			host.showFragment(ReportFragment.newInstance(videoInfo));
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		popupWindow.dismiss();
		// Returning false leaves the touch unconsumed, so the touched entry still receives its
		// click.
		return false;
	}

	public void dismissPopup()
	{
		popupWindow.dismiss();
	}

	public void show(View parent)
	{
		showAt(parent, 0, 0);
	}

	public void showAt(View parent, int offsetX, int offsetY)
	{
		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		// The anchor's left edge, measured from the right edge of the screen.
		int screenX = DensityUtil.getScreenWidth(host.getContext()) - location[0];
		int screenY = location[1];
		int height = parent.getMeasuredHeight();
		int width = parent.getMeasuredWidth();

		int localOffsetX = getOffsetX() + offsetX;

		// With Gravity.RIGHT, x counts from the right screen edge. Example: screen 1080px, anchor
		// at x=900 and 80px wide, 20dp = 60px. Then screenX = 180 and x = 180 - 60 - 40 = 80, so
		// the popup's right edge is at 1000px, 60px right of the anchor's centre, and its top sits
		// at the anchor's bottom.
		popupWindow.showAtLocation(parent, Gravity.RIGHT | Gravity.TOP, screenX - localOffsetX - width / 2, screenY + height + offsetY);
	}

	private int getOffsetX()
	{
		// A 20dp shift, converted to pixels for this device's density.
		int localOffsetX = DensityUtil.dpToPx(host.getContext(), 20.0F);
		Logger.logInfo(TAG, "LocalOffsetX = " + localOffsetX);

		return localOffsetX;
	}
}

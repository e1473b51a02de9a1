/*
 * Bundles the click listeners that the video page attaches to its buttons. Each listener keeps
 * this object to reach the host fragment, its activity, the video view and the video info, which
 * the constructor reads from the host once.
 */
package com.nordenex.vshopbuyer.Index.VideoPage;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nordenex.vshopbuyer.Index.VideoPage.VideoView.BaseVideoView;
import com.nordenex.vshopbuyer.Model.Receive.BuyerGuide.VideoInfo;

public class VideoActions
{
	public final View.OnClickListener shopClickListener = new ShopClickListener(this);
	public final View.OnClickListener cartClickListener = new CartClickListener(this);
	public final View.OnClickListener itemClickListener = new ItemClickListener(this);
	public final View.OnClickListener goodsClickListener = new GoodsClickListener(this);
	public final View.OnClickListener commentClickListener = new CommentClickListener(this);
	public final View.OnClickListener moreClickListener = new MoreClickListener(this);

	final FragmentActivity activity;
	final BaseVideoView videoView;
	final VideoInfo videoInfo;
	final VideoDetailFragment host;

	/**
	 * Field initialisers create the listeners before this body runs. The listeners read activity,
	 * videoView and videoInfo only when clicked, and by then these are set.
	 */
	public VideoActions(VideoDetailFragment host)
	{
		this.activity = host.getActivity();
		this.videoView = host.getVideoView();
		this.videoInfo = host.getVideoInfo();
		this.host = host;
	}
}

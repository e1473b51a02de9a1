/*
 * A form for reporting a video. newInstance puts the VideoInfo in the arguments, onCreate reads it
 * back, and onViewCreated shows its title, relative time and cover. The action bar's right button
 * sends the typed text as feedback of type "video" behind a loading dialog that ReportCallback
 * closes. The request is cancelled when the view is destroyed.
 */
package com.nordenex.vshopbuyer.Index.VideoPage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.Library.Widget.ActionBar.ActionBar;
import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.Library.util.DateUtils;
import com.nordenex.vshopbuyer.Library.util.ToastUtils;
import com.nordenex.vshopbuyer.Model.Receive.BuyerGuide.VideoInfo;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.address.SystemApi;
import com.nordenex.vshopbuyer.business.ImageLoaderHelper;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.image.api.ApiRequestHelper;

public class ReportFragment extends BaseFragment implements View.OnClickListener
{
	ProgressDialog loadingDialog;

	public static final String TAG = ReportFragment.class.getName();

	private String pendingKey, pendingText;

	private ImageView coverView;
	private TextView titleView, timeView;
	private EditText contentInput;

	private NetRequest reportRequest;
	private VideoInfo videoInfo;

	/**
	 * VideoInfo travels in the arguments bundle, so a recreated fragment gets it back in onCreate.
	 */
	public static ReportFragment newInstance(VideoInfo videoInfo)
	{
		Bundle bundle = new Bundle();
		bundle.putSerializable("VideoInfo", videoInfo);
		ReportFragment fragment = new ReportFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Only newInstance supplies these arguments, and onViewCreated needs videoInfo to be set.
		if (getArguments() != null) {
			videoInfo = (VideoInfo) getArguments().getSerializable("VideoInfo");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_video_player_report, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		ActionBar bar = (ActionBar) view.findViewById(R.id.action_bar);
		bar.setBtnRightOnClickListenet(this);

		coverView = (ImageView) view.findViewById(R.id.cover);
		titleView = (TextView) view.findViewById(R.id.title);
		timeView = (TextView) view.findViewById(R.id.time);
		contentInput = (EditText) view.findViewById(R.id.content);

		titleView.setText(videoInfo.title);
		timeView.setText(DateUtils.formatRelativeTime(videoInfo.addtime));

		loadCover();
	}

	@Override
	public void onClick(View view) {
		// Empty input shakes the field and sends nothing.
		if (TextUtils.isEmpty(contentInput.getText())) {
			Animation shakeAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
			contentInput.startAnimation(shakeAnim);
		} else {
			// A new dialog is made for each submission, and ReportCallback dismisses it.
			loadingDialog = new ProgressDialog(activity);
			loadingDialog.show();
			// The request is sent for this video's id with type "video" and stored so
			// onDestroyView can cancel it.
			reportRequest = SystemApi.submitFeedback(videoInfo.id, "video", contentInput.getText().toString(), new ReportCallback(this));
		}
	}

	/**
	 * The report was accepted: thanks the user and leaves the form.
	 */
	final void onReportSuccess()
	{
		ToastUtils.showToast("举报成功");
		exitActivity();
	}

	private void loadCover()
	{
		ImageLoaderHelper.getInstance().displayImage(videoInfo.coverB, coverView);
	}

	@Override
	public void onDestroyView()
	{
		// Stops a pending report so that ReportCallback does not run after the view is gone.
		ApiRequestHelper.cancelRequests(reportRequest);
		super.onDestroyView();
	}
}

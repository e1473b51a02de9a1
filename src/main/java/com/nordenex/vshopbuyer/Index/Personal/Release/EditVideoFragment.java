/*
 * Edits an existing video's title, description and cover. The fragment is created with a
 * serialized video entry and fetches that video's details once its views exist, and
 * VideoInfoCallback then fills the text views, videoUrl and coverPath. The user can play the
 * video, pick a new cover through EditCoverPickCallback, and save through SaveClickListener. A
 * failed details load can be retried through RetryClickListener. submit packs the current fields
 * into an UpdateInfo, hands it to UpdateService, and leaves the screen without waiting for the
 * upload or the update result.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.nordenex.vshopbuyer.business.ImageLoaderHelper;
import com.nordenex.vshopbuyer.Index.Personal.Release.Import.videopicker.VideoFolderFragment;
import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.Library.Widget.ActionBar.ActionBar;
import com.nordenex.vshopbuyer.Library.Widget.ProgressView;
import com.nordenex.vshopbuyer.Library.util.AppUtils;
import com.nordenex.vshopbuyer.Library.util.ToastUtils;
import com.nordenex.vshopbuyer.Model.Receive.BuyerGuide.MyVideoList;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.image.TypedNetRequest;
import com.nordenex.vshopbuyer.image.api.ApiRequestHelper;
import com.nordenex.vshopbuyer.image.api.ApiUrls;

import java.util.HashMap;

public class EditVideoFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = EditVideoFragment.class.getName();

    /**
     * The entry passed to newInstance. Its id keys both the details request and the update, so it
     * must be non-null by then.
     */
    private MyVideoList.List video;
    private ImageView playButton;
    ImageView coverView;

    TextView titleView;
    TextView descriptionView;
    private VideoView videoView;
    private NetRequest request;
    private NetRequest infoRequest;

    /**
     * Only EditCoverPickCallback sets this to true. submit copies coverPath into the update only
     * when it is true.
     */
    boolean coverChanged = false;
    private boolean videoChanged = false;

    String videoUrl;
    /**
     * Holds the cover URL from the details response, and becomes a local file path after a pick.
     * loadCover and submit both read it.
     */
    String coverPath;

    ProgressView progressView;

    /**
     * The video travels as a Serializable under the key Info, which onCreate reads back into
     * video.
     */
    public static EditVideoFragment newInstance(MyVideoList.List video){
        Bundle args = new Bundle();
        EditVideoFragment fragment = new EditVideoFragment();
        args.putSerializable("Info", video);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            this.video = (MyVideoList.List)getArguments().getSerializable("Info");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_personal_release_update, container, false);
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        playButton = (ImageView)view.findViewById(R.id.play);
        coverView = (ImageView)view.findViewById(R.id.cover);
        titleView = (TextView)view.findViewById(R.id.title);
        descriptionView = (TextView)view.findViewById(R.id.description);

        view.findViewById(R.id.change_cover).setOnClickListener(this);
        ((ActionBar)view.findViewById(R.id.action_bar)).setBtnRightOnClickListenet(new SaveClickListener(this));
        videoView = (VideoView) view.findViewById(R.id.video_view);
        // The attached MediaController gives playback the standard play, pause and seek controls.
        videoView.setMediaController(new MediaController(activity));
        videoView.requestFocus();

        progressView = (ProgressView) view.findViewById(R.id.progress_view);
        progressView.setTryAgainListener(new RetryClickListener(this));

        playButton.setOnClickListener(this);

        // The details load starts as soon as the views are bound, because its callback writes into
        // them.
        loadVideoInfo();
    }

    private class SurfaceCallback implements SurfaceHolder.Callback{

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }

    }

    final void loadVideoInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", video.id);

        // The VideoInfoType token tells the request how to parse the reply before
        // VideoInfoCallback uses it.
        infoRequest = new TypedNetRequest<>(ApiUrls.VIDEO_INFO, params, new VideoInfoType(this).getType(), new VideoInfoCallback(this));
        infoRequest.enqueue();
    }

    final void loadCover() {
        ImageLoaderHelper.getInstance().displayImage(coverPath, coverView);
    }

    private void pickCover() {
        // Only the first picked photo is used, in EditCoverPickCallback.
        cn.finalteam.galleryfinal.GalleryFinal.openGallerySingle(0, AppUtils.createGalleryConfig(), new EditCoverPickCallback(this));
    }

    @Override
    public void onDestroyView() {
        // The request is cancelled here because VideoInfoCallback writes into this fragment's
        // views and fields.
        ApiRequestHelper.cancel(infoRequest);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.play:
                playButton.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                coverView.setVisibility(View.GONE);
                // If parsing or playback fails, the cover comes back and a toast tells of it.
                try {
                    Uri uri = Uri.parse(videoUrl);
                    videoView.setVideoURI(uri);
                    videoView.start();
                } catch (Exception e) {
                    playButton.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.GONE);
                    coverView.setVisibility(View.VISIBLE);
                    ToastUtils.showToast("播放失败!");
                    e.printStackTrace();
                }
                break;
            case R.id.change_cover:
                pickCover();
                break;
            case R.id.change_video:
                showFragment(new VideoFolderFragment());
                break;
            default:
                break;
        }
    }

    final void submit(){

        // An empty title stops the save and shakes the title's parent view instead.
        if (TextUtils.isEmpty(titleView.getText())) {
            Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
            ((View)titleView.getParent()).startAnimation(shake);
            return;
        }

        UpdateInfo updateInfo = new UpdateInfo();
        updateInfo.id = video.id;
        updateInfo.title = titleView.getText().toString();
        updateInfo.description = descriptionView.getText().toString();
        // Duration is sent in whole seconds and resolution as width-height of the view. For
        // example, 65400 ms at 720 by 1280 gives 65 and 720-1280.
        if(videoChanged) {
            updateInfo.isVideoChange = videoChanged;
            updateInfo.videoPath = videoUrl;
            updateInfo.mediaDuration = String.valueOf(videoView.getDuration() / 1000);
            updateInfo.videoResolution = videoView.getWidth() + "-" + videoView.getHeight();
        }
        if(coverChanged) {
            updateInfo.isCoverChange = coverChanged;
            updateInfo.coverPath = coverPath;
        }
        // The uploads and the update request run in the service, so the screen exits at once.
        UpdateService.start(activity, updateInfo);

        exitActivity();
    }
    
}

/*
 * Screen for composing a video release. The user picks a video through VideoFolderFragment and a
 * cover through the gallery, previews the video, and types a title and description. setMedia and
 * AddCoverPickCallback write videoPath and coverPath. submit validates the form, reads the video's
 * duration and size, packs everything into a ReleaseInfo and hands it to ReleaseService before
 * closing the activity. onCreate also starts InitThread, so the cache helper is initialised in the
 * background without blocking the UI thread.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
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
import android.widget.MediaController;
import android.widget.VideoView;

import cn.finalteam.galleryfinal.GalleryFinal;

import com.nordenex.vshopbuyer.Index.Personal.Release.Import.video.LocalVideo;
import com.nordenex.vshopbuyer.Index.Personal.Release.Import.videopicker.VideoFolderFragment;
import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.Library.Widget.ActionBar.ActionBar;
import com.nordenex.vshopbuyer.Library.util.AppUtils;
import com.nordenex.vshopbuyer.Library.util.ToastUtils;
import com.nordenex.vshopbuyer.R;

public class AddVideoFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = AddVideoFragment.class.getName();

    private EditText titleInput;
    private EditText descriptionInput;
    private ActionBar actionBar;
    private VideoView videoView;
    private View changeCoverView;
    private View changeVideoView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Starts InitThread and returns at once; nothing later in this class waits for the cache
        // initialisation to finish.
        initQiniu();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_personal_release_add, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private ImageView addVideoButton;
    /**
     * Package-private, like coverPath, because AddCoverPickCallback sets the picked cover on it
     * directly.
     */
    ImageView coverView;
    private ImageView playButton;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addVideoButton = (ImageView) view.findViewById(R.id.add_video);
        coverView = (ImageView) view.findViewById(R.id.cover);
        playButton = (ImageView) view.findViewById(R.id.play);
        titleInput = (EditText) view.findViewById(R.id.title);
        descriptionInput = (EditText) view.findViewById(R.id.description);
        changeCoverView = view.findViewById(R.id.change_cover);
        changeVideoView = view.findViewById(R.id.change_video);
        actionBar = (ActionBar) view.findViewById(R.id.action_bar);
        videoView = (VideoView) view.findViewById(R.id.video_view);
        // The MediaController gives the player its play, pause and seek controls, attached to the
        // host activity.
        videoView.setMediaController(new MediaController(activity));
        videoView.requestFocus();
        changeCoverView.setOnClickListener(this);
        changeVideoView.setOnClickListener(this);
        addVideoButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        // The action bar's right button submits the form through submit().
        actionBar.setBtnRightOnClickListenet(new SubmitClickListener(this));
    }

    private String videoPath;
    String coverPath;

    /**
     * Switches the form into the chosen-media state: the cover image and play button are shown,
     * and the player and add button are hidden. It must run after onViewCreated, since it uses the
     * views bound there. A cover path that cannot be decoded gives a null bitmap and a blank
     * cover.
     */
    public void setMedia(String videoPath, String coverPath) {
        this.videoPath = videoPath;
        this.coverPath = coverPath;
        Bitmap thumbnail = decodeCover(coverPath);
        coverView.setImageBitmap(thumbnail);
        coverView.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        addVideoButton.setVisibility(View.GONE);
    }

    private Bitmap decodeCover(String path) {
        return BitmapFactory.decodeFile(path);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Playing swaps the cover for the player. A null videoPath makes Uri.parse throw, and
            // the catch turns that into a toast instead of a crash.
            case R.id.play:
                coverView.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                addVideoButton.setVisibility(View.GONE);
                try {
                    Uri uri = Uri.parse(videoPath);
                    videoView.setVideoURI(uri);
                    videoView.start();
                } catch (Exception e) {
                    ToastUtils.showToast("播放失败!");
                    e.printStackTrace();
                }
                break;
            // Both the add and the change buttons open the same video folder picker.
            case R.id.add_video:
            case R.id.change_video:
                showFragment(new VideoFolderFragment(), VideoFolderFragment.TAG, VideoFolderFragment.TAG);
                break;
            case R.id.change_cover:
                pickCover();
                break;
        }
    }

    /**
     * Called from SubmitClickListener. The checks run in order, title first and then video, and
     * only the first missing field is flagged by shaking its view. The cover is not checked and
     * the description may be empty, so neither blocks a release.
     */
    final void submit() {
        if (TextUtils.isEmpty(titleInput.getText())) {
            //抖动
            Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
            ((View) titleInput.getParent()).startAnimation(shake);
        } else if (TextUtils.isEmpty(videoPath)) {
            //抖动
            Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
            addVideoButton.startAnimation(shake);
        } else {
            ReleaseInfo info = new ReleaseInfo();
            info.coverPath = coverPath;
            info.videoPath = videoPath;
            info.title = titleInput.getText().toString();
            info.description = descriptionInput.getText().toString();
            // Read from the video file, as the player may never have been given it.
            LocalVideo media = new LocalVideo(0, null, null, null, null, null, videoPath, 0, 0);
            // A failed metadata read is only logged; the duration and size below are then whatever
            // LocalVideo holds without it.
            try {
                media.loadMetadata();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The duration is in milliseconds; whole seconds are sent, e.g. 12345 ms becomes "12".
            info.mediaDuration = String.valueOf(media.getDuration() / 1000);
            // Sent as the video's width and height in pixels joined by a dash, e.g. "720-1280".
            info.resolution = media.getWidth() + "-" + media.getHeight();
            info.videoPath = videoPath;
            // ReleaseService takes the ReleaseInfo and runs the upload chain; the activity is
            // closed right after the hand-off, without waiting for the upload.
            ReleaseService.start(activity, info);
            exitActivity();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initQiniu() {
        new InitThread(this).start();
    }

    /**
     * Opens the gallery in single-pick mode with request code 0; the result arrives in
     * AddCoverPickCallback.
     */
    private void pickCover() {
        GalleryFinal.openGallerySingle(0, AppUtils.createGalleryConfig(), new AddCoverPickCallback(this));
    }
}

/*
 * Plays a single video URL with the platform VideoView and a standard MediaController, without the
 * goods, comments or likes of the detail page. newInstance puts the URL in the fragment arguments,
 * onCreate reads it back, and playback starts as soon as the view is inflated.
 */
package com.nordenex.vshopbuyer.Index.VideoPage;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.R;

/**
 * 播放器预览页面 简易
 */
public class VideoPlayerSimpleFragment extends BaseFragment {
    public static final String TAG = VideoPlayerSimpleFragment.class
            .getName();
    private static final String ARG_PARAM1 = "par1";
    private VideoView videoView;
    private String videoUrl;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param url 视频url
     * @return A new instance of fragment VideoPlayerSimpleFragment.
     */
    public static VideoPlayerSimpleFragment newInstance(String url) {
        VideoPlayerSimpleFragment fragment = new VideoPlayerSimpleFragment();
        Bundle args = new Bundle();
        // Stored under ARG_PARAM1 so onCreate can read it back, also when the system recreates the
        // fragment from its arguments.
        args.putString(ARG_PARAM1, url);
        fragment.setArguments(args);
        return fragment;
    }

    public VideoPlayerSimpleFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            videoUrl = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_video_player_simple, container, false);
        videoView = (VideoView)view.findViewById(R.id.video_view);
        Uri uri = Uri.parse(videoUrl);
        MediaController mediaController = new MediaController(activity);
        // The controller supplies play, pause and seek controls. start is called right after the
        // URI is set, so playback begins once the video is prepared.
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(uri);
        videoView.start();
        videoView.requestFocus();
        return view;
    }
}

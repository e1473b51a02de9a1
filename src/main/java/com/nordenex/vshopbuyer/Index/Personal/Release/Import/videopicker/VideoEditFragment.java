/*
 * Previews the chosen local video and starts its import. onCreate reads the LocalVideo from the
 * arguments and creates the output folder. onCreateView builds a MediaPlayer and puts a
 * VideoSurfaceView behind the layout's other views. The next button shows a progress dialog and
 * calls startUpload, whose VideoUploader sends its events through UploadListenerImpl to
 * EditHandler, while the play button toggles playback. onPause pauses the player and onDestroyView
 * cancels the latest uploader.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release.Import.videopicker;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordenex.vshopbuyer.business.StorageUtils;
import com.nordenex.vshopbuyer.Index.Personal.Release.Import.Weapon.VideoSurfaceView;
import com.nordenex.vshopbuyer.Index.Personal.Release.Import.Weapon.VideoUploader;
import com.nordenex.vshopbuyer.Index.Personal.Release.Import.video.LocalVideo;
import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.Library.util.ToastUtils;
import com.nordenex.vshopbuyer.R;

import java.io.File;

public class VideoEditFragment extends BaseFragment implements View.OnClickListener {
    private static final int STATE_PREPARED = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_ERROR = 3;
    private static final boolean DEBUG = false;
    public static final String TAG = VideoEditFragment.class.getName();

    /**
     * The video is stored under "Video", the key onCreate reads back.
     */
    public static VideoEditFragment newInstance(final LocalVideo video) {
        VideoEditFragment f = new VideoEditFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Video", video);
        f.setArguments(bundle);
        return f;
    }

    private LocalVideo video;
    private MediaPlayer player;
    private VideoSurfaceView surfaceView;
    private String outputPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            video = (LocalVideo) getArguments().getSerializable("Video");
        }
        prepareOutputDir();
    }

    private void prepareOutputDir() {
        // outputPath becomes the folder path whether mkdirs created the folder or it was already
        // there.
        File outputFolder = new File(StorageUtils.getStorageDir().getPath(), StorageUtils.getVideoDirName());
        outputFolder.mkdirs();
        outputPath = outputFolder.getPath();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_video_edit, container, false);
        view.findViewById(R.id.next).setOnClickListener(this);
        view.findViewById(R.id.play).setOnClickListener(this);
        player = new MediaPlayer();

        try {
            // Without arguments, video is null and this line throws into the catch, which shows a
            // toast; surfaceView then stays null, and onResume and startUpload check for that.
            player.setDataSource(video.getPath());
            surfaceView = new VideoSurfaceView(activity, player, video);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            // Index 0 places the surface first in child order, so the buttons inflated from the
            // layout draw on top of it.
            view.addView(surfaceView, 0, params);
        } catch (Exception e) {
            ToastUtils.showToast("播放器初始化失败!");
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (surfaceView != null) {
            surfaceView.onResume();
        }
    }

    /**
     * These are package-visible so that EditHandler and RetryDialog can reach them; progressDialog
     * is created on the first next click, before any upload starts.
     */
    ProgressDialog progressDialog;
    VideoUploader uploader;

    /**
     * Created when the fragment is constructed, so it is bound to the looper of the constructing
     * thread.
     */
    Handler handler = new EditHandler(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:

                progressDialog = new ProgressDialog(activity);
                progressDialog.show();

                startUpload();

                break;
            case R.id.play:
                TextView tv = (TextView) v;
                // The label switches to the opposite action before the player changes state.
                if (player.isPlaying()) {
                    tv.setText("播放");

                    player.pause();
                } else {
                    tv.setText("暂停");

                    player.start();
                }
                break;
        }
    }

    public void startUpload() {
        // Each call builds a new uploader and replaces the reference, so a retry after an error
        // starts the whole upload again; preview playback stops once it starts.
        uploader = new VideoUploader(this.video, this.outputPath);
        uploader.setUploadListener(new UploadListenerImpl(this));
        uploader.start();

        if (surfaceView != null) {
            surfaceView.stopPlayback();
        }
    }

    @Override
    public void onPause() {
        if (player != null) {
            // Errors from pause are logged and ignored, so super.onPause is still reached.
            try {
                player.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onPause();
    }

    @Override
    public void onDestroyView() {

        // Only the uploader from the latest startUpload call is cancelled.
        if (uploader != null) {
            uploader.cancel();
        }

        super.onDestroyView();
    }

}

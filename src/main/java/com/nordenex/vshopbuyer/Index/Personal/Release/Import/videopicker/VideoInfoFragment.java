/*
 * Shows the videos of one folder in a three-column grid and lets the user pick one to edit. The
 * folder comes from the arguments under FOLDER_KEY. VideoAdapter binds each LocalVideo's duration
 * text and thumbnail, and VideoViewHolder keeps the bound video for its click. A click opens
 * VideoEditFragment only for an MP4 file that exists and whose metadata loads; otherwise a
 * one-button dialog tells the user why. The cancel button calls exitActivity.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release.Import.videopicker;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenex.vshopbuyer.business.ImageLoaderHelper;
import com.nordenex.vshopbuyer.Index.Personal.Release.Import.video.VideoFolder;
import com.nordenex.vshopbuyer.Index.Personal.Release.Import.video.LocalVideo;
import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.Library.Widget.dialog.OneButtonDialog;
import com.nordenex.vshopbuyer.R;

import java.util.List;

public class VideoInfoFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = VideoInfoFragment.class.getName();
    private static final String FOLDER_KEY = "folder";

    public static VideoInfoFragment newInstance(final VideoFolder folder) {
        VideoInfoFragment f = new VideoInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(FOLDER_KEY, folder);
        f.setArguments(bundle);
        return f;
    }

    private VideoFolder folder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView needs folder to be non-null, because it reads folder.getVideos() at once.
        if (getArguments() != null) {
            folder = (VideoFolder) getArguments().getSerializable(FOLDER_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_personal_release_video_info, container, false);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // A GridLayoutManager with span count 3 lays the items out three to a row.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(new VideoAdapter(activity, folder.getVideos()));
        return view;
    }

    @Override
    public void onClick(View v) {
        exitActivity();
    }

    /**
     * "video/mp4"
     */
    public static boolean isMp4Type(String mimeType) {
        // After trimming, the match is exact and case-sensitive: " video/mp4 " matches, while
        // "VIDEO/MP4" and "video/quicktime" do not; null or empty gives false.
        return !TextUtils.isEmpty(mimeType) && mimeType.trim().equals("video/mp4");
    }

    /**
     * A raw adapter, so onBindViewHolder casts to VideoViewHolder, which holds because
     * createHolder returns only that type.
     */
    private final class VideoAdapter extends RecyclerView.Adapter {
        private final Context context;
        private final List<LocalVideo> videos;

        public VideoAdapter(final Context context, final List<LocalVideo> videos) {
            this.context = context;
            this.videos = videos;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((VideoViewHolder) holder, position);
        }

        public VideoViewHolder createHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the layout params of the item's root are not
            // resolved against the RecyclerView.
            View view = LayoutInflater.from(context).inflate(R.layout.fragment_home_personal_release_video_info_list_item, null);
            return new VideoViewHolder(view);
        }

        public void bindHolder(VideoViewHolder holder, int position) {
            LocalVideo v = videos.get(position);
            // Storing the video on each bind keeps the holder's click in step with the item it
            // shows after recycling.
            holder.bind(v);
            holder.durationView.setText(v.getTime());
            ImageLoaderHelper.getInstance().displayImage(v.getImageURI(), holder.thumbnail);
        }

        @Override
        public int getItemCount() {
            return this.videos.size();
        }
    }

    private final class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView thumbnail;
        private LocalVideo video;
        private TextView durationView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            // The holder is the click listener for the whole item view.
            itemView.setOnClickListener(this);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.imageView);
            this.durationView = (TextView) itemView.findViewById(R.id.time);
        }

        public void bind(final LocalVideo video) {
            this.video = video;
        }

        @Override
        public void onClick(View v) {
            // The checks run in order, type first, then file existence, then metadata; the first
            // that fails shows its dialog and stops.
            if (!isMp4Type(video.getMimeType())) {
                new OneButtonDialog(v.getContext(), "暂不支持该类型").show();
                return;
            }

            if (!video.getFile().exists()) {
                new OneButtonDialog(v.getContext(), "文件不存在").show();
                return;
            }

            try {
                // Metadata is loaded before navigating; an exception from loadMetadata or from
                // showFragment is caught, and a failure dialog is shown instead.
                video.loadMetadata();
                showFragment(VideoEditFragment.newInstance(video));
            } catch (Exception e) {
                e.printStackTrace();
                new OneButtonDialog(v.getContext(), "获取视频信息失败!").show();

                return;
            }
        }
    }
}

/*
 * Lists the device's videos grouped by the folder that holds them, one row per folder showing its
 * name, its count and a thumbnail. onCreateView queries MediaStore for every external video and
 * groups them by parent path into VideoFolder objects. It binds those to a ListView through
 * FolderAdapter. Tapping a row opens VideoInfoFragment for that folder, while the fragment's own
 * onClick finishes the activity. The query runs synchronously while the view is being built.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release.Import.videopicker;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenex.vshopbuyer.business.ImageLoaderHelper;
import com.nordenex.vshopbuyer.Index.Personal.Release.Import.video.VideoFolder;
import com.nordenex.vshopbuyer.Index.Personal.Release.Import.video.LocalVideo;
import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.Library.util.Logger;
import com.nordenex.vshopbuyer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoFolderFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The class name serves as the tag; EditHandler pops back through this page after a successful
     * import.
     */
    public static final String TAG = VideoFolderFragment.class.getName();

    private ListView listView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_personal_release_video_folder, container, false);
        listView = (ListView) view.findViewById(R.id.listView);

        // Both null results from queryVideos become an empty list here, so the adapter always gets
        // a list.
        List<VideoFolder> folders = groupByFolder();

        FolderAdapter adapter = new FolderAdapter(activity, folders);
        listView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

    /**
     * Buckets the videos by getParentPath in a HashMap, so the order of the folders is
     * unspecified, while videos in one folder keep query order. For example, three videos where
     * two share a parent path give two VideoFolder entries, one holding both. No videos give an
     * empty list.
     */
    private List<VideoFolder> groupByFolder() {
        List<LocalVideo> videos = queryVideos();
        if (videos == null) {
            return new ArrayList<>();
        }
        Map<String, List<LocalVideo>> map = new HashMap<>();

        for (LocalVideo vid : videos) {
            List<LocalVideo> l = map.get(vid.getParentPath());
            if (l == null) {
                l = new ArrayList<>();
                map.put(vid.getParentPath(), l);
            }
            l.add(vid);
        }

        List<VideoFolder> ret = new ArrayList<>();
        for (String key : map.keySet()) {
            ret.add(new VideoFolder(map.get(key)));
        }

        return ret;
    }

    public List<LocalVideo> queryVideos() {
        // Returns null before the fragment has an activity or when the provider returns no cursor.
        if (activity == null) {
            return null;
        }
        ContentResolver contentResolver = activity.getContentResolver();
        // With null projection, selection and sort order, the query returns all columns of all
        // rows in the provider's default order.
        Cursor c = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);

        if (c == null) {
            return null;
        }
        List<LocalVideo> videos = new ArrayList<>();

        while (c.moveToNext()) {
            // getColumnIndexOrThrow throws IllegalArgumentException if the column is absent, which
            // ends the whole query.
            int id = c.getInt(c.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
            String title = c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
            String album = c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.ALBUM));
            String artist = c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.ARTIST));
            String displayName = c.getString(c
                    .getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
            String mimeType = c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
            String path = c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            // Duration is read as an int and widened to long, while size is read as a long.
            long duration = c.getInt(c.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
            long size = c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
            LocalVideo video = new LocalVideo(id, title, album, artist, displayName,
                    mimeType, path, size, duration);

            Logger.logInfo(TAG, video.toString());
            videos.add(video);
        }
        c.close();

        return videos;
    }

    /**
     * Recycles row views through a holder kept in the default tag. The row's folder goes under the
     * R.id.item_id tag, so that the one click listener shared by all rows can tell which folder
     * was tapped.
     */
    private final class FolderAdapter extends BaseAdapter implements View.OnClickListener {

        private final FragmentActivity activity;
        private final List<VideoFolder> folders;

        public FolderAdapter(final FragmentActivity activity, final List<VideoFolder> folders) {
            this.activity = activity;
            this.folders = folders;
        }

        @Override
        public int getCount() {
            return this.folders.size();
        }

        public VideoFolder getFolder(int pos) {
            return this.folders.get(pos);
        }

        @Override
        public Object getItem(int position) {
            return getFolder(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FolderViewHolder holder;
            if (convertView == null) {
                holder = new FolderViewHolder();
                // Inflated with a null parent, so the layout params of the item's root are not
                // resolved against the list.
                convertView = LayoutInflater.from(activity).inflate(R.layout.fragment_home_personal_release_video_folder_list_item, null);

                holder.thumbnail = (ImageView) convertView.findViewById(R.id.imageView);
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.countView = (TextView) convertView.findViewById(R.id.num);

                // The listener is attached once, when a row is first created; the adapter itself
                // serves every row.
                convertView.setOnClickListener(this);
                convertView.setTag(holder);
            } else {
                holder = (FolderViewHolder) convertView.getTag();
            }

            VideoFolder vf = getFolder(position);
            // Retagged on every bind, because a recycled row now shows a different folder.
            convertView.setTag(R.id.item_id, vf);

            holder.nameView.setText(vf.getName());
            holder.countView.setText(String.valueOf(vf.getNum()));
            ImageLoaderHelper.getInstance().displayImage(vf.getImageURI(), holder.thumbnail);

            return convertView;
        }

        private final class FolderViewHolder {
            private ImageView thumbnail;
            private TextView nameView;
            private TextView countView;
        }

        @Override
        public void onClick(View v) {
            VideoFolder vf = (VideoFolder) v.getTag(R.id.item_id);
            // showFragment belongs to the enclosing fragment, which this inner class can reach.
            showFragment(VideoInfoFragment.newInstance(vf));
        }
    }
}

// Stand-in for the GalleryFinal library (cn.finalteam.galleryfinal), not on Maven Central:
// the single-photo picker screen. Lists MediaStore.Images (newest first) in a plain ListView built
// in code; a tap answers the pending GalleryFinal callback with that file's path.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.widget.GFImageView;

/**
 * Unlike the real GalleryFinal picker, this screen has no preview, crop, rotate, edit or camera
 * entry. A single tap answers at once.
 */
public class PhotoPickActivity extends Activity {
    private static final String TAG = "PhotoPickActivity";

    private final List<String> paths = new ArrayList<>();
    private boolean answered;
    private int thumbSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        thumbSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics());

        try {
            loadImages();
        } catch (SecurityException e) {
            answered = true;
            GalleryFinal.deliverFailure("没有读取相册的权限");
            finish();
            return;
        }

        FrameLayout root = new FrameLayout(this);
        ListView listView = new ListView(this);
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        empty.setGravity(Gravity.CENTER);
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setEmptyView(empty);
        listView.setAdapter(new PhotoAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                answered = true;
                GalleryFinal.deliverPicked(paths.get(position));
                finish();
            }
        });
        setContentView(root);
    }

    private void loadImages() {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            while (dataColumn >= 0 && cursor.moveToNext()) {
                String path = cursor.getString(dataColumn);
                if (path != null && path.length() > 0) {
                    paths.add(path);
                }
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void onDestroy() {
        if (!answered) {
            GalleryFinal.cancelPick();
        }
        super.onDestroy();
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            if (convertView instanceof LinearLayout) {
                row = (LinearLayout) convertView;
            } else {
                row = new LinearLayout(PhotoPickActivity.this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(thumbSize / 8, thumbSize / 8, thumbSize / 8, thumbSize / 8);
                row.addView(new GFImageView(PhotoPickActivity.this), new LinearLayout.LayoutParams(thumbSize, thumbSize));
                TextView name = new TextView(PhotoPickActivity.this);
                name.setPadding(thumbSize / 4, 0, 0, 0);
                row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            String path = paths.get(position);
            GFImageView thumb = (GFImageView) row.getChildAt(0);
            ((TextView) row.getChildAt(1)).setText(new File(path).getName());
            thumb.setImageDrawable(null);
            CoreConfig config = GalleryFinal.getCoreConfig();
            if (config != null && config.getImageLoader() != null) {
                try {
                    config.getImageLoader().displayImage(PhotoPickActivity.this, path, thumb, null, thumbSize, thumbSize);
                } catch (RuntimeException e) {
                    // A thumbnail that cannot load leaves the row with its file name only.
                    Log.w(TAG, "thumbnail failed: " + path, e);
                }
            }
            return row;
        }
    }
}

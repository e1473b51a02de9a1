/*
 * A TextView that works as a picker. Clicking it shows a dialog listing an ItemAdapter's items,
 * and picking one stores that item as the adapter's selection, shows its label and closes the
 * dialog. setAdapter must run first because it creates the dialog, and the dialog builds its list
 * in onCreate on first show. getKey reports the selected item's key as a string. ItemAdapter
 * subclasses supply each item's label and key.
 */
package com.nordenex.vshopbuyer.Library.Widget.Spinner;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenex.vshopbuyer.Library.Widget.dialog.BaseDialog;
import com.nordenex.vshopbuyer.Library.util.DensityUtil;
import com.nordenex.vshopbuyer.R;

import java.util.List;

public class Spinner extends TextView implements View.OnClickListener {

    public Spinner(Context context) {
        super(context);
        initView(context);
    }

    public Spinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Spinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private SpinnerDialog dialog;

    ItemAdapter adapter;

    public String getKey() {
        // Returns null when nothing has been picked. setAdapter must have been called and the
        // picked item's key must be non-null, since both are dereferenced.
        return adapter.selected == null ? null : adapter.getKey(adapter.selected).toString();
    }

    int textColor;

    private void initView(Context context) {
        // Applied only when an item is picked, so the text keeps its earlier color until then.
        textColor = context.getResources().getColor(R.color.text_color0);
        setBackgroundResource(R.drawable.spinner_arrow);
        setGravity(Gravity.CENTER_VERTICAL);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing until setAdapter has created the dialog.
        if (dialog != null) {
            dialog.show();
        }
    }


    public void setAdapter(ItemAdapter adapter) {
        this.adapter = adapter;
        // Each call replaces the dialog; the new dialog reads adapter when it first builds its
        // list.
        dialog = new SpinnerDialog(getContext());
    }


    class SpinnerDialog extends BaseDialog {
        final Spinner spinner = Spinner.this;

        public SpinnerDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout rootLayout = new FrameLayout(getContext());
            int footHeight = DensityUtil.dpToPx(getContext(), 70.0F);
            // The 70 dp top and bottom padding insets the list within the dialog content; the
            // inner frame carries the white background.
            rootLayout.setPadding(0, footHeight, 0, footHeight);
            FrameLayout layout = new FrameLayout(getContext());
            layout.setBackgroundResource(R.drawable.x_dialog_bg_white1);
            rootLayout.addView(layout);
            final ListView listView = new ListView(getContext());
            listView.setCacheColorHint(0);
            listView.setSelector(R.drawable.x_button_bg1);
            layout.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            listView.setAdapter(Spinner.this.adapter);
            // Picks go to SpinnerItemClickListener, not to the adapter's own onItemClick.
            listView.setOnItemClickListener(new SpinnerItemClickListener(this));
            setContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }


    public static abstract class ItemAdapter<T> extends BaseAdapter implements AdapterView.OnItemClickListener {
        /**
         * Written by SpinnerItemClickListener on a pick; it stays null until the first pick.
         */
        T selected;
        private final Context context;
        private final List<T> items;

        public ItemAdapter(Context context, List<T> items) {
            this.context = context;
            // Kept as given, not copied; getCount and getItem read it directly.
            this.items = items;
        }


        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public T getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are reused: a new row gets a ViewHolder as its tag, a recycled row's holder is
            // read back, and only the label is rebound.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_spinner_item, null);
                holder.textView = (TextView) convertView.findViewById(R.id.textView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textView.setText(getLabel(this.getItem(position)));
            return convertView;
        }

        abstract public String getLabel(T item);

        public abstract Object getKey(T item);

        private class ViewHolder {
            private TextView textView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }

        public static class SpinnerOption {
            public String label;
            public String key;
        }


    }


}

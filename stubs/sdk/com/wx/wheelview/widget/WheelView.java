// Stand-in for the wheelview library (com.wx.wheelview.widget.WheelView), not on Maven Central.
// A small working replacement: a ListView showing wheelSize rows whose centre row is the
// selection; after a scroll it snaps to the nearest row, a tap on a row selects it, and
// onItemSelected fires whenever the selected item changes (also when new data is set).
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

public class WheelView<T> extends ListView {

    public enum Skin {
        Common, Holo, None
    }

    public static class WheelViewStyle {
        public int backgroundColor = -1;
        public int holoBorderColor = -1;
        public int textColor = -1;
        public int selectedTextColor = -1;
        public int textSize = -1;
        public int selectedTextSize = -1;
        public float textAlpha = -1;
        public float selectedTextZoom = -1;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private final int itemHeight;
    private final Paint borderPaint = new Paint();
    private int wheelSize = 3;
    private int currentPosition = -1;
    private Skin skin = Skin.None;
    private WheelViewStyle style = new WheelViewStyle();
    private BaseWheelAdapter<T> wheelAdapter;
    private OnWheelItemSelectedListener<T> listener;
    private final PaddedAdapter paddedAdapter = new PaddedAdapter();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        setVerticalScrollBarEnabled(false);
        setDivider(null);
        setDividerHeight(0);
        setSelector(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        borderPaint.setStrokeWidth(Math.max(1, itemHeight / 20f));
        super.setAdapter(paddedAdapter);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    snap();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int dataPosition = position - half();
                if (dataPosition >= 0 && dataPosition < dataCount()) {
                    setSelection(dataPosition);
                }
            }
        });
    }

    public void setWheelSize(int size) {
        wheelSize = size < 1 ? 1 : (size % 2 == 0 ? size + 1 : size);
        paddedAdapter.notifyDataSetChanged();
        requestLayout();
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        wheelAdapter = adapter;
        paddedAdapter.notifyDataSetChanged();
    }

    public void setSkin(Skin skin) {
        this.skin = skin == null ? Skin.None : skin;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style == null ? new WheelViewStyle() : style;
        if (this.style.backgroundColor != -1) {
            setBackgroundColor(this.style.backgroundColor);
        }
        paddedAdapter.notifyDataSetChanged();
        invalidate();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    /** New rows; the selection goes back to the first one. Null counts as no rows. */
    public void setWheelData(List<T> list) {
        if (wheelAdapter == null) {
            throw new IllegalStateException("setWheelAdapter must come before setWheelData");
        }
        wheelAdapter.setData(list);
        currentPosition = -1;
        paddedAdapter.notifyDataSetChanged();
        if (dataCount() > 0) {
            setSelection(0);
        }
    }

    /** Selects (centres) the row at the given data position. */
    @Override
    public void setSelection(int position) {
        if (dataCount() == 0) {
            return;
        }
        int target = Math.max(0, Math.min(position, dataCount() - 1));
        super.setSelectionFromTop(target, 0);
        select(target);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public T getSelectionItem() {
        if (currentPosition < 0 || currentPosition >= dataCount()) {
            return null;
        }
        return wheelAdapter.getItem(currentPosition);
    }

    private void select(int position) {
        if (position == currentPosition) {
            return;
        }
        currentPosition = position;
        paddedAdapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onItemSelected(position, wheelAdapter.getItem(position));
        }
    }

    private void snap() {
        if (getChildCount() == 0 || dataCount() == 0) {
            return;
        }
        int top = getFirstVisiblePosition();
        View first = getChildAt(0);
        if (first.getBottom() < itemHeight / 2) {
            top++;
        }
        setSelection(top);
    }

    private int half() {
        return wheelSize / 2;
    }

    private int dataCount() {
        return wheelAdapter == null ? 0 : wheelAdapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * wheelSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (skin == Skin.Holo) {
            borderPaint.setColor(style.holoBorderColor != -1 ? style.holoBorderColor : Color.LTGRAY);
            float upper = itemHeight * half();
            float lower = upper + itemHeight;
            canvas.drawLine(0, upper, getWidth(), upper, borderPaint);
            canvas.drawLine(0, lower, getWidth(), lower, borderPaint);
        }
    }

    private void applyStyle(View row, boolean selected) {
        TextView text = null;
        if (row instanceof WheelItem) {
            text = ((WheelItem) row).getTextView();
        } else if (row instanceof TextView) {
            text = (TextView) row;
        }
        if (text == null) {
            return;
        }
        int color = selected ? style.selectedTextColor : style.textColor;
        if (color != -1) {
            text.setTextColor(color);
        }
        int size = selected ? style.selectedTextSize : style.textSize;
        if (size != -1) {
            float zoom = selected && style.selectedTextZoom > 0 ? style.selectedTextZoom : 1f;
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, size * zoom);
        }
        text.setAlpha(!selected && style.textAlpha >= 0 ? style.textAlpha : 1f);
    }

    /** The data rows with half a wheel of blank rows above and below, so every row can be centred. */
    private final class PaddedAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dataCount() == 0 ? 0 : dataCount() + 2 * half();
        }

        @Override
        public Object getItem(int position) {
            int dataPosition = position - half();
            return dataPosition >= 0 && dataPosition < dataCount() ? wheelAdapter.getItem(dataPosition) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            int dataPosition = position - half();
            return dataPosition >= 0 && dataPosition < dataCount() ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int dataPosition = position - half();
            View row;
            if (dataPosition < 0 || dataPosition >= dataCount()) {
                row = convertView != null ? convertView : new View(parent.getContext());
            } else {
                row = wheelAdapter.getView(dataPosition, convertView, parent);
                applyStyle(row, dataPosition == currentPosition);
            }
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            return row;
        }
    }
}

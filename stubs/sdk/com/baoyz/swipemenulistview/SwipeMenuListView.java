// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview.SwipeMenuListView), not on Maven
// Central. A small working replacement: a ListView whose rows carry the menu the SwipeMenuCreator
// builds, as Buttons beside the row. A horizontal swipe in the swipe direction opens a row's menu
// (one at a time), the other way or a touch on another row closes it; a tap on a menu Button calls
// OnMenuItemClickListener.onMenuItemClick(position, menu, index), and closes the menu unless it
// answers true.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

public class SwipeMenuListView extends ListView {
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = -1;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnMenuStateChangeListener {
        void onMenuOpen(int position);

        void onMenuClose(int position);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    private int swipeDirection = DIRECTION_LEFT;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private OnMenuStateChangeListener menuStateChangeListener;
    private OnSwipeListener swipeListener;
    private ListAdapter innerAdapter;
    private MenuAdapter menuAdapter;
    private int openPosition = INVALID_POSITION;

    private final int touchSlop;
    private float downX;
    private float downY;
    private int touchPosition = INVALID_POSITION;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        innerAdapter = adapter;
        menuAdapter = adapter == null ? null : new MenuAdapter(adapter);
        openPosition = INVALID_POSITION;
        super.setAdapter(menuAdapter);
    }

    public void setSwipeDirection(int direction) {
        swipeDirection = direction;
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
        menuStateChangeListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        swipeListener = listener;
    }

    /** Opens the menu of the row at the given adapter position (if that row may be swiped). */
    public void smoothOpenMenu(int position) {
        // Unlike the library, which slides the row open with an animation and acts only on a row
        // now on screen, this opens any in-range position at once: it sets openPosition and
        // rebuilds the rows through notifyDataSetChanged.
        if (innerAdapter == null || position < 0 || position >= innerAdapter.getCount() || !swipeEnabled(position)) {
            return;
        }
        if (openPosition == position) {
            return;
        }
        smoothCloseMenu();
        openPosition = position;
        menuAdapter.notifyDataSetChanged();
        if (menuStateChangeListener != null) {
            menuStateChangeListener.onMenuOpen(position);
        }
    }

    /** Closes the open menu, if any. */
    public void smoothCloseMenu() {
        // Closing is likewise immediate, by rebinding the rows, where the library animates the row
        // shut.
        if (openPosition == INVALID_POSITION) {
            return;
        }
        int closed = openPosition;
        openPosition = INVALID_POSITION;
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
        if (menuStateChangeListener != null) {
            menuStateChangeListener.onMenuClose(closed);
        }
    }

    private boolean swipeEnabled(int position) {
        if (menuCreator == null) {
            return false;
        }
        return !(innerAdapter instanceof BaseSwipListAdapter) || ((BaseSwipListAdapter) innerAdapter).getSwipEnableByPosition(position);
    }

    private int adapterPosition(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        return position == INVALID_POSITION ? INVALID_POSITION : position - getHeaderViewsCount();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                touchPosition = adapterPosition(downX, downY);
                if (openPosition != INVALID_POSITION && touchPosition != openPosition) {
                    smoothCloseMenu();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isHorizontalSwipe(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The menu opens or closes whole as soon as one move passes isHorizontalSwipe; in
                // the library the row follows the finger and, on release, opens or springs back by
                // how far it was dragged.
                if (!swiping && isHorizontalSwipe(ev)) {
                    swiping = true;
                    if (swipeListener != null) {
                        swipeListener.onSwipeStart(touchPosition);
                    }
                    float dx = ev.getX() - downX;
                    boolean towardsMenu = swipeDirection == DIRECTION_LEFT ? dx < 0 : dx > 0;
                    if (towardsMenu) {
                        smoothOpenMenu(touchPosition);
                    } else if (touchPosition == openPosition) {
                        smoothCloseMenu();
                    }
                }
                if (swiping) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    if (swipeListener != null) {
                        swipeListener.onSwipeEnd(touchPosition);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        if (touchPosition == INVALID_POSITION) {
            return false;
        }
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        return dx > touchSlop && dx > dy * 2;
    }

    private Button menuButton(final SwipeMenu menu, final SwipeMenuItem item, final int index, final int position) {
        Button button = new Button(getContext());
        button.setText(item.getTitle());
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
        button.setTextColor(item.getTitleColor());
        Drawable background = item.getBackground();
        if (background != null) {
            Drawable.ConstantState state = background.getConstantState();
            button.setBackground(state != null ? state.newDrawable() : background);
        }
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean keepOpen = menuItemClickListener != null && menuItemClickListener.onMenuItemClick(position, menu, index);
                if (!keepOpen) {
                    smoothCloseMenu();
                }
            }
        });
        return button;
    }

    /** One list row: the app's row view, and beside it the menu Buttons when the menu is open. */
    private static final class MenuRow extends LinearLayout {
        View content;
        final LinearLayout menuView;

        MenuRow(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            menuView = new LinearLayout(context);
            menuView.setOrientation(HORIZONTAL);
        }
    }

    private final class MenuAdapter extends BaseAdapter {
        private final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(new android.database.DataSetObserver() {
                @Override
                public void onChanged() {
                    if (openPosition != INVALID_POSITION && openPosition >= MenuAdapter.this.inner.getCount()) {
                        openPosition = INVALID_POSITION;
                    }
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return inner.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : new MenuRow(parent.getContext());
            View content = inner.getView(position, row.content, parent);
            if (content != row.content) {
                if (row.content != null) {
                    row.removeView(row.content);
                }
                if (content != null) {
                    if (content.getParent() instanceof ViewGroup) {
                        ((ViewGroup) content.getParent()).removeView(content);
                    }
                    ViewGroup.LayoutParams lp = content.getLayoutParams();
                    int height = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
                    // Weight 1 lets the row content narrow to make room for the menu Buttons,
                    // where the library slides the content aside instead.
                    row.addView(content, new LinearLayout.LayoutParams(0, height, 1));
                }
                row.content = content;
            }
            row.removeView(row.menuView);
            row.menuView.removeAllViews();
            // The creator runs on every bind of the open row, giving a new SwipeMenu and new
            // Buttons each time; the library builds a row's menu once, when it creates the row
            // view, and reuses it.
            if (position == openPosition && menuCreator != null) {
                SwipeMenu menu = new SwipeMenu(getContext());
                menu.setViewType(inner.getItemViewType(position));
                menuCreator.create(menu);
                List<SwipeMenuItem> items = menu.getMenuItems();
                for (int i = 0; i < items.size(); i++) {
                    SwipeMenuItem item = items.get(i);
                    int width = item.getWidth() > 0 ? item.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
                    row.menuView.addView(menuButton(menu, item, i, position),
                            new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                if (swipeDirection == DIRECTION_RIGHT) {
                    row.addView(row.menuView, 0, menuParams);
                } else {
                    row.addView(row.menuView, menuParams);
                }
            }
            return row;
        }
    }
}

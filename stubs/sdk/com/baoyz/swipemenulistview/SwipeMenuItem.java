// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview), not on Maven Central:
// one button of a row's swipe menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Unlike the library's SwipeMenuItem, this stub has no icon or id, so menu Buttons show only
 * title, size, colour and background.
 */
public class SwipeMenuItem {
    private final Context context;
    private String title;
    private int titleSize = 16;
    private int titleColor = 0xff000000;
    private Drawable background;
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public Drawable getBackground() {
        return background;
    }

    public int getWidth() {
        return width;
    }
}

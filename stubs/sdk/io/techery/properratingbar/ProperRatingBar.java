// Stand-in for ProperRatingBar (io.techery.properratingbar.ProperRatingBar), not on Maven Central:
// a row of five star views showing a whole-number rating; when made clickable, a tap on a star
// rates up to that star.
package io.techery.properratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ProperRatingBar extends LinearLayout {
    private static final int TOTAL_TICKS = 5;
    private static final int COLOR_ON = 0xffffb400;
    private static final int COLOR_OFF = 0xffcccccc;

    private int rating;

    public ProperRatingBar(Context context) {
        this(context, null);
    }

    /**
     * attrs go only to LinearLayout, so the library's own XML attributes, such as the tick count
     * or the default rating, have no effect here, and there are always five ticks.
     */
    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < TOTAL_TICKS; i++) {
            final int tick = i + 1;
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isClickable()) {
                        setRating(tick);
                    }
                }
            });
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        setClickable(false);
        showRating();
    }

    public int getRating() {
        return rating;
    }

    /** Clamped to 0..5. */
    public void setRating(int rating) {
        this.rating = Math.max(0, Math.min(TOTAL_TICKS, rating));
        showRating();
    }

    private void showRating() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < rating ? COLOR_ON : COLOR_OFF);
        }
    }
}

/*
 * Keeps a list of flying icons, one per startDiverge call. Each icon is moved by its own
 * three-second linear ValueAnimator and painted by onDraw. The bitmap comes from the provider, so
 * nothing starts until setDivergeViewProvider is called and the provider returns a bitmap for the
 * given type. Each animation tick recomputes the icon's position and opacity and invalidates the
 * view, and when the animation ends the icon is removed from the list.
 */
package com.nordenex.vshopbuyer.Library.Widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Floating icons: each startDiverge launches one bitmap from the bottom centre that drifts up
 * along a random curve to the end point, fading out on the way.
 */
public class DivergeView extends View {

    public interface DivergeViewProvider {
        Bitmap getBitmap(Object type);
    }

    private static final long DURATION = 3000;

    private DivergeViewProvider provider;
    private PointF endPoint;
    private final List<Item> items = new ArrayList<>();
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public DivergeView(Context context) {
        super(context);
    }

    public DivergeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DivergeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDivergeViewProvider(DivergeViewProvider provider) {
        this.provider = provider;
    }

    /**
     * Where the icons go, in this view's coordinates; until set they go to the top centre.
     */
    public void setEndPoint(PointF endPoint) {
        this.endPoint = endPoint;
    }

    public void startDiverge(Object type) {
        if (provider == null) {
            return;
        }
        Bitmap bitmap = provider.getBitmap(type);
        if (bitmap == null) {
            return;
        }
        // Width and height are read at launch time. A call made before layout gets zero sizes,
        // which puts every point at the origin unless an end point was set.
        int w = getWidth();
        int h = getHeight();
        final Item item = new Item();
        item.bitmap = bitmap;
        item.start = new PointF(w / 2f, h);
        // The end point is copied, so later changes to the caller's PointF do not move icons
        // already in flight.
        item.end = endPoint != null ? new PointF(endPoint.x, endPoint.y) : new PointF(w / 2f, 0);
        // The first control point falls in the lower half of the view and the second in the upper
        // half, each at a random x, so each icon takes a different curve upward.
        item.control1 = new PointF(random.nextFloat() * w, h * (0.5f + random.nextFloat() * 0.5f));
        item.control2 = new PointF(random.nextFloat() * w, h * random.nextFloat() * 0.5f);
        item.x = item.start.x;
        item.y = item.start.y;
        items.add(item);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                item.move((Float) animation.getAnimatedValue());
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                items.remove(item);
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each bitmap is drawn centred on its item's current point. Recycled bitmaps are skipped.
        for (Item item : items) {
            if (item.bitmap.isRecycled()) {
                continue;
            }
            paint.setAlpha(item.alpha);
            canvas.drawBitmap(item.bitmap, item.x - item.bitmap.getWidth() / 2f, item.y - item.bitmap.getHeight() / 2f, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the list stops the remaining icons from being drawn.
        items.clear();
    }

    private static class Item {
        Bitmap bitmap;
        PointF start, control1, control2, end;
        float x, y;
        int alpha = 255;

        /**
         * Cubic Bezier position at t in 0..1; opacity falls from full to none.
         */
        void move(float t) {
            // At t = 0.5, u is 0.5 and the four weights are 0.125, 0.375, 0.375 and 0.125, so the
            // point lies midway between the two control points; alpha is then 127.
            float u = 1 - t;
            x = u * u * u * start.x + 3 * u * u * t * control1.x + 3 * u * t * t * control2.x + t * t * t * end.x;
            y = u * u * u * start.y + 3 * u * u * t * control1.y + 3 * u * t * t * control2.y + t * t * t * end.y;
            alpha = (int) (255 * u);
        }
    }
}

/*
 * An overlay that shows either a loading spinner or an error message with an optional retry
 * button. showProgress, showError, setMsg and hide switch which part is visible. A tap on retry
 * calls the caller's listener and then returns to the spinner. While visible, it takes the touches
 * that reach it, so views beneath it do not receive them.
 */
package com.nordenex.vshopbuyer.Library.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nordenex.vshopbuyer.R;

public class ProgressView extends FrameLayout implements View.OnClickListener {
    private View progressBar;

    private View errorView;
    private TextView errorMsgView;
    private View tryAgainView;

    private View.OnClickListener tryAgainListener;

    /**
     * Returned from onTouchEvent, and nothing in this class changes it.
     */
    private boolean touchConsumed = true;

    public ProgressView(Context context) {
        super(context);

        initView();
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    private void initView() {
        setBackgroundResource(R.color.window_background0);

        // With this view as root, the layout is attached as its children, so the lookups below
        // search inside this view.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_progress_view, this);
        progressBar = contentView.findViewById(R.id.progress_bar);

        errorView = contentView.findViewById(R.id.error_view);
        errorMsgView = (TextView) contentView.findViewById(R.id.error_msg);
        tryAgainView = contentView.findViewById(R.id.try_again);
        tryAgainView.setOnClickListener(this);
    }

    /**
     * A null listener hides the retry button. Any other listener shows it.
     */
    public void setTryAgainListener(View.OnClickListener tryAgainListener) {
        this.tryAgainListener = tryAgainListener;

        if (this.tryAgainListener == null) {
            tryAgainView.setVisibility(GONE);
        } else {
            tryAgainView.setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes touches that no child took, so views under the overlay do not
        // get them.
        return touchConsumed;
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored without a listener. After the callback the view goes back to the
        // spinner, because a retry is expected to be under way.
        if (tryAgainListener != null) {
            tryAgainListener.onClick(view);
            showProgress();
        }
    }

    public void showError(String text) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);

        errorView.setVisibility(VISIBLE);
        errorMsgView.setText(text);
        tryAgainView.setVisibility(tryAgainListener == null ? GONE : VISIBLE);
    }

    /**
     * Same as showError, except that the retry button keeps whatever visibility it had.
     */
    public void setMsg(String text) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);

        errorView.setVisibility(VISIBLE);
        errorMsgView.setText(text);
    }

    public void showProgress() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);

        errorView.setVisibility(GONE);
        // Retry stays hidden while loading; showError shows it again if a listener is set.
        tryAgainView.setVisibility(GONE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}

/*
 * Shows comment cards one after another in the host fragment's root view. When a card's show
 * animation starts, the cards already shown move by its measured height. Each card is also posted
 * as a Runnable to run after displayDuration. Comments that arrive while a show animation runs
 * wait in a FIFO queue, and the end of each show animation starts the next one. A card leaves both
 * the container and the list when its remove animation ends.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.animation;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;

import com.nordenex.vshopbuyer.Index.VideoPage.Comment.CommentView;
import com.nordenex.vshopbuyer.Index.VideoPage.VideoDetailFragment;
import com.nordenex.vshopbuyer.Model.Receive.buyerVideoComment.CommentListByTime;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

/**
 * Animation for displaying comment cards
 */
public class CommentAnimator {

    private final String TAG = "CommentAnimation";

    /**
     * Milliseconds between adding a card and calling its run method through the handler.
     */
    private final long displayDuration = 5000L;

    private CommentHandler handler = new CommentHandler();
    /**
     * Comments waiting for the current show animation to end, in arrival order.
     */
    private final Queue<CommentListByTime.List> pendingComments = new ArrayDeque<>();
    /**
     * Cards in the order they were added, so the last one is the newest; moveExistingViews relies
     * on this.
     */
    private final List<CommentView> displayedViews = new ArrayList<CommentView>();

    /**
     * True from showComment until a show animation ends with the queue empty; while true,
     * addComment only queues.
     */
    private boolean animating = false;
    private final VideoDetailFragment host;
    private final Context context;
    private final ViewGroup container;

    /**
     * The host's view must already exist, because it is cast to ViewGroup and every card is added
     * to it.
     */
    public CommentAnimator(VideoDetailFragment host) {
        this.host = host;
        this.context = host.getContext();
        this.container = (ViewGroup) host.getView();
    }

    /**
     * Removes this animator's pending card runs; cards already on screen stay.
     */
    public void cancelScheduled() {
        handler.cancelAll();
    }

    public void addComment(CommentListByTime.List comment) {
        pendingComments.add(comment);
        // When idle, the comment is polled straight back out, which keeps queue order and runs it
        // at once.
        if (!animating) {
            showComment(pendingComments.poll());
        }
    }

    private void showComment(CommentListByTime.List comment) {

        // Set first, so any addComment calls made during this show are queued.
        animating = true;

        final CommentView commentView = new CommentView(context);
        commentView.setCommentText(comment.comment);
        commentView.setAvatar(comment.avatarS);
        commentView.setShowAnimationListener(new ShowAnimationListener(commentView));
        commentView.setRemoveAnimationListener(new RemoveAnimationListener(commentView));

        container.addView(commentView);

        // Added last, so moveExistingViews, which stops one short of the end, leaves this new card
        // in place.
        displayedViews.add(commentView);

        // The card itself is the Runnable; the handler calls its run method after 5000 ms.
        handler.runDelayed(commentView, displayDuration);

    }

    private void moveExistingViews(int offset) {
        // size - 1 leaves out the newest card; with 3 cards shown, only indices 0 and 1 move.
        final int size = displayedViews.size() - 1;
        for (int i = 0; i < size; ++i) {
            final CommentView child = displayedViews.get(i);
            child.setMoveHeight(offset);
            child.animateMove();
        }
    }

    private class ShowAnimationListener implements Animator.AnimatorListener {

        private final CommentView commentView;

        public ShowAnimationListener(CommentView commentView) {
            this.commentView = commentView;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // Older cards move by the new card's measured height while it animates in.
            moveExistingViews(commentView.getMeasuredHeight());
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Chains to the next queued comment; only an empty queue clears the animating flag.
            final CommentListByTime.List newComment = pendingComments.poll();
            if (newComment == null) {
                animating = false;
            } else {
                Log.i(TAG, "addCommentView(onAnimationEnd) isShowingAnima = " + animating +
                        "   mCommentView" + commentView.toString());
                showComment(newComment);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {}

        @Override
        public void onAnimationRepeat(Animator animation) {}
    }

    private class RemoveAnimationListener implements Animator.AnimatorListener {

        private final CommentView commentView;


        public RemoveAnimationListener(CommentView commentView) {
            this.commentView = commentView;
        }

        @Override
        public void onAnimationStart(Animator animation) {}

        @Override
        public void onAnimationEnd(Animator animation) {
            // Removing the card from the container and from the list together keeps displayedViews
            // matching the cards on screen.
            container.removeView(commentView);
            displayedViews.remove(commentView);
        }

        @Override
        public void onAnimationCancel(Animator animation) {}

        @Override
        public void onAnimationRepeat(Animator animation) {}
    }

    /**
     * Static, so it holds no reference to the animator. Its no-argument constructor binds it to
     * the looper of the thread that creates it, and that is where the callbacks run.
     */
    private static final class CommentHandler extends Handler {

        private final int messageId = 0x02;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // messageId is a final int set from a constant, so Java accepts it as a case
                // label.
                case messageId:
                    final Runnable callback = (Runnable) msg.obj;
                    callback.run();
                    break;
            }
        }

        public void runDelayed(Runnable runnable, long ms) {
            final Message msg = obtainMessage();
            msg.obj = runnable;
            msg.what = messageId;
            sendMessageDelayed(msg, ms);
        }

        /**
         * Removes every message tagged messageId, which covers every runDelayed call that hasn't
         * run yet.
         */
        public void cancelAll() {
            this.removeMessages(messageId);
        }
    }
}

/*
 * Queues added and removed rows in pending lists and starts them in runPendingAnimations, moving
 * each holder into a running list while the subclass animates it. The nested AddAnimatorListener
 * and RemoveAnimatorListener take a holder out of its running list when its animation ends. They
 * reset the view to full alpha and scale and report to the RecyclerView once every list is empty.
 * Moves and changes are reported finished at once, and with animation turned off adds and removes
 * finish the same way.
 */
package com.transsion.widgetsrecanimation.animators;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator whose subclasses animate added and removed rows; moves and changes end at once.
 * Pending removals run before pending additions.
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator {

    /**
     * The pending lists hold holders waiting for runPendingAnimations. The running lists hold
     * those whose animations have started. While any of the four is non-empty, isRunning is true.
     */
    private final List<RecyclerView.ViewHolder> pendingAdds = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingRemoves = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> runningAdds = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> runningRemoves = new ArrayList<>();
    /**
     * Returned by the default interpolator getters; a subclass can override a getter to use
     * another curve.
     */
    private final TimeInterpolator fadeInterpolator = new PathInterpolator(0.33f, 0f, 0.67f, 1f);
    private final TimeInterpolator scaleInterpolator = new PathInterpolator(0.25f, 0f, 0f, 1f);
    private boolean enableAnimate = true;

    public BaseItemAnimator() {
    }

    public void setEnableAnimate(boolean enableAnimate) {
        this.enableAnimate = enableAnimate;
    }

    public boolean isFadeOnly() {
        return false;
    }

    /**
     * The four durations all default to 300; subclasses can override any of them.
     */
    public long getFadeAddDuration() {
        return 300L;
    }

    public long getFadeRemoveDuration() {
        return 300L;
    }

    public long getScaleAddDuration() {
        return 300L;
    }

    public long getScaleRemoveDuration() {
        return 300L;
    }

    public TimeInterpolator getFadeAddInterpolator() {
        return fadeInterpolator;
    }

    public TimeInterpolator getFadeRemoveInterpolator() {
        return fadeInterpolator;
    }

    public TimeInterpolator getScaleAddInterpolator() {
        return scaleInterpolator;
    }

    public TimeInterpolator getScaleRemoveInterpolator() {
        return scaleInterpolator;
    }

    /** Sets the start values of an added row before its animation runs. */
    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
    }

    protected abstract void animateAddImpl(RecyclerView.ViewHolder holder);

    protected abstract void animateRemoveImpl(RecyclerView.ViewHolder holder);

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Ends anything still pending for this holder first, so the same holder is never queued
        // twice.
        endAnimation(holder);
        if (!enableAnimate) {
            dispatchRemoveFinished(holder);
            // Returning false tells the RecyclerView that this item needs no runPendingAnimations
            // call; its removal has already been reported finished.
            return false;
        }
        pendingRemoves.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        if (!enableAnimate) {
            dispatchAddFinished(holder);
            return false;
        }
        // Start values are applied when the row is queued, before runPendingAnimations starts its
        // animation.
        preAnimateAddImpl(holder);
        pendingAdds.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        // Moves are not animated: the holder is reported finished and false returned.
        dispatchMoveFinished(holder);
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
            int fromLeft, int fromTop, int toLeft, int toTop) {
        // The same holder on both sides is a change in place, handled like a move and so finished
        // at once.
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromLeft, fromTop, toLeft, toTop);
        }
        // The old holder is reported with oldItem true and the new one with false; a null new
        // holder skips the second call.
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        // Copying and clearing before animating means anything queued from inside
        // animateRemoveImpl or animateAddImpl goes to fresh pending lists for the next pass.
        // Removals start before additions.
        List<RecyclerView.ViewHolder> removes = new ArrayList<>(pendingRemoves);
        pendingRemoves.clear();
        for (RecyclerView.ViewHolder holder : removes) {
            runningRemoves.add(holder);
            animateRemoveImpl(holder);
        }
        List<RecyclerView.ViewHolder> adds = new ArrayList<>(pendingAdds);
        pendingAdds.clear();
        for (RecyclerView.ViewHolder holder : adds) {
            runningAdds.add(holder);
            animateAddImpl(holder);
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        // A pending holder has not started animating yet, so it is reset and reported finished
        // below.
        holder.itemView.animate().cancel();
        if (pendingRemoves.remove(holder)) {
            reset(holder.itemView);
            dispatchRemoveFinished(holder);
        }
        if (pendingAdds.remove(holder)) {
            reset(holder.itemView);
            dispatchAddFinished(holder);
        }
        // The RecyclerView is told all animations finished only once all four lists are empty.
        dispatchFinishedWhenDone();
    }

    @Override
    public void endAnimations() {
        // Iterates copies because endAnimation removes holders from the pending lists.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemoves)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdds)) {
            endAnimation(holder);
        }
        // Running animations are cancelled here. The running lists are then cleared, so isRunning
        // turns false before the final dispatch.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(runningRemoves)) {
            holder.itemView.animate().cancel();
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(runningAdds)) {
            holder.itemView.animate().cancel();
        }
        runningRemoves.clear();
        runningAdds.clear();
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        return !pendingAdds.isEmpty() || !pendingRemoves.isEmpty()
                || !runningAdds.isEmpty() || !runningRemoves.isEmpty();
    }

    /**
     * Restores the values an add or remove animation may change, so a cancelled or recycled view
     * shows at full opacity and size.
     */
    private static void reset(View view) {
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
    }

    private void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    /** Ends an added row's animation: the row is left at full size and opacity. */
    public class AddAnimatorListener implements Animator.AnimatorListener {
        private final RecyclerView.ViewHolder holder;

        public AddAnimatorListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            dispatchAddStarting(holder);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Detaches this listener so later animations of the same view do not call it.
            holder.itemView.animate().setListener(null);
            reset(holder.itemView);
            // remove returns false when endAnimations has already cleared the list, so the finish
            // is reported at most once.
            if (runningAdds.remove(holder)) {
                dispatchAddFinished(holder);
                dispatchFinishedWhenDone();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // Only resets the view; Animator calls onAnimationEnd after a cancel, and that call
            // handles the finish.
            reset(holder.itemView);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    /** Ends a removed row's animation: its view is reset before it is recycled. */
    public class RemoveAnimatorListener implements Animator.AnimatorListener {
        private final RecyclerView.ViewHolder holder;

        public RemoveAnimatorListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            dispatchRemoveStarting(holder);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            holder.itemView.animate().setListener(null);
            reset(holder.itemView);
            // Same guard as the add listener: the finish is reported only if the holder was still
            // listed as running.
            if (runningRemoves.remove(holder)) {
                dispatchRemoveFinished(holder);
                dispatchFinishedWhenDone();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }
}

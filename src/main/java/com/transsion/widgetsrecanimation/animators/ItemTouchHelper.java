package com.transsion.widgetsrecanimation.animators;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The list drag and swipe helper, under the short callback names its callbacks override. Each
 * name of {@link e_2} stands for one {@link androidx.recyclerview.widget.ItemTouchHelper.Callback}
 * method.
 */
public class ItemTouchHelper extends androidx.recyclerview.widget.ItemTouchHelper {

    public ItemTouchHelper(e_2 callback) {
        super(callback);
    }

    public static abstract class e_2 extends androidx.recyclerview.widget.ItemTouchHelper.Callback {

        public static int x(int dragFlags, int swipeFlags) {
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        public abstract int l(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract boolean C(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                RecyclerView.ViewHolder target);

        public abstract void F(RecyclerView.ViewHolder viewHolder, int direction);

        public void E(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
        }

        public RecyclerView.ViewHolder b(RecyclerView.ViewHolder selected,
                List<RecyclerView.ViewHolder> dropTargets, int curX, int curY) {
            return super.chooseDropTarget(selected, dropTargets, curX, curY);
        }

        public void c(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
        }

        public long g(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
            return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
        }

        public float k(RecyclerView.ViewHolder viewHolder) {
            return super.getMoveThreshold(viewHolder);
        }

        public boolean r() {
            return super.isLongPressDragEnabled();
        }

        public int s(RecyclerView recyclerView, int viewSize, int viewSizeOutOfBounds,
                int totalSize, long msSinceStartScroll) {
            return super.interpolateOutOfBoundsScroll(recyclerView, viewSize, viewSizeOutOfBounds,
                    totalSize, msSinceStartScroll);
        }

        public boolean t() {
            return false;
        }

        public boolean v() {
            return super.isItemViewSwipeEnabled();
        }

        public void y(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return l(recyclerView, viewHolder);
        }

        @Override
        public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                RecyclerView.ViewHolder target) {
            return C(recyclerView, viewHolder, target);
        }

        @Override
        public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            F(viewHolder, direction);
        }

        @Override
        public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            E(viewHolder, actionState);
        }

        @Override
        public final RecyclerView.ViewHolder chooseDropTarget(RecyclerView.ViewHolder selected,
                List<RecyclerView.ViewHolder> dropTargets, int curX, int curY) {
            return b(selected, dropTargets, curX, curY);
        }

        @Override
        public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            c(recyclerView, viewHolder);
        }

        @Override
        public final long getAnimationDuration(RecyclerView recyclerView, int animationType,
                float animateDx, float animateDy) {
            return g(recyclerView, animationType, animateDx, animateDy);
        }

        @Override
        public final float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
            return k(viewHolder);
        }

        @Override
        public final boolean isLongPressDragEnabled() {
            return r();
        }

        @Override
        public final int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int viewSize,
                int viewSizeOutOfBounds, int totalSize, long msSinceStartScroll) {
            return s(recyclerView, viewSize, viewSizeOutOfBounds, totalSize, msSinceStartScroll);
        }

        @Override
        public final boolean isItemViewSwipeEnabled() {
            return v();
        }

        @Override
        public final void onChildDraw(Canvas c, RecyclerView recyclerView,
                RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
                boolean isCurrentlyActive) {
            y(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}

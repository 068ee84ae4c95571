/*
 * Supplies the drag and swipe rules for an ItemTouchHelper attached to a RecyclerView, and
 * forwards moves, swipes and the end of each gesture to an OnItemTouchCallbackListener. The
 * allowed directions depend on the layout manager type. Two flags decide whether ItemTouchHelper
 * may start a long-press drag or a swipe by itself. When a drag begins, the item grows to 1.2x and
 * a SelectImgHolder hides its edit label. clearView then shrinks the item back over 200 ms and
 * shows the label again when that animation ends.
 */
package me.elrania.app.im.newprofile.view.draggrid;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description 实现ItemTouchHelper.Callback，处理动画效果，回调接口
 */
public class DefaultItemTouchHelpCallback extends ItemTouchHelper.Callback {
    /**
     * May be null; every call through it is guarded, so events are then dropped and onMove reports
     * false.
     */
    private OnItemTouchCallbackListener onItemTouchCallbackListener;

    /**
     * Returned by isLongPressDragEnabled; it starts false, so ItemTouchHelper does not begin drags
     * on long press by itself.
     */
    private boolean isCanDrag = false;

    /**
     * Returned by isItemViewSwipeEnabled; it starts false, so ItemTouchHelper does not begin
     * swipes from touch by itself.
     */
    private boolean isCanSwipe = false;

    public DefaultItemTouchHelpCallback(OnItemTouchCallbackListener onItemTouchCallbackListener) {
        this.onItemTouchCallbackListener = onItemTouchCallbackListener;
    }

    /**
     * GridLayoutManager：可向上下左右拖拽，不可滑动。
     * <p>
     * LinearLayoutManager：沿列表方向拖拽，垂直于列表方向滑动。
     * 水平列表左右拖拽、上下滑动；垂直列表上下拖拽、左右滑动。
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Without a layout manager no direction is allowed, so the item can neither be dragged nor
        // swiped.
        if (layoutManager == null) return 0;

        // GridLayoutManager is a subclass of LinearLayoutManager, so this check must come first;
        // otherwise a grid would fall into the linear branch and get one-axis drag plus swipe.
        if (layoutManager instanceof GridLayoutManager) {
            int dragFlag = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;

            int swipeFlag = 0;
            return makeMovementFlags(dragFlag, swipeFlag);
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int orientation = linearLayoutManager.getOrientation();
            if (orientation == RecyclerView.HORIZONTAL) {
                int dragFlag = 0, swipeFlag = 0;
                dragFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                return makeMovementFlags(dragFlag, swipeFlag);
            } else if (orientation == RecyclerView.VERTICAL) {
                int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                int swipeFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeMovementFlags(dragFlag, swipeFlag);
            }
        }
        // Any other layout manager, or an orientation that matches neither constant, gets no
        // movement at all.
        return 0;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return isCanSwipe;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return isCanDrag;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {
        if (onItemTouchCallbackListener != null) {
            // Positions come from getAdapterPosition, which is -1 (NO_POSITION) while a holder's
            // position is not yet known. The listener's return value tells ItemTouchHelper whether
            // the move was applied.
            return onItemTouchCallbackListener.onMove(srcViewHolder.getAdapterPosition(), targetViewHolder.getAdapterPosition());
        }
        return false;
    }

    /**
     * @param viewHolder 当前拖拽/滑动的itemView
     * @param actionState 当前状态：0 - 空闲, 1 - 滑动, 2 - 拖拽
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // The idle state marks the end of a drag or swipe. This branch never reads viewHolder,
        // which ItemTouchHelper passes as null when nothing is selected.
        if (actionState == 0 && onItemTouchCallbackListener != null) {
            onItemTouchCallbackListener.complete();

        } else if (actionState == 2) {
        	
        	if(viewHolder instanceof SelectImgHolder) {
        		SelectImgHolder selectImgHolder = (SelectImgHolder)viewHolder;
        		selectImgHolder.onDrag();
        	}
        
            // No duration is set, so the animator default applies; clearView undoes this scaling.
            ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(viewHolder.itemView, "scaleX", 1.2f);
            ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(viewHolder.itemView, "scaleY", 1.2f);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(objectAnimatorX, objectAnimatorY);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.start();
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(viewHolder.itemView, "scaleX", 1f);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(viewHolder.itemView, "scaleY", 1f);
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(objectAnimatorX, objectAnimatorY);
        // The edit label comes back only after the shrink animation ends, so it does not reappear
        // while the item is still enlarged.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if(viewHolder instanceof SelectImgHolder) {
                	SelectImgHolder selectImgHolder = (SelectImgHolder)viewHolder;
               	 	selectImgHolder.onDragComplete();
                }

            }
        });
        animatorSet.start();
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Reached only when swiping is enabled and the movement flags allow it, which is only in
        // horizontal or vertical linear lists.
        if (onItemTouchCallbackListener != null) {
            onItemTouchCallbackListener.onSwiped(viewHolder.getAdapterPosition());
        }
    }

    public interface OnItemTouchCallbackListener {

        /**
         * 当某个Item被滑动删除的时候
         *
         * @param adapterPosition item的position
         */
        void onSwiped(int adapterPosition);

        /**
         * 当两个Item位置互换的时候被回调
         *
         * @param srcPosition    拖拽的item的position
         * @param targetPosition 目的地的Item的posiion
         * @return 开发者处理了操作应该return true，开发者没有处理就return false
         */
        boolean onMove(int srcPosition, int targetPosition);

        /**
         * 拖拽或滑动结束、回到空闲状态时回调
         */
        void complete();
    }

}

/*
 * Lets the user swipe chat message rows through ItemTouchHelper and reports each completed swipe
 * to a SwipeListener with the row's adapter position. Selection, drawing and clean-up go to
 * ItemTouchHelper's default UI helper, which works on the row's itemView, so the whole row follows
 * the finger.
 */
package app.util;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.activities.ChatActivity;

public class ReplySwipeCallback extends ItemTouchHelper.SimpleCallback {
    private SwipeListener listener;

    public ReplySwipeCallback(int dragDirs, int swipeDirs, SwipeListener swipeListener) {
        super(dragDirs, swipeDirs);
        listener = swipeListener;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Returns true for any target without moving any data here.
        return true;
    }

    @Override
    public void onSelectedChanged(@Nullable final RecyclerView.ViewHolder viewHolder, final int actionState) {
        // ItemTouchHelper passes a null holder when the interaction ends, hence the check.
        if (viewHolder != null) {
            // Every override casts to ChatActivity.MessageViewHolder, so attaching this callback
            // to a list with other holder types throws ClassCastException.
            final View foregroundView = ((ChatActivity.MessageViewHolder) viewHolder).itemView;
            getDefaultUIUtil().onSelected(foregroundView);
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Which directions can be swiped at all comes from the swipeDirs given to the constructor.
        listener.onSwipe(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    @Override
    public void clearView(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        final View foregroundView = ((ChatActivity.MessageViewHolder) viewHolder).itemView;
        getDefaultUIUtil().clearView(foregroundView);
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        final View foregroundView = ((ChatActivity.MessageViewHolder) viewHolder).itemView;
        // The default helper translates the view by dX and dY, so the row moves with the finger.
        getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY,
                actionState, isCurrentlyActive);
    }

    @Override
    public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                int actionState, boolean isCurrentlyActive) {
        final View foregroundView = ((ChatActivity.MessageViewHolder) viewHolder).itemView;
        getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY,
                actionState, isCurrentlyActive);
    }

    public interface SwipeListener {
        void onSwipe(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }

}

package app.forum;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;

/** Brings the forum's group strip back to its start when groups are added at its front. */
public class DefaultGroupAdapterObserver extends RecyclerView.AdapterDataObserver {

    private final ForumFragment fragment;

    public DefaultGroupAdapterObserver(ForumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        View view = fragment.getView();
        if (positionStart != 0 || view == null) {
            return;
        }
        RecyclerView groupRecycler = view.findViewById(R.id.rv_default_group);
        if (groupRecycler != null) {
            groupRecycler.scrollToPosition(0);
        }
    }
}

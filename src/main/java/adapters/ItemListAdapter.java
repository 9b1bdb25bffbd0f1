/*
 * Leaves the row count, holder creation and binding to subclasses, which receive the adapter
 * itself so that they can read its data. The base only keeps the list and wires row taps. A null
 * list is replaced by an empty one, both at construction and in setData. getData returns the held
 * list itself, not a copy.
 */
package adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose screens supply the row count, views and binding (the *Impl methods); it
 * keeps the items and tells the click listener which row was tapped.
 */
public abstract class ItemListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemClickListener {
        void onClick(View view, int position);
    }

    private List<T> data;
    private ItemClickListener onClickEvent;

    public ItemListAdapter(List<T> data) {
        this.data = data != null ? data : new ArrayList<>();
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data != null ? data : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setOnClickEvent(ItemClickListener onClickEvent) {
        this.onClickEvent = onClickEvent;
    }

    /**
     * The row count comes from the subclass, not from the data's size, so the two can differ.
     */
    public abstract int getItemCountImpl(ItemListAdapter<T> adapter);

    public abstract void onBindViewHolderImpl(RecyclerView.ViewHolder holder, ItemListAdapter<T> adapter, int position);

    public abstract RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup parent, ItemListAdapter<T> adapter, int viewType);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateViewHolderImpl(parent, this, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The tap handler is set before the subclass binds, so a subclass that sets its own
        // listener on itemView replaces it. The position is read at tap time, and taps on a row no
        // longer in the adapter are ignored.
        holder.itemView.setOnClickListener(view -> {
            int at = holder.getAdapterPosition();
            if (onClickEvent != null && at != RecyclerView.NO_POSITION) {
                onClickEvent.onClick(view, at);
            }
        });
        onBindViewHolderImpl(holder, this, position);
    }

    @Override
    public int getItemCount() {
        return getItemCountImpl(this);
    }
}

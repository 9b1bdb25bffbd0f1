/*
 * Shows a list of strings as tappable text rows and reports each tap to an optional
 * ItemClickListener set through setListener. The list given to the constructor is held by
 * reference, so the count and every bind read it live. The listener can be set or replaced at any
 * time, because each tap reads the field when it happens. Any exception while binding a row is
 * logged and the row is left as it was.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;

import java.util.List;

import util.AppLogger;
import app.util.ItemClickListener;

public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ItemViewHolder> {

    private List<String> items;
    private ItemClickListener<Object> listener;

    /**
     * Keeps the caller's list as given; getItemCount calls size on it, so it must not be null.
     */
    public ItemListAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_option_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        try {
            holder.itemText.setText(items.get(position));
            holder.itemText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item and the reported position are both read at tap time, so they match.
                    int current = holder.getAdapterPosition();
                    // A holder that has been removed or not yet laid out reports NO_POSITION, so
                    // the tap is dropped rather than reading the list at -1.
                    if (current == RecyclerView.NO_POSITION) return;
                    if (listener != null) listener.onItemClick(items.get(current), v, current);
                }
            });
        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView itemText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemText = itemView.findViewById(R.id.textView);
        }
    }

    public void setListener(ItemClickListener<Object> listener) {
        this.listener = listener;
    }
}

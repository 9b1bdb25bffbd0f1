/*
 * Drives a RecyclerView whose rows all share one layout and leaves filling rows and handling
 * clicks to callbacks. AdapterBuilder creates the adapter, takes the view ids, binder and click
 * listener, and attaches the adapter with into. When a row is created, its holder looks up each
 * configured id once in the inflated layout, wires click and long-click handlers, and keeps the
 * views in an id-to-view map. Binding hands that map and the position to the ViewBinder. The view
 * ids must be set before rows are created, and a binder must be set before any row binds.
 */
package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List items = new ArrayList<>();
    private Context context;
    private int layoutRes;
    private ViewBinder binder;
    private ItemClickListener clickListener;
    /**
     * These are Integer resource ids, read only when a holder is built, so holders made before a
     * later setViewIds keep their old map.
     */
    private List viewIds = new ArrayList<>();

    public ItemAdapter(Context context, List items, @LayoutRes int layoutRes) {
        this.context = context;
        this.items = items;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public final void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setBinder(ViewBinder binder) {
        this.binder = binder;
    }

    public final void setViewIds(List list) {
        viewIds = list;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ItemAdapter.ItemViewHolder) holder).bind(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        ItemViewHolder items = new ItemViewHolder(itemView);
        return items;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private Map<Integer, View> views = new HashMap<>();

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            Iterator iterator = viewIds.iterator();
            while (iterator.hasNext()) {
                // Every id must exist in the layout, because findViewById returns null otherwise
                // and the setOnClickListener call on it throws.
                int viewId = (Integer) iterator.next();
                View view = itemView.findViewById(viewId);
                view.setOnClickListener(this);
                view.setOnLongClickListener(this);
                views.put(viewId, view);
            }
        }

        public void bind(int position) {
            // The binder is read at bind time, so a replacement set later applies to rows bound
            // afterwards.
            ViewBinder binder = ItemAdapter.this.binder;
            binder.bind(position, views);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row's data
                // waits for a layout pass, and that value is passed on as it is.
                clickListener.onItemClick(view, getAdapterPosition(), ItemAdapter.this);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // Long clicks are consumed with no action, so they do not also fire onClick.
            return true;
        }
    }

    @FunctionalInterface
    public interface ViewBinder {
        public void bind(int position, Map<Integer, View> map);
    }

    public interface ItemMarker {
    }

    @FunctionalInterface
    public interface ItemClickListener {
        public void onItemClick(View view, int position, ItemAdapter itemAdapter);
    }

    public static final class AdapterBuilder {
        private ItemAdapter adapter;

        public AdapterBuilder(Context context, List items, int layoutRes) {
            adapter = new ItemAdapter(context, items, layoutRes);
        }

        public final AdapterBuilder withClickListener(ItemClickListener clickListener) {
            adapter.setClickListener(clickListener);
            return this;
        }

        public final AdapterBuilder withBinder(ViewBinder binder) {
            adapter.setBinder(binder);
            return this;
        }

        public final void into(@NonNull RecyclerView recyclerView) {
            recyclerView.setAdapter(adapter);
        }

        public final AdapterBuilder withViewIds(int... viewIds) {
            // Boxes the ids into the list that ItemViewHolder iterates over; calling this again
            // replaces the earlier ids.
            List<Integer> list = new ArrayList<>();
            for (int id : viewIds) {
                list.add(id);
            }
            adapter.setViewIds(list);
            return this;
        }

    }
}

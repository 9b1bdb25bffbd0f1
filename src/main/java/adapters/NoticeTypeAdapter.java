/*
 * Shows plain strings, one per row, in the platform's one-line list layout. Taps go to an optional
 * listener that is set after construction. Each bind writes the row's text and attaches a new
 * click handler that reads from the same list.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.util.ItemClickListener;

/**
 * The notice types (or recipient types) an admin picks from, one line each. A tap hands the type
 * and its position to the item click listener.
 */
public class NoticeTypeAdapter extends RecyclerView.Adapter<NoticeTypeAdapter.TypeViewHolder> {

    private final Context context;
    private final List<String> types;
    /**
     * Optional and replaceable at any time; while it is null, taps are ignored.
     */
    private ItemClickListener<Object> itemClickListener;

    public NoticeTypeAdapter(Context context, List<String> types) {
        this.context = context;
        this.types = types;
    }

    public void setItemClickListener(ItemClickListener<Object> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return types == null ? 0 : types.size();
    }

    @NonNull
    @Override
    public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new TypeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder holder, int position) {
        String type = types.get(position);
        holder.name.setText(type);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the row is tapped, not when it is bound, because rows can
            // shift after binding; NO_POSITION means the row is leaving the list, so the tap is
            // dropped.
            int at = holder.getAdapterPosition();
            if (itemClickListener != null && at != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(types.get(at), v, at);
            }
        });
    }

    static class TypeViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        TypeViewHolder(View itemView) {
            super(itemView);
            // text1 is the text view inside simple_list_item_1.
            name = itemView.findViewById(android.R.id.text1);
        }
    }
}

/*
 * Shows a list of strings, one text row per item. A tap reports the string, the view and the row's
 * current adapter position to an optional listener set through setItemClickListener.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;

import java.util.List;

import util.AppLogger;
import app.util.ItemClickListener;

public class SimpleListAdapter extends RecyclerView.Adapter<SimpleListAdapter.ItemViewHolder> {

    private List<String> items;
    private Context context;
    private ItemClickListener<Object> itemClickListener;

    public SimpleListAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The item is read outside the try, so an out-of-range position throws out of bind instead
        // of being logged.
        String item = items.get(position);
        try {
            holder.textView.setText(item);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is checked at tap time, so one set after binding still receives
                    // taps from rows already shown.
                    if(itemClickListener != null){
                        // The item is the string captured at bind, but the position is read at tap
                        // time and is -1 if the row has been removed.
                        itemClickListener.onItemClick(item, v, holder.getAdapterPosition());
                    }
                }
            });
        } catch (Exception e){
            AppLogger.e(e);
        }

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_simple_item, parent, false);
        return new ItemViewHolder(view);
    }

    public void setItemClickListener(ItemClickListener<Object> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
        }
    }
}

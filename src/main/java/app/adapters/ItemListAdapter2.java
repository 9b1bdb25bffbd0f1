/*
 * Binds a list of strings to a RecyclerView, inflating the item_text layout for each row. The
 * constructor replaces the empty default list with the caller's list, and the row count follows
 * that list's size. Binding sets nothing on a row, so each row shows the layout exactly as
 * inflated.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import com.app.nobrokerhood.R;

public class ItemListAdapter2 extends RecyclerView.Adapter<ItemListAdapter2.ItemViewHolder> {
    private List<String> items = new ArrayList<>();
    private Activity activity;

    public ItemListAdapter2(Activity activity, List<String> items) {
        this.activity = activity;
        this.items = items;
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {


        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}

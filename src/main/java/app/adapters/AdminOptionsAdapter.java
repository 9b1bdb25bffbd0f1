/*
 * Shows the admin options from the adapter's own copy of the list, and setItems replaces that
 * copy. Each bound row fills the icon, the title and the count, then sets a click handler. The
 * handler picks one of the listener's two callbacks by whether the option has a url.
 */
package app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.AdminOptionItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The admin screen's options: icon, title and a pending count. An option with a url opens that
 * url (onOptionClick); any other is handled by its action (onAdminOptionAction).
 */
public class AdminOptionsAdapter extends RecyclerView.Adapter<AdminOptionsAdapter.OptionViewHolder> {

    public interface AdminOptionListener {
        void onOptionClick(AdminOptionItem option);

        void onAdminOptionAction(AdminOptionItem option);
    }

    private final Context context;
    /**
     * Both the constructor and setItems copy into this list, so later changes to the caller's list
     * show only after setItems. A null list leaves the adapter empty.
     */
    private final List<AdminOptionItem> items = new ArrayList<>();
    private final AdminOptionListener listener;

    public AdminOptionsAdapter(Context context, List<AdminOptionItem> items, AdminOptionListener listener) {
        this.context = context;
        if (items != null) this.items.addAll(items);
        this.listener = listener;
    }

    /**
     * The old options are dropped before the new ones are added. notifyDataSetChanged then redraws
     * every row, since no finer change is worked out.
     */
    public void setItems(List<AdminOptionItem> items) {
        this.items.clear();
        if (items != null) this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_admin_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        AdminOptionItem option = items.get(position);
        holder.title.setText(option.getTitle());
        if (!TextUtils.isEmpty(option.getIconUrl())) {
            Glide.with(context).load(option.getIconUrl()).into(holder.icon);
        } else {
            // Rows are recycled, so an option without an icon url clears the image. Otherwise the
            // icon of the option last bound to this row would stay.
            holder.icon.setImageDrawable(null);
        }
        // A count shows only when there is something pending.
        String count = option.getCount();
        // The count is trimmed before it is compared. "3" shows, while " 0 ", "0", an empty count
        // and a null count all hide the badge.
        if (!TextUtils.isEmpty(count) && !"0".equals(count.trim())) {
            holder.count.setText(count);
            holder.count.setVisibility(View.VISIBLE);
        } else {
            holder.count.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            // With no listener, taps do nothing. The url is checked when the tap happens, not when
            // the row is bound.
            if (listener == null) return;
            if (!TextUtils.isEmpty(option.getUrl())) {
                listener.onOptionClick(option);
            } else {
                listener.onAdminOptionAction(option);
            }
        });
    }

    /**
     * The three views are looked up once per holder, not on every bind.
     */
    static class OptionViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView count;

        OptionViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.admin_option_icon);
            title = view.findViewById(R.id.admin_option_title);
            count = view.findViewById(R.id.admin_option_count);
        }
    }
}

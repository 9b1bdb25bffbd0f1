/*
 * Binds each row's radio button to its RebateData's selected flag, so the selection lives in the
 * list objects and not in the adapter. The list passed to the constructor is stored, not copied,
 * so anyone else holding that list sees the flags that a click changes. A click rewrites every
 * flag, redraws all rows and then calls the listener set through setSelectionListener.
 */
package rebate;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.Invoice;

import java.util.List;

/**
 * The rebate options of one invoice as a single-choice list: picking a row selects it, clears the
 * others and tells the listener.
 */
public class RebateAdapter extends RecyclerView.Adapter<RebateAdapter.RebateHolder> {

    private final Activity activity;
    private final List<Invoice.RebateData> rebates;
    private final String invoiceId;
    /**
     * Optional; while it is unset, clicks still change the selection.
     */
    private RebateListener listener;

    public RebateAdapter(Activity activity, List<Invoice.RebateData> rebates, String invoiceId) {
        this.activity = activity;
        this.rebates = rebates;
        this.invoiceId = invoiceId;
    }

    public void setSelectionListener(RebateListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RebateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_rebate_option, parent, false);
        return new RebateHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RebateHolder holder, int position) {
        final Invoice.RebateData rebate = rebates.get(position);
        holder.message.setText(rebate.getUiTextMessage());
        holder.radio.setChecked(rebate.isSelected());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (Invoice.RebateData other : rebates) {
                    // Compared by reference: clicking the second of three rows leaves the flags
                    // false, true, false.
                    other.setSelected(other == rebate);
                }
                // Every row is redrawn because the previously checked row may be anywhere in the
                // list.
                notifyDataSetChanged();
                if (listener != null) listener.onRebateSelected(rebate, invoiceId);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return rebates == null ? 0 : rebates.size();
    }

    static class RebateHolder extends RecyclerView.ViewHolder {
        final RadioButton radio;
        final TextView message;

        RebateHolder(View itemView) {
            super(itemView);
            radio = itemView.findViewById(R.id.rb_rebate);
            message = itemView.findViewById(R.id.tv_rebate_message);
        }
    }
}

/*
 * Shows the caller's payment-mode list directly, without a copy, and stores the choice in the
 * modes' own selected flags. Binding copies each flag into its row's radio button. A tap rewrites
 * the flag on every mode so that only the tapped one is set, redraws all rows and then reports the
 * tapped mode. The caller's list therefore reflects the current choice.
 */
package adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.PaymentGatewayListResponse;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The payment gateways to choose from: title, message, icon and a warning where the server sends
 * one. Tapping a row makes it the only selected one and tells the listener.
 */
public class GatewayListAdapter extends RecyclerView.Adapter<GatewayListAdapter.GatewayViewHolder> {

    private final Context context;
    private final List<PaymentGatewayListResponse.PaymentMode> paymentModes;
    private final ModeSelectionListener listener;

    public GatewayListAdapter(Context context, List<PaymentGatewayListResponse.PaymentMode> paymentModes, ModeSelectionListener listener) {
        this.context = context;
        this.paymentModes = paymentModes;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return paymentModes == null ? 0 : paymentModes.size();
    }

    @NonNull
    @Override
    public GatewayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_payment_gateway, parent, false);
        return new GatewayViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull GatewayViewHolder holder, int position) {
        PaymentGatewayListResponse.PaymentMode mode = paymentModes.get(position);
        // The title falls back to the mode's name when the server sends no title. With an empty
        // title and a name set, the name is shown.
        holder.title.setText(TextUtils.isEmpty(mode.getTitle()) ? mode.getName() : mode.getTitle());
        holder.message.setText(mode.getMessage());
        holder.message.setVisibility(TextUtils.isEmpty(mode.getMessage()) ? View.GONE : View.VISIBLE);
        // The warning is shown only when the server both flags it visible and supplies text. If
        // just one of the two holds, it stays hidden.
        boolean showWarning = mode.isWarningVisible() && !TextUtils.isEmpty(mode.getWarningMessage());
        holder.warning.setText(mode.getWarningMessage());
        holder.warning.setVisibility(showWarning ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(mode.getIconUrl())) {
            Glide.with(context).load(mode.getIconUrl()).into(holder.icon);
        } else {
            // Clearing the image keeps a recycled row from showing another gateway's icon.
            holder.icon.setImageDrawable(null);
        }
        holder.radio.setChecked(mode.isSelected());
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than taken from bind, since rows can move
            // after binding. A holder no longer in the adapter ignores the tap.
            int selected = holder.getAdapterPosition();
            if (selected == RecyclerView.NO_POSITION) {
                return;
            }
            for (int i = 0; i < paymentModes.size(); i++) {
                paymentModes.get(i).setSelected(i == selected);
            }
            // Every row is redrawn because the previously checked row, wherever it is, must lose
            // its check.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onModeSelected(paymentModes.get(selected));
            }
        });
    }

    static class GatewayViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView message;
        final TextView warning;
        final RadioButton radio;

        GatewayViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.gateway_icon);
            title = itemView.findViewById(R.id.gateway_title);
            message = itemView.findViewById(R.id.gateway_message);
            warning = itemView.findViewById(R.id.gateway_warning);
            radio = itemView.findViewById(R.id.gateway_radio);
        }
    }
}

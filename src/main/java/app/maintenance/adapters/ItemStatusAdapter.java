/*
 * Shows a list of upload tasks as thumbnail rows whose spinner and retry icon reflect each task's
 * upload status, and passes taps on a row to a listener. onCreateViewHolder inflates a row and
 * ItemViewHolder caches its four views. onBindViewHolder reads the task's status, sets visibility
 * and the thumbnail through Glide, then attaches click handlers. The list is held as given, and
 * the listener is read only when a tap happens, so setListener can be called before or after rows
 * are shown.
 */
package app.maintenance.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.bumptech.glide.Glide;

import java.util.List;

import app.documents.FileUploader;

public class ItemStatusAdapter extends RecyclerView.Adapter<ItemStatusAdapter.ItemViewHolder> {
    private List<FileUploader.UploadTask> items;
    private ItemClickListener listener;

    public ItemStatusAdapter(List<FileUploader.UploadTask> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be created before any tasks exist.
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        // The status picks one of three looks. In-process shows the spinner over the image at the
        // task's URI. Success shows only that image. Failed shows the retry icon and a bundled
        // drawable instead of the URI.
        FileUploader.UploadStatus status = items.get(position).getStatus();
        if (status != null) {
            switch (status) {
                case IN_PROCESS:
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.retryIcon.setVisibility(View.GONE);
                    Glide.with(holder.itemView)
                            .load(items.get(position).getUri())
                            .into(holder.thumbnail);
                    break;
                case SUCCESS:
                    holder.progressBar.setVisibility(View.GONE);
                    holder.retryIcon.setVisibility(View.GONE);
                    Glide.with(holder.itemView)
                            .load(items.get(position).getUri())
                            .into(holder.thumbnail);
                    break;
                case FAILED:
                    holder.progressBar.setVisibility(View.GONE);
                    holder.retryIcon.setVisibility(View.VISIBLE);
                    Glide.with(holder.itemView)
                            .load(R.drawable.baseline_image_white_24)
                            .into(holder.thumbnail);
                    break;
            }
        }
        // Both handlers read getAdapterPosition at click time instead of capturing the bound
        // position, so a row that has moved reports its current task. NO_POSITION, meaning a row
        // being removed or not yet laid out, drops the tap, as does a missing listener.
        holder.overlayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int adapterPosition = holder.getAdapterPosition();
                if(listener != null && adapterPosition != RecyclerView.NO_POSITION){
                    listener.onItemClicked(items.get(adapterPosition));
                }
            }
        });
        holder.retryIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int adapterPosition = holder.getAdapterPosition();
                if(listener != null && adapterPosition != RecyclerView.NO_POSITION){
                    listener.onRetryClicked(items.get(adapterPosition));
                }
            }
        });
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_upload_status, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Looks up its views once per inflated row, so binding does no findViewById calls.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        ImageView overlayIcon;
        ProgressBar progressBar;
        ImageView retryIcon;

        public ItemViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail_image_view);
            overlayIcon = view.findViewById(R.id.overlay_icon);
            progressBar = view.findViewById(R.id.upload_progress_bar);
            retryIcon = view.findViewById(R.id.retry_icon);

        }
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * onItemClicked comes from the overlay icon and onRetryClicked from the retry icon, each with
     * the task at the tapped row.
     */
    public interface ItemClickListener {
        void onItemClicked(FileUploader.UploadTask item);

        void onRetryClicked(FileUploader.UploadTask item);
    }
}

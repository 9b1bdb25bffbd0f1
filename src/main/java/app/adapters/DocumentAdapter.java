/*
 * Shows document attachments as thumbnails chosen by file-name extension, with image URLs loaded
 * through Glide. Tapping a thumbnail opens the document: files go to FileOpener and images go to a
 * titled dialog. A remove button deletes the item from the shared list, tells an optional removal
 * listener, then redraws. Rows without a file URL are left blank with their handlers cleared. The
 * row itself forwards taps to an optional click listener.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.BaseMediaActivity;
import com.app.nobrokerhood.models.DocumentModel;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;

import imaging.ImageRequestOptions;
import util.AppLogger;
import app.util.DoorUtilities;
import app.util.FileOpener;

public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.DocumentViewHolder> {
    private static final String LOG_TAG = "F4.K";

    /**
     * The caller's list, stored without copying. The remove buttons delete from it directly.
     */
    private List<DocumentModel> documents;
    private Context context;

    public DocumentAdapter(List<DocumentModel> documents, Context context) {
        this.documents = documents;
        this.context = context;
    }

    /**
     * Does nothing unless the model has a file URL and a name; names matching neither extension
     * group are ignored on click.
     */
    private void openDocument(DocumentModel model, View view) {

        if (model.getFileUrl() != null && model.getName() != null) {
            // Extension checks are substring matches on the lower-cased name, so ".docx" already
            // matches ".doc" and a name like "a.pdf.jpg" opens as a file. A null name is ignored.
            if ((model.getFileUrl() != null && model.getName().toLowerCase().contains(".pdf")) || model.getName().toLowerCase().contains(".doc") || model.getName().toLowerCase().contains(".docx") || model.getName().toLowerCase().contains(".xls") || model.getName().toLowerCase().contains(".xlsx") || model.getName().toLowerCase().contains(".csv") || model.getName().toLowerCase().contains(".ppt") || model.getName().toLowerCase().contains(".pps") || model.getName().toLowerCase().contains(".pptx") || model.getName().toLowerCase().contains(".webm") || model.getName().toLowerCase().contains(".mp4") || model.getName().toLowerCase().contains(".ppsx")) {
                // Files are opened from the model's name and URI, while the image branch below
                // uses the file URL.
                new FileOpener().openFile(context, model.getName(), model.getUri());
            } else if (model.getName().toLowerCase().contains(".jpg") || model.getName().toLowerCase().contains(".png") || model.getName().toLowerCase().contains(".jpeg") || model.getName().toLowerCase().contains(".bmp")) {
                // The context must be a BaseMediaActivity for this cast to work. The dialog shows
                // the image at the file URL with a document placeholder.
                DoorUtilities.getInstance2().showTitledDialog(model.getFileUrl(), (BaseMediaActivity) context, R.drawable.ic_doc_placeholder);
            }
        }
    }

    /**
     * Gets row taps forwarded by DocumentViewHolder, separate from thumbnail taps.
     */
    public interface OnDocumentClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Receives the position the document occupied before it was removed.
     */
    public interface OnDocumentRemovedListener {
        void onItemRemoved(int position);
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    @Override
    public void onBindViewHolder(DocumentViewHolder holder, final int position) {
        // Rows whose model has no file URL get no icon and no click handlers; any left from a
        // recycled row are cleared.
        final DocumentModel model = documents.get(position);

        try {

            if (model.getFileUrl() != null) {
                // Contains tests on the lower-cased name, taken in order: "plan.docx" gets the doc
                // icon, "deck.pptx" gets the ppt icon, and "clip.webm" gets the mp4 icon.
                if (model.getName() != null && model.getName().toLowerCase().contains(".pdf")) {
                    Glide.with(context).load(R.drawable.ic_pdf).into(holder.thumbnail);
                } else if (model.getName() != null && (model.getName().toLowerCase().contains(".doc") || model.getName().toLowerCase().contains(".docx"))) {
                    Glide.with(context).load(R.drawable.ic_doc).into(holder.thumbnail);
                } else if (model.getName() != null && (model.getName().toLowerCase().contains(".xlsx") || model.getName().toLowerCase().contains(".xls"))) {
                    Glide.with(context).load(R.drawable.ic_excel_new).into(holder.thumbnail);
                } else if (model.getName() != null && (model.getName().toLowerCase().contains(".mp4") || model.getName().toLowerCase().contains(".webm"))) {
                    Glide.with(context).load(R.drawable.ic_mp4).into(holder.thumbnail);
                } else if (model.getName() != null && model.getName().toLowerCase().contains(".csv")) {
                    Glide.with(context).load(R.drawable.ic_csv).into(holder.thumbnail);
                } else if (model.getName() != null && (model.getName().toLowerCase().contains(".ppt") || model.getName().toLowerCase().contains(".pps") || model.getName().toLowerCase().contains(".ppt") || model.getName().toLowerCase().contains(".pptx"))) {
                    Glide.with(context).load(R.drawable.ic_ppt).into(holder.thumbnail);
                } else {
                    // Names that match no document type are loaded from the file URL as images. A
                    // placeholder shows while loading and the document placeholder shows if the
                    // load fails.
                    holder.thumbnail.setBackgroundResource(android.R.color.transparent);

                    AppLogger.debug("jordan image url", model.getFileUrl());
                    Glide
                        .with(context)
                        .setDefaultRequestOptions(new ImageRequestOptions()
                            .placeholder(R.drawable.ic_image_placeholder)
                            .error(context.getResources().getDrawable(R.drawable.ic_doc_placeholder)))
                        .load(model.getFileUrl())
                        .apply(ImageRequestOptions.defaultOptions())
                        .into(holder.thumbnail);
                }

                holder.removeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DoorUtilities.getInstance2().logEventWithExtras("GatePass", "Remove-voiceNote", new HashMap<String, Object>());
                        // The position is read at tap time and the tap is ignored while the row
                        // is not bound. The listener is told before the full refresh.
                        int current = holder.getAdapterPosition();
                        if (current == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // The document is already gone from the list when the listener runs, so at
                        // that moment the reported index holds the next document, if any.
                        documents.remove(current);
                        if (removeListener != null) {
                            removeListener.onItemRemoved(current);
                        }
                        notifyDataSetChanged();
                    }
                });

                // The model captured here is the one bound to this row, so a tap opens that
                // document.
                holder.thumbnail.setOnClickListener(view -> openDocument(model, view));
            } else {
                // Cancels any pending Glide load into the recycled view so an older image cannot
                // show on this row.
                Glide.with(context).clear(holder.thumbnail);
                holder.thumbnail.setOnClickListener(null);
                holder.removeButton.setOnClickListener(null);
            }
        } catch (Exception ex) {
            // Only the exception message is logged, and the row may stay partly bound.
            AppLogger.debug(LOG_TAG, ex.getMessage());
        }
    }

    @Override
    public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's, sharing the layout used by
        // AttachmentListAdapter's thumbnail mode.
        View v = LayoutInflater.from(context).inflate(R.layout.document_view_item, parent, false);
        DocumentViewHolder vh = new DocumentViewHolder(v);

        return vh;
    }

    private OnDocumentClickListener clickListener;

    public void setClickListener(OnDocumentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Looks up the thumbnail and remove button. A tap on the whole row is forwarded with the
     * current position, which can be RecyclerView.NO_POSITION.
     */
    public class DocumentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView thumbnail;
        private ImageView removeButton;

        public DocumentViewHolder(View itemView) {
            super(itemView);

            this.thumbnail = itemView.findViewById(R.id.thumbnail);
            this.removeButton = itemView.findViewById(R.id.remove_button);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    private OnDocumentRemovedListener removeListener;

    public void setRemoveListener(OnDocumentRemovedListener removeListener) {
        this.removeListener = removeListener;
    }
}

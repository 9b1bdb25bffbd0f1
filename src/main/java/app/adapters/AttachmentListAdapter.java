/*
 * Shows gate-pass attachments in a RecyclerView in one of two modes, fixed at construction by the
 * adapterType string: thumbnail rows, which show a file-type icon or a Glide-loaded image, or text
 * rows for voice notes. The constructor, onCreateViewHolder and the view holder all branch on the
 * same adapterType test, so each mode inflates its own layout and looks up its own views. Binding
 * a row also asks a hosting GatePassActivity to refresh its submit state. Each row's remove button
 * deletes the item from the shared list and redraws the whole list, and the image mode also
 * notifies an optional removal listener.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.GatePassActivity;
import com.app.nobrokerhood.models.GatePassPhotoNVoiceModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

import imaging.ImageRequestOptions;
import util.AppLogger;
import app.util.DoorUtilities;

public class AttachmentListAdapter extends RecyclerView.Adapter<AttachmentListAdapter.AttachmentViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Replaced by the constructor with the caller's own list, so the caller, addItem, getItems and
     * the remove buttons all work on one list object.
     */
    private ArrayList<GatePassPhotoNVoiceModel> items = new ArrayList<>();
    /**
     * Compared case-insensitively with "imageAdapter" to pick thumbnail mode; any other value
     * gives label mode. It must not be null, because equalsIgnoreCase is called on it.
     */
    private String adapterType;

    public AttachmentListAdapter(Context context, ArrayList<GatePassPhotoNVoiceModel> items, String adapterType) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.adapterType = adapterType;



    }

    /**
     * Redraws every row, so each bind runs again and a GatePassActivity host rechecks its submit
     * state.
     */
    public void addItem(GatePassPhotoNVoiceModel item) {
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller show up on the next redraw.
     */
    public ArrayList<GatePassPhotoNVoiceModel> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final AttachmentViewHolder holder, final int position) {
        try
        {
            // Runs before the mode branch on each bind, so the activity's submit state follows the
            // current attachment list.
            if(context!=null && context instanceof GatePassActivity)
            {
                ((GatePassActivity)context).updateSubmitState();
            }
            AppLogger.debug("jordan","Image URL on Adapter:"+items.get(position).getFileUrl());

            if (adapterType.equalsIgnoreCase("imageAdapter")) {
                if (items.get(position)!=null && items.get(position).getFileUrl() != null) {

                    AppLogger.debug("TAG",""+items.get(position).getFileUrl());

                    AppLogger.info("jordan","Image URL on Adapter: if "+this.items.get(position).getFileUrl());
                    // Document types are chosen by the extension of the last path segment of the
                    // URL, so host and folder names do not affect the match.
                    if(this.items.get(position).getFileType() != null && this.items.get(position).getFileType().equals("document_type")){
                        String fileName = this.items.get(position).getFileUrl();
                        fileName = fileName.substring(fileName.lastIndexOf('/') + 1);
                        int dotIndex = fileName.lastIndexOf('.');
                        String ext = dotIndex >= 0 ? fileName.substring(dotIndex + 1) : "";
                        // These are contains tests checked in order, so "docx" takes the doc icon
                        // and "xlsx" takes the Excel icon.
                        if(ext.contains("pdf")){
                            holder.thumbnail.setImageDrawable(context.getDrawable(R.drawable.ic_pdf));
                        }else if(ext.contains("doc")){
                            holder.thumbnail.setImageDrawable(context.getDrawable(R.drawable.ic_doc));
                        }else if(ext.contains("xls")){
                            holder.thumbnail.setImageDrawable(context.getDrawable(R.drawable.ic_excel_new));
                        }else if (ext.contains("pps") || ext.contains("ppt") || ext.contains("pptx")){
                            holder.thumbnail.setImageDrawable(context.getDrawable(R.drawable.ic_ppt));
                        }else if(ext.contains("csv")){
                            holder.thumbnail.setImageDrawable(context.getDrawable(R.drawable.ic_csv));
                        }
                        else{
                            holder.thumbnail.setImageDrawable(context.getDrawable(R.drawable.ic_unknown));
                        }
                    }else{
                        // Items that are not documents are treated as images, loaded from the
                        // trimmed URL with a placeholder shown until the load finishes.
                        Glide.with(context).setDefaultRequestOptions(new ImageRequestOptions().placeholder(R.drawable.ic_image_placeholder)).load(this.items.get(position).getFileUrl().trim()).into(holder.thumbnail);
                    }
                }

                holder.removeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DoorUtilities.getInstance2().logEventWithExtras("GatePass","Remove-voiceNote",new HashMap<String, Object>());
                        int adapterPosition = holder.getAdapterPosition();
                        // Ignores taps on a row that is no longer bound, or whose position is past
                        // the end after an earlier removal.
                        if (adapterPosition == RecyclerView.NO_POSITION || adapterPosition >= items.size()) {
                            return;
                        }
                        // The listener runs while the item is still in the list at that position.
                        // The element is removed only after the call returns.
                        if (items.size() != 0 && removeListener != null) {
                            removeListener.onAttachmentRemoved(adapterPosition);
                        }
                        // Uses the holder's current adapter position, so an earlier removal does
                        // not leave it stale.
                        items.remove(adapterPosition);
                        // A full refresh rebinds every row, which also updates the submit state
                        // after the removal.
                        notifyDataSetChanged();
                    }
                });
            } else {
                AppLogger.info("jordan","Image URL on Adapter: else "+this.items.get(position).getFileUrl());
                // Tries name, then the URI's last path segment, then the raw file URL for the
                // label.
                if (items.get(position).getName() != null) {
                    holder.label.setText(items.get(position).getName());
                } else if (items.get(position).getUri() != null) {
                    holder.label.setText(items.get(position).getUri().getLastPathSegment());
                } else if (items.get(position).getFileUrl() != null) {
                    holder.label.setText(items.get(position).getFileUrl());
                }
                holder.label.setText("Voice note");
                holder.removeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DoorUtilities.getInstance2().logEventWithExtras("GatePass","Remove-photo",new HashMap<String, Object>());
                        int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // Removes by object, so the first equal element goes, not necessarily this
                        // row's. The holder's current adapter position is used, so an earlier
                        // removal does not leave it stale.
                        items.remove(items.get(adapterPosition));
                        notifyDataSetChanged();
                    }
                });
            }
        }
        catch (Exception ex)
        {
            // Any exception thrown while binding is logged and swallowed, so the row may stay only
            // partly bound.
            AppLogger.logException(ex);
        }


    }

    @Override
    public AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each mode inflates a layout whose view IDs match what AttachmentViewHolder looks up for
        // that same mode.
        if (adapterType.equalsIgnoreCase("imageAdapter")) {
            View v = inflater.inflate(R.layout.document_view_item, parent, false);
            AttachmentViewHolder vh = new AttachmentViewHolder(v);
            return vh;
        } else {
            View v = inflater.inflate(R.layout.item_keyword_with_icon, parent, false);
            AttachmentViewHolder vh = new AttachmentViewHolder(v);
            return vh;
        }
    }

    public interface OnAttachmentClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnAttachmentRemovedListener {
        void onAttachmentRemoved(int position);
    }

    private OnAttachmentClickListener clickListener;

    public void setClickListener(OnAttachmentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * In label mode thumbnail stays null, and in thumbnail mode label stays null. Only
     * removeButton is set in both modes, from a different view ID in each.
     */
    public class AttachmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView thumbnail;
        private ImageView removeButton;
        public TextView label;


        public AttachmentViewHolder(View itemView) {
            super(itemView);
            if (adapterType.equalsIgnoreCase("imageAdapter")) {
                this.thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                this.removeButton = (ImageView) itemView.findViewById(R.id.remove_button);
            } else {
                this.label = (TextView) itemView.findViewById(R.id.attachment_name);
                this.removeButton = (ImageView) itemView.findViewById(R.id.icon);
            }
            // A tap anywhere on the row goes to the click listener with the holder's current
            // position, which can be RecyclerView.NO_POSITION.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Optional. Only the thumbnail-mode remove button calls it.
     */
    private OnAttachmentRemovedListener removeListener;

    public void setRemoveListener(OnAttachmentRemovedListener removeListener) {
        this.removeListener = removeListener;
    }

}

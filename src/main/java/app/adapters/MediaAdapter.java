/*
 * Shows attachments (images, voice notes, videos and documents) in one shared row layout, where
 * only the view for the item's type is made visible. Images load through Glide with a loading
 * placeholder and an error image. The other kinds show an icon and report taps to a
 * MediaClickListener with the file URL and position. A tap anywhere on the row reports
 * onItemClick. The listener is set after construction through setListener and is read only at tap
 * time, so taps before it is set do nothing.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.GatePassPhotoNVoiceModel;
import com.app.nobrokerhood.models.ImageVoiceList;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import imaging.ImageRequestOptions;
import util.AppLogger;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {
    private LayoutInflater inflater;
    private ArrayList<GatePassPhotoNVoiceModel> gatePassItems = new ArrayList<>();
    private Context context;
    private ArrayList<ImageVoiceList> mediaItems;

    public MediaAdapter(Context context, ArrayList<ImageVoiceList> mediaItems) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mediaItems = mediaItems;
    }

    @Override
    public int getItemCount() {
        // The list from the constructor is used as is and must not be null.
        return mediaItems.size();
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, final int position) {
        // Any exception while binding, such as a null file URL on a document, is logged. The row
        // then keeps whatever the recycled holder last showed.
        try {
            final ImageVoiceList item = mediaItems.get(position);
            // Types match ignoring case, so "image" and "Image" are the same. A type that matches
            // none of the four leaves visibility as the holder last had it.
            if ("IMAGE".equalsIgnoreCase(item.getType())) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.voiceLayout.setVisibility(View.GONE);
                holder.videoLayout.setVisibility(View.GONE);
                holder.docIcon.setVisibility(View.GONE);
                // Shows the loading drawable while the URL loads and ic_image_error if the load
                // fails.
                Glide.with(context).setDefaultRequestOptions(new ImageRequestOptions().placeholder(R.drawable.loading).error(R.drawable.ic_image_error)).load(item.getFileUrl()).into(holder.imageView);
            } else if ("VOICE".equalsIgnoreCase(item.getType())) {
                holder.imageView.setVisibility(View.GONE);
                holder.voiceLayout.setVisibility(View.VISIBLE);
                holder.videoLayout.setVisibility(View.GONE);
                holder.docIcon.setVisibility(View.GONE);
                // Voice taps are taken on the whole voice layout, while video taps below are taken
                // only on the video icon.
                holder.voiceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onVoiceClick(item.getFileUrl(), position);
                    }
                });
            } else if ("VIDEO".equalsIgnoreCase(item.getType())) {
                holder.imageView.setVisibility(View.GONE);
                holder.voiceLayout.setVisibility(View.GONE);
                holder.videoLayout.setVisibility(View.VISIBLE);
                holder.docIcon.setVisibility(View.GONE);
                holder.videoIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onVideoClick(item.getFileUrl(), position);
                    }
                });
            } else if ("DOC".equalsIgnoreCase(item.getType())) {
                holder.imageView.setVisibility(View.GONE);
                holder.voiceLayout.setVisibility(View.GONE);
                holder.videoLayout.setVisibility(View.GONE);
                holder.docIcon.setVisibility(View.VISIBLE);
                // Checks substrings of the whole URL in order, and the first match wins. A URL
                // containing both "pdf" and "doc" gets the PDF icon, ".docx" matches "doc", and
                // anything unmatched gets the text icon.
                if (item.getFileUrl().contains("pdf")) {
                    holder.docIcon.setImageDrawable(context.getDrawable(R.drawable.ic_pdf_icon));
                } else if (item.getFileUrl().contains("doc")) {
                    holder.docIcon.setImageDrawable(context.getDrawable(R.drawable.ic_doc));
                } else if (item.getFileUrl().contains("xls")) {
                    holder.docIcon.setImageDrawable(context.getDrawable(R.drawable.ic_xls_icon));
                } else if (item.getFileUrl().contains("pps")||item.getFileUrl().contains("ppt")||item.getFileUrl().contains("pptx")) {
                    holder.docIcon.setImageDrawable(context.getDrawable(R.drawable.ic_ppt));
                }else if (item.getFileUrl().contains("csv")) {
                    holder.docIcon.setImageDrawable(context.getDrawable(R.drawable.ic_csv));
                } else  {
                    holder.docIcon.setImageDrawable(context.getDrawable(R.drawable.ic_txt));
                }
                holder.docIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onDocClick(item.getFileUrl(), position);
                    }
                });
            }
        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_image_item, parent, false);
        return new MediaViewHolder(view);
    }

    /**
     * The holder listens on the whole row and reports its current adapter position. That position
     * is RecyclerView.NO_POSITION (-1) while the row is not bound.
     */
    public class MediaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;
        private ImageView voiceIcon;
        private RelativeLayout voiceLayout;
        private ImageView videoIcon;
        private ImageView docIcon;
        private RelativeLayout videoLayout;

        public MediaViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView);
            voiceIcon = itemView.findViewById(R.id.voiceIcon);
            voiceLayout = itemView.findViewById(R.id.voiceLayout);
            videoIcon = itemView.findViewById(R.id.videoIcon);
            docIcon = itemView.findViewById(R.id.docIcon);
            videoLayout = itemView.findViewById(R.id.videoLayout);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    ;
    /**
     * Null until setListener is called, which is why every callback checks it first.
     */
    private MediaClickListener listener;

    public void setListener(MediaClickListener listener) {
        this.listener = listener;
    }

    public interface MediaClickListener {
        void onItemClick(View view, int position);

        void onDocClick(String fileUrl, int position);

        void onVoiceClick(String fileUrl, int position);

        void onVideoClick(String fileUrl, int position);
    }
}

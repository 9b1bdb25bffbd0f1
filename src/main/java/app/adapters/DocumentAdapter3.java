/*
 * Shows a list of document models as image rows. Each bind matches extension substrings in the
 * lower-cased name to pick a bundled icon, or loads the file URL itself as a thumbnail, and sets a
 * tap listener that calls openDocument with the bind position and name. openDocument runs a
 * similar match to choose between FileOpener and an image dialog of the file URL. The context is
 * cast to BaseMediaActivity only on tap, so a plain Context binds without error but throws
 * ClassCastException when an image or other non-document row is tapped.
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

import java.util.List;

import util.AppLogger;
import app.util.DoorUtilities;
import app.util.FileOpener;
import imaging.ImageRequestOptions;

/**
 * Shows one icon or thumbnail per document and opens the document on tap. Rows without both a file
 * URL and a name are shown blank and do nothing on tap.
 */
public class DocumentAdapter3 extends RecyclerView.Adapter<DocumentAdapter3.DocumentViewHolder> {

    /**
     * The caller's list, held by reference. getItemCount, binding and taps all read it by index.
     */
    private List<DocumentModel> documents;
    private Context context;

    public DocumentAdapter3(Context context, List<DocumentModel> documents) {
        this.context = context;
        this.documents = documents;
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    /**
     * pos is the position captured when the row was bound, and the model is read again at tap
     * time. Only rows that passed the URL-and-name check in onBindViewHolder get this listener.
     */
    private void openDocument(int pos, String name, View view) {
        if (documents.get(pos).getFileUrl() != null) {
            // The first test reads the model's name; the rest read the name parameter, which holds
            // the same string. Matching is by substring anywhere in the name, so "report.pdf.jpg"
            // takes this branch before the image test. ".docx", ".xlsx", ".pptx" and ".ppsx"
            // already match through their shorter forms.
            if ((documents.get(pos).getFileUrl() != null && documents.get(pos).getName().toLowerCase().contains(".pdf"))
                    || name
                    .toLowerCase()
                    .contains(".doc")
                    || name
                    .toLowerCase()
                    .contains(".docx")
                    || name
                    .toLowerCase()
                    .contains(".xls")
                    || name
                    .toLowerCase()
                    .contains(".xlsx")
                    || name
                    .toLowerCase()
                    .contains(".csv")
                    || name
                    .toLowerCase()
                    .contains(".ppt")
                    || name
                    .toLowerCase()
                    .contains(".pps")
                    || name
                    .toLowerCase()
                    .contains(".pptx")
                    || name
                    .toLowerCase()
                    .contains(".webm")
                    || name
                    .toLowerCase()
                    .contains(".mp4")
                    || name
                    .toLowerCase()
                    .contains(".ppsx")) {
                FileOpener fileOpener = new FileOpener();
                // FileOpener gets the model's name and its uri, not the file URL used everywhere
                // else.
                fileOpener.openFile(context, documents.get(pos).getName(), documents.get(pos).getUri());
            } else if (name
                    .toLowerCase()
                    .contains(".jpg") || name
                    .toLowerCase()
                    .contains(".png")
                    || name
                    .toLowerCase()
                    .contains(".jpeg")
                    || name
                    .toLowerCase()
                    .contains(".bmp")) {

                // Image names show the file URL in a dialog, passing default_photo_big as the
                // drawable.
                DoorUtilities.getInstance2()
                        .showTitledDialog(
                                documents.get(pos).getFileUrl(),
                                (BaseMediaActivity) context,
                                R.drawable.default_photo_big
                        );

            } else {
                // Any name that matches neither list takes the same dialog call as an image.
                DoorUtilities.getInstance2().showTitledDialog(
                        documents.get(pos).getFileUrl(),
                        (BaseMediaActivity) context,
                        R.drawable.default_photo_big
                );
            }
        }
    }


    @Override
    public void onBindViewHolder(DocumentViewHolder holder, int position) {
        // A failure during bind is logged rather than thrown, so the row may keep the image and
        // listener from its previous use.
        try {
            String name;
            // A row with a null URL or a null name gets no image and no click listener.
            if (documents.get(position).getFileUrl() != null && documents.get(position).getName() != null) {
                name = documents.get(position).getName();

                // The first match wins, tested in this order: pdf, Word, Excel, video, csv,
                // PowerPoint. For example "a.docx" gets the Word icon through ".doc", and
                // "notes.txt" reaches the final else.
                if (name
                        .toLowerCase()
                        .contains(".pdf")) {
                    loadIcon(R.drawable.ic_pdf_icon, holder);

                } else if (name
                        .toLowerCase()
                        .contains(".doc") || name
                        .toLowerCase()
                        .contains(".docx")) {
                    loadIcon(R.drawable.ic_ms_word, holder);

                } else if (name
                        .toLowerCase()
                        .contains(".xlsx") || name
                        .toLowerCase()
                        .contains(".xls")) {

                    loadIcon(R.drawable.ic_ms_excel, holder);

                } else if (name
                        .toLowerCase()
                        .contains(".mp4") || name
                        .toLowerCase()
                        .contains(".webm")) {

                    loadIcon(R.drawable.ic_video_doc, holder);

                } else if (name
                        .toLowerCase()
                        .contains(".csv")) {

                    loadIcon(R.drawable.ic_csv_icon, holder);

                } else if (name
                        .toLowerCase()
                        .contains(".ppt") || name
                        .toLowerCase()
                        .contains(".pps") ||
                        name.toLowerCase().contains(".ppt") || name.toLowerCase().contains(".pptx")) {

                    loadIcon(R.drawable.ic_ppt_icon, holder);

                } else {
                    // Names with no icon match load the URL itself as an image. A placeholder
                    // shows while it loads, and default_photo_big shows if the load fails, as it
                    // will for a file that is not an image.
                    Glide.with(context)
                            .setDefaultRequestOptions(new ImageRequestOptions()
                                    .placeholder(R.drawable.placeholder_msg_1)
                                    .error(context.getResources().getDrawable(R.drawable.default_photo_big)))
                            .load(documents.get(position).getFileUrl())
                            .into(holder.imageView);
                }

                // The listener is set on every bind, so a recycled holder never keeps an earlier
                // row's tap target.
                holder
                        .imageView
                        .setOnClickListener(view ->
                                openDocument(position, name, view)
                        );
            } else {
                // Clearing the Glide request cancels any load still running for this view, so a
                // late result cannot fill a row that should be blank.
                Glide.with(context).clear(holder.imageView);
                holder.imageView.setImageDrawable(null);
                holder.imageView.setOnClickListener(null);
            }
        } catch (Exception exception) {
            AppLogger.e(exception);
        }
    }

    @Override
    public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_simple_image, parent, false);
        return new DocumentViewHolder(view);
    }

    /**
     * Loading a resource through Glide rather than setting it directly replaces any pending URL
     * request on the same view.
     */
    public void loadIcon(int resId, DocumentViewHolder viewHolder) {
        Glide.with(context)
                .load(resId)
                .into(viewHolder.imageView);
    }

    public class DocumentViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public DocumentViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageDocument);
        }
    }
}

/*
 * Shows verification documents grouped by title. The constructor turns a map of title to document
 * list into one row model per title, taking the document id and photo URLs from the first document
 * only. Each row shows the title and a horizontal strip of photos, with one inflated image cell
 * per URL and a tap action bound through DoorUtilities. Row order follows the HashMap's iteration
 * order, which the map does not define. The rows are built once, so later changes to the map are
 * not shown.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.PromotionBaseActivity;
import com.app.nobrokerhood.models.VerificationDetails;
import com.app.nobrokerhood.models.VerificationModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import imaging.ImageRequestOptions;
import util.AppLogger;
import app.util.DoorUtilities;

public class VerificationAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<VerificationAdapter.VerificationViewHolder> {

    /**
     * Filled only in the constructor. It starts empty, so a map with no usable entries gives a
     * count of 0.
     */
    private List<VerificationModel> verifications = new ArrayList<>();
    private Context context;
    private HashMap<String, List<VerificationDetails>> documentsMap;

    public VerificationAdapter(Context context, HashMap<String, List<VerificationDetails>> documentsMap) {
        this.context = context;
        this.documentsMap = documentsMap;
        // A title whose list is empty or whose first document is null gets no row. Any other
        // exception stops the loop at that entry and is only logged.
        try {
            for (Map.Entry<String, List<VerificationDetails>> entry : documentsMap.entrySet()){
                if (entry.getValue().isEmpty() || entry.getValue().get(0) == null) continue;
                VerificationModel verificationModel = new VerificationModel();
                verificationModel.setTitle(entry.getKey());
                verificationModel.setDocumentId(entry.getValue().get(0).getDocumentId());
                verificationModel.setPhotoUrl(entry.getValue().get(0).getPhotoUrl());
                verifications.add(verificationModel);
            }
        }catch (Exception e){
            AppLogger.e(e);
        }

    }



    @NonNull
    @Override
    public VerificationAdapter.VerificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.verifications_recyclerview_item_row, parent, false);
        return new VerificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VerificationAdapter.VerificationViewHolder holder, int position) {
        // Get the current VerificationModel
        VerificationModel verificationModel = verifications.get(position);
        // Set the title and detail for the RecyclerView
        if (verificationModel != null) {
            try {
                holder.getTitleView().setText(verificationModel.getTitle());
                // Clears photos left by a recycled holder; without this, each rebind would append
                // another set of images.
                holder.getPhotoContainer().removeAllViews();
                for(String photoUrl: verificationModel.getPhotoUrl()) {
                    // Inflated with the container as parent for its layout parameters but not
                    // attached; it is added below only when the URL is non-null.
                    RelativeLayout imageContainer = (RelativeLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.horizontal_recyclerview_item_row, holder.getPhotoContainer(), false);
                    ImageView photoImage = imageContainer.findViewById(R.id.photoImage);
                    // A null URL adds no image cell to the row, yet bindTapAction is still called
                    // on the detached cell with false as its last argument.
                    if(photoUrl != null){
                        Glide.with(context).applyDefaultRequestOptions(new ImageRequestOptions()
                                .placeholder(R.drawable.photo_placeholder)
                                .error(R.drawable.photo_placeholder))
                                .load(photoUrl)
                                .into(photoImage);
                        holder.getPhotoContainer().addView(imageContainer);
                        // The cell is added before its tap action is bound. The context is cast to
                        // PromotionBaseActivity here, so it must be one.
                        DoorUtilities.getInstance().bindTapAction(photoUrl, R.drawable.photo_placeholder,
                                (PromotionBaseActivity) context, photoImage, true);
                    }else{
                        DoorUtilities.getInstance().bindTapAction(photoUrl, R.drawable.photo_placeholder,
                                (PromotionBaseActivity) context, photoImage, false);
                    }
                }
            }catch (Exception e){
                AppLogger.e(e);
            }

        }
    }

    @Override
    public int getItemCount() {
        return verifications.size();
    }

    /**
     * The fields are private and read through getters; both views are looked up once, when the
     * holder is created.
     */
    public class VerificationViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        private TextView titleView;
        private LinearLayout photoContainer;
        public VerificationViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleView);
            photoContainer = itemView.findViewById(R.id.photoLayout);
        }

        public LinearLayout getPhotoContainer() {
            return photoContainer;
        }

        public TextView getTitleView() {
            return titleView;
        }
    }
}

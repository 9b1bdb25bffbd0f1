/*
 * Binds daily-help profiles into cards for an AddSolreMexActivity, filling in only models whose
 * own view type is 0. Each card wires four actions back to that activity: opening the profile for
 * a result, adding the helper through addSolreMex after a confirmation dialog, calling through
 * callPhone, and sharing. Sharing is asynchronous: shareHelp asks an ApiRepository, registered
 * with this adapter as its callback, for a short URL, and the reply arrives later in onCallBack,
 * which shares the link or shows an alert. Because holders are recycled, the add label and
 * listener, the photo listener and the rating are set on both branches of each bind.
 */
package app.adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.AddSolreMexActivity;
import com.app.nobrokerhood.activities.ProfileActivity;
import com.app.nobrokerhood.models.DailyHelps;
import com.app.nobrokerhood.models.HelpApartmentModel;
import com.app.nobrokerhood.models.ShortUrlResponse;
import com.app.nobrokerhood.utilities.DropDownView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api.ApiRepository;
import imaging.ImageRequestOptions;
import app.util.DoorUtilities;

/**
 * Also serves as the ApiRepository.ApiCallback for its own share requests, so one adapter instance
 * receives the short-URL replies for all of its cards.
 */
public class SolreMexAdapter extends RecyclerView.Adapter<SolreMexAdapter.SolreMexViewHolder> implements ApiRepository.ApiCallback {

    private AddSolreMexActivity activity;
    private List<DailyHelps> helpers;
    /**
     * Request code used by startActivityForResult when a card's profile is opened. Because the
     * field is static, it is shared by every instance and can be changed from outside.
     */
    public static int requestCode = 100;
    /**
     * Passed unchanged into the profile intent extras and into the short-URL request.
     */
    private String solreMexType = "";
    public String statusText = "";

    public SolreMexAdapter(List<DailyHelps> helpers, AddSolreMexActivity activity, String solreMexType){
        this.helpers = helpers;
        this.activity = activity;
        this.solreMexType = solreMexType;
    }

    /**
     * Logs a share event, then requests a short URL built from the helper's id and name, this
     * adapter's type and fixed service values. Nothing is returned here; the URL reaches
     * onCallBack. The helper's person must be non-null, since its name is read before the request.
     */
    private void shareHelp(DailyHelps solreMex, View v) {
        DoorUtilities.getInstance().logEventName("new_service_share");
        ApiRepository apiRepository = new ApiRepository(this.activity, this, "ShortenUrl_profile");
        apiRepository.createServiceShortUrl(solreMex.getId(), solreMex.getPerson().getName(),
                solreMexType, "DAILY_HELP", "g/profiledailyhelp");
    }

    @NonNull
    @Override
    public SolreMexViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vendor_list_layout, parent, false);
        return new SolreMexViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SolreMexViewHolder holder, int position) {
        DailyHelps solreMex = helpers.get(position);
        // Only models reporting view type 0 are bound. For any other value this method sets
        // nothing, so the holder keeps whatever an earlier bind left in it.
        if (solreMex.getViewType() == 0) {
            holder.profileIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.placeholder_profile_image_icon));
            holder.nameView.setText(solreMex.getPerson().getName());
            // A missing attributes object or type becomes an empty string before the display-name
            // lookup.
            String domesticName = DoorUtilities.getInstance().getTypeDisplayName(solreMex.getAttributes() != null && solreMex.getAttributes().getType() != null ? solreMex.getAttributes().getType().toUpperCase() : "");
            holder.typeView.setText(domesticName.toUpperCase());
            // mutate gives this view its own copy of the background state, so setting the color
            // does not recolor other views sharing the same drawable. The cast needs the
            // background to be a GradientDrawable.
            GradientDrawable background = (GradientDrawable) holder.typeView.getBackground().mutate();
            // The color lookup gets the raw type rather than the upper-cased one used for the
            // label, and gets null when there are no attributes.
            background.setColor(DoorUtilities.getRoleColor(solreMex.getAttributes() != null ? solreMex.getAttributes().getType() : null, activity));
            holder.verifiedIcon.setVisibility(View.GONE);
            // Opens the profile with the helper model and two true flags, using requestCode so
            // that the result returns to the activity.
            holder.profileContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity.getApplicationContext(), ProfileActivity.class);
                    intent.putExtra("bundleListModel", solreMex);
                    intent.putExtra("bundleItem", true);
                    intent.putExtra("bundleInviteHelp", true);
                    intent.putExtra("solreMexType", solreMexType);
                    activity.startActivityForResult(intent, requestCode);

                }
            });
            // The label and the add listener are set before the already-added check below, so that
            // check can override them. A recycled holder that showed Already Added gets its text
            // and action back here.
            holder.addText.setText("Add to My Flat");
            holder.addToFlatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap only opens a confirmation dialog; addSolreMex runs only from the
                    // dialog's positive button, after the success event is logged.
                    DoorUtilities.getInstance().logEventWithExtras("DomesticStaff", "AddHelpToFlat-initiate",  new HashMap<>());
                    AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                    alertDialog.setMessage("Please make sure to contact " + solreMex.getPerson().getName() + " before adding to your flat.");
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Add to Flat", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DoorUtilities.getInstance().logEventWithExtras("DomesticStaff", "AddHelpToFlat-success",  new HashMap<>());
                            dialog.dismiss();
                            activity.addSolreMex(solreMex);
                        }
                    });
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            DoorUtilities.getInstance().logEventWithExtras("DomesticStaff", "AddHelpToFlat-cancel",  new HashMap<>());
                        }
                    });
                    // Button colors are applied in the show callback because AlertDialog creates
                    // its buttons only when it is shown; before that, getButton returns null.
                    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                            button.setTextColor(activity.getResources().getColor(R.color.orange));
                            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                            Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                            negativeButton.setTextColor(activity.getResources().getColor(R.color.textGray));
                        }
                    });
                    alertDialog.show();
                }
            });
            // The lambda captures the model from this bind, so the short URL is made for the
            // helper shown when the card was bound.
            holder.shareButton.setOnClickListener(view -> SolreMexAdapter.this.shareHelp(solreMex, view));
            holder.callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DoorUtilities.getInstance().logEventWithExtras("DomesticStaff", "CallNewHelp",  new HashMap<>());
                    // Calls only when both the person and the phone exist; otherwise an alert is
                    // shown instead.
                    if (solreMex.getPerson() != null && solreMex.getPerson().getPhone() != null) {
                        activity.callPhone(solreMex.getPerson().getPhone());
                    } else {
                        DoorUtilities.getInstance().showUniqueAlert("Number is not assigned", activity);
                    }
                }
            });
            // Only the first apartment group is read. apartmentNames stays empty unless that group
            // has at least one apartment, and the empty list is still passed to showFlats with the
            // No Apartment fallback text.
            List<HelpApartmentModel> helpApartmentModels = solreMex.getApartments();
            List<String> apartmentNames = new ArrayList<>();
            if(helpApartmentModels != null && helpApartmentModels.size() > 0 && helpApartmentModels.get(0).getApartments() != null && helpApartmentModels.get(0).getApartments().size() > 0){
                apartmentNames = DoorUtilities.getInstance().getApartmentNames(helpApartmentModels.get(0).getApartments());
                // The joined ids are used only by the check below, which also needs getApartment2
                // to return an apartment with a non-null id.
                String apartmentText = DoorUtilities.getInstance().getApartmentIds(helpApartmentModels.get(0).getApartments());
                // A case-insensitive substring check of the joined ids against the current
                // apartment id. If it matches, the text changes and the add action is removed for
                // this bind.
                if(apartmentText.toLowerCase().contains(DoorUtilities.getInstance().getApartment2().getId().toLowerCase())){
                    holder.addText.setText("Already Added");
                    holder.addToFlatButton.setOnClickListener(null);
                }
            }else{
                holder.apartmentStatus.setText("No Apartment");
            }
            holder.apartmentsView.showFlats(apartmentNames, "flat", "No Apartment");
            holder.emptyTextView.setText("");
            // ratingView is null-checked because findViewById returns null when the id is absent
            // from the layout. The average becomes text by string concatenation; for example, 4.5
            // is shown as 4.5.
            if(holder.ratingView != null && solreMex.getRating() != null){
                holder.ratingView.setText(solreMex.getRating().getAvg()+"");
            }
            // When there is a photo, Glide loads it center-cropped with the shared placeholder
            // options, and a tap opens a preview of the same URL.
            if (solreMex.getPerson() != null && solreMex.getPerson().getPhoto() != null) {
                Glide.with(activity)
                        .applyDefaultRequestOptions(DoorUtilities.getInstance().getPlaceholderOptions())
                        .load(solreMex.getPerson().getPhoto())
                        .apply(ImageRequestOptions.centerCropTransform())
                        .into(holder.photoView);

                holder.photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DoorUtilities.getInstance().showImagePreview(activity, solreMex.getPerson().getPhoto());
                    }
                });
            } else {
                Glide.with(activity)
                        .applyDefaultRequestOptions(DoorUtilities.getInstance().getPlaceholderOptions())
                        .load(R.drawable.vendor_placeholder)
                        .apply(ImageRequestOptions.centerCropTransform())
                        .into(holder.photoView);

                // An empty listener replaces any preview listener left by a recycled holder, so
                // tapping the placeholder does nothing.
                holder.photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
            // Example: an average of 4.5 over 12 reviews sets the bar to 4.5 and the count text to
            // (12). With no rating object, they are set to 0 and (0).
            if (solreMex.getRating() != null) {
                holder.ratingBar.setRating((float) solreMex.getRating().getAvg());
                holder.reviewCountView.setText("(" + solreMex.getRating().getTot()+ ")" );
            } else {
                holder.ratingBar.setRating(0);
                holder.reviewCountView.setText("(0)");
            }
            holder.subtitleView.setText("");
            holder.badgeA.setVisibility(View.GONE);
            holder.badgeB.setVisibility(View.GONE);

            holder.inSocietyBadge.setVisibility(solreMex.isCurrentlyInSociety() ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return helpers.size();
    }

    /**
     * Returns the default, which is 0 for every position, so onCreateViewHolder always sees one
     * view type and the model's own getViewType decides what gets bound.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Swaps the list reference without calling any notify method, so the RecyclerView shows the
     * new list only after the caller notifies it.
     */
    public void setHelpers(List<DailyHelps> helpers) {
        this.helpers = helpers;
    }

    /**
     * Handles the reply to shareHelp. Any response that is not a ShortUrlResponse, including null,
     * shows the failure alert. Otherwise, the message field of its data is used as the link and
     * passed to shareText.
     */
    @Override
    public void onCallBack(Object response, String message) {
        if (response instanceof ShortUrlResponse) {
            ShortUrlResponse shortUrlResponse = (ShortUrlResponse) response;
            String shortUrl = shortUrlResponse.getData().getMessage();
            DoorUtilities.getInstance().shareText(shortUrl, activity);
        } else {
            DoorUtilities.getInstance().showUniqueAlert(activity.getString(R.string.failed_to_generate_invite_link), activity);
        }
    }

    /**
     * Holds every view a card needs, found once per inflated layout so that binds do not search
     * the view tree again.
     */
    public class SolreMexViewHolder extends RecyclerView.ViewHolder{

        public TextView nameView;
        public ImageView photoView;
        public LinearLayout footerLayout;
        public TextView dateView;
        public ImageView verifiedIcon;
        public LinearLayout inSocietyBadge;
        public TextView ratingView;
        public ImageView badgeA;
        public ImageView badgeB;
        public TextView typeView;
        public TextView apartmentStatus;
        public TextView emptyTextView;
        public TextView subtitleView;
        public ImageView profileIcon;
        public RatingBar ratingBar;
        public TextView reviewCountView;
        public TextView addText;
        public LinearLayout addToFlatButton;
        public LinearLayout callButton;

        public LinearLayout shareButton;
        public RelativeLayout profileContainer;
        public ImageView unusedIcon;
        public DropDownView apartmentsView;

        /**
         * Several fields take ids with different names: apartmentStatus uses housesView,
         * emptyTextView uses profileInitials, ratingView uses visitor_rating, ratingBar uses
         * visitorRating and badgeB uses inMedicalLeave.
         */
        public SolreMexViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.nameView);
            apartmentsView = itemView.findViewById(R.id.apartmentsView);
            photoView = itemView.findViewById(R.id.photoView);
            typeView = itemView.findViewById(R.id.typeView);
            callButton = itemView.findViewById(R.id.callButton);
            addText = itemView.findViewById(R.id.addText);
            shareButton = itemView.findViewById(R.id.shareButton);
            addToFlatButton = itemView.findViewById(R.id.addToFlatButton);
            footerLayout = itemView.findViewById(R.id.footerLayout);
            unusedIcon = itemView.findViewById(R.id.unusedIcon);
            profileContainer = itemView.findViewById(R.id.profileContainer
            );
            dateView = itemView.findViewById(R.id.dateView);
            apartmentStatus = itemView.findViewById(R.id.housesView);
            verifiedIcon = itemView.findViewById(R.id.verifiedIcon);
            emptyTextView = itemView.findViewById(R.id.profileInitials);
            ratingView = itemView.findViewById(R.id.visitor_rating);
            badgeA = itemView.findViewById(R.id.badgeA);
            badgeB = itemView.findViewById(R.id.inMedicalLeave);
            profileIcon = itemView.findViewById(R.id.profileIcon);
            subtitleView = itemView.findViewById(R.id.subtitleView);
            ratingBar = itemView.findViewById(R.id.visitorRating);
            reviewCountView = itemView.findViewById(R.id.reviewCountView);
            inSocietyBadge = itemView.findViewById(R.id.inSocietyBadge);

        }
    }
}

/*
 * Lists resident approval requests. Each bind fills the name, a colored resident-type badge, the
 * formatted phone, the request date, a photo with its tap action, the apartment name and a
 * document count from the resident's owner-or-tenant data. Taps on the container or the card pass
 * the resident and its current adapter position to an optional ItemClickListener. setResidents
 * replaces the list and addResidents appends to it; neither notifies the adapter. The phone field
 * is overwritten on every bind and is what callResident passes on, while each row's call button
 * reads its own resident's number.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.BaseMediaActivity;
import com.app.nobrokerhood.models.ResidentApprovalData;
import com.app.nobrokerhood.utilities.views.MultiFlatApartmentView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import util.AppLogger;
import app.util.DoorUtilities;
import app.util.ItemClickListener;
import imaging.ImageRequestOptions;

public class ResidentApprovalAdapter extends RecyclerView.Adapter<ResidentApprovalAdapter.ResidentViewHolder> {
    private List<ResidentApprovalData> residents;
    private Context context;
    private ItemClickListener<Object> itemClickListener;

    /**
     * Holds the number of whichever row was bound last, not a row the user chose.
     */
    private String phone;

    public ResidentApprovalAdapter(Context context, List<ResidentApprovalData> residents) {
        this.context = context;
        this.residents = residents;
    }

    @Override
    public int getItemCount() {
        return residents.size();
    }

    /**
     * Appends a raw list to whatever list object is currently held, which may be the caller's own
     * list.
     */
    public void addResidents(List residents){
        this.residents.addAll(residents);
    }



    /**
     * Passes the last-bound phone and the context, cast to BaseMediaActivity, to handleDeeplink.
     */
    public void callResident() {
        DoorUtilities.getInstance2().handleDeeplink((BaseMediaActivity) context, phone);
    }

    @Override
    public void onBindViewHolder(ResidentViewHolder holder, int position) {
        // A null entry skips all content binding but still gets the card listener below, which
        // then reports null.
        ResidentApprovalData resident = residents.get(position);
        if(resident != null){
            try {
                // A null owner-or-tenant or person object throws here, and the catch below handles
                // it.
                holder.nameView.setText(resident.getOwnerORTenantUI().getPerson().getName());

                // The badge text comes from getResidentTypeUI, but its color comes from the raw
                // resident type. A background that is not a GradientDrawable throws
                // ClassCastException, which the catch handles.
                if(resident.getOwnerORTenantUI().getResidentType() != null && !TextUtils.isEmpty(resident.getOwnerORTenantUI().getResidentType())){
                    holder.residentTypeView.setVisibility(View.VISIBLE);
                    holder.residentTypeView.setText(resident.getOwnerORTenantUI().getResidentTypeUI());
                    GradientDrawable gradientDrawable = (GradientDrawable) holder.residentTypeView.getBackground();
                    gradientDrawable.setColor(DoorUtilities.getRoleColor(resident.getOwnerORTenantUI().getResidentType(), this.context));
                }else{
                    holder.residentTypeView.setVisibility(View.GONE);
                }

                phone = resident.getOwnerORTenantUI().getPerson().getPhone();

                holder.phoneView.setText(DoorUtilities.getInstance2().formatPhoneNumber(phone));
                holder.dateView.setText(DoorUtilities.getInstance2().formatDate("dd MMM, yyyy", resident.getApprovalRequestCreatedOn()));

                // A non-empty photo URL is loaded circle-cropped, with default_person on error,
                // and its tap action is bound with true. Otherwise the default image is shown and
                // the tap action gets null and false.
                if(!TextUtils.isEmpty(resident.getOwnerORTenantUI().getPerson().getPhoto())) {
                    Glide.with(this.context)
                            .setDefaultRequestOptions(new ImageRequestOptions()
                                    .placeholder(R.drawable.placeholder_msg_1)
                                    .error(R.drawable.default_person))
                            .load(resident.getOwnerORTenantUI().getPerson().getPhoto())
                            .apply(ImageRequestOptions.circleCropTransform()
                                    .error(R.drawable.default_person))
                            .into(holder.photoView);
                    DoorUtilities.getInstance2().bindDefaultTapAction(resident.getOwnerORTenantUI().getPerson().getPhoto(), (BaseMediaActivity) this.context, holder.photoView, true);
                }else{
                    Glide.with(this.context)
                            .load(R.drawable.default_person)
                            .into(holder.photoView);

                    DoorUtilities.getInstance2().bindDefaultTapAction(null, (BaseMediaActivity) this.context, holder.photoView, false);
                }

                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(itemClickListener != null){
                            // getAdapterPosition is read at tap time, so it follows moves after
                            // bind. It is RecyclerView.NO_POSITION (-1) once the row has been
                            // removed.
                            itemClickListener.onItemClick(resident, v, holder.getAdapterPosition());
                        }
                    }
                });

                if(resident.getOwnerORTenantUI().getApartment() != null){
                    List<String> apartments = new ArrayList<>();
                    // Only the single apartment name is passed, even though the view accepts a
                    // list.
                    apartments.add(resident.getOwnerORTenantUI().getApartment().getName());
                    holder.apartmentView.setVisibility(View.VISIBLE);
                    holder.apartmentView.setApartments(apartments);
                }else{
                    holder.apartmentView.setVisibility(View.GONE);
                }

                // The number is read from this row's resident at tap time, after an analytics
                // event with empty extras is logged.
                holder.callButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DoorUtilities.getInstance2().logEventWithExtras("AdminApp", "CallResidentApproval", new HashMap<>());
                        DoorUtilities.getInstance2().callPhone((BaseMediaActivity)context,
                                resident.getOwnerORTenantUI().getPerson().getPhone());
                    }
                });

                // The word stays singular: three documents give "3 Document Attached". A null or
                // empty list shows the string resource instead.
                if(resident.getOwnerORTenantUI().getPerson().getVerificationDetails() != null && resident.getOwnerORTenantUI().getPerson().getVerificationDetails().size() != 0){
                    holder.documentsView.setText(resident.getOwnerORTenantUI().getPerson().getVerificationDetails().size()  + " Document Attached");
                }else{
                    holder.documentsView.setText(context.getString(R.string.no_document_attached));
                }
            }catch (Exception e){
                AppLogger.e(e);
                // A bind stopped part way leaves the holder's previous resident on the row: the row
                // shows no name or number, calls no one, and a tap goes to the card's listener below.
                holder.nameView.setText("");
                holder.phoneView.setText("");
                holder.container.setOnClickListener(null);
                holder.container.setClickable(false);
                holder.callButton.setOnClickListener(null);
            }
        }

        // Set outside the null check and the try, so the card is clickable even for null entries
        // and failed binds.
        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null){
                    itemClickListener.onItemClick(resident, v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public ResidentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_resident_approval_item, parent, false);
        return new ResidentViewHolder(view);
    }

    public void setItemClickListener(ItemClickListener<Object> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the list reference without notifying the adapter.
     */
    public void setResidents(List residents) {
        this.residents = residents;
    }

    public class ResidentViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView phoneView;
        private TextView dateView;
        private View container;
        private TextView documentsView;
        private ImageView photoView;
        private MultiFlatApartmentView apartmentView;
        private ConstraintLayout cardLayout;
        private boolean flatsExpanded = false;
        private TextView residentTypeView;

        private View callButton;

        public ResidentViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            nameView = itemView.findViewById(R.id.textName);
            residentTypeView = itemView.findViewById(R.id.textResidentType);
            phoneView = itemView.findViewById(R.id.textPhone);
            dateView = itemView.findViewById(R.id.textDate);
            documentsView = itemView.findViewById(R.id.textDocumentCount);
            photoView = itemView.findViewById(R.id.imageResident);
            apartmentView = itemView.findViewById(R.id.apartmentView);
            callButton = itemView.findViewById(R.id.callResident);
            cardLayout = itemView.findViewById(R.id.cardLayout);
            // The runnable copies the view's expanded state into flatsExpanded after each click.
            // The flag belongs to the holder, so it follows the recycled view rather than the
            // resident.
            apartmentView.setOnClickRunnable(new Runnable() {
                @Override
                public void run() {
                    flatsExpanded = apartmentView.isExpanded();
                }
            });
        }
    }
}

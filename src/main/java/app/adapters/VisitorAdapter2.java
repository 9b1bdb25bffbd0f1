/*
 * Renders the visitors screen's rows in one of four modes chosen at construction: expected, past,
 * current or denied. listType picks a single view type for every row, and onCreateViewHolder
 * inflates one of three layouts, with past and denied sharing one. onBindViewHolder wires each
 * row's menu, then hands off to bindCurrentVisitor, bindPastVisitor or bindExpectedVisitor, which
 * fill names, photos or company logos via Glide, times, health data and click handlers. Row
 * actions launch activities through the host VisitorsActivity with request code 300, call back
 * through ApproveClickListener, or post to the visit/update endpoint and then reload the whole
 * list. The host fragment must sit in an activity that is both a BaseMediaActivity and a
 * VisitorsActivity, because several paths cast to those types.
 */
package app.adapters;

import android.media.MediaPlayer;
import listeners.CallActionHost;
import listeners.DateUpdateListener;
import network.ResponseListener;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.session.SessionManager;
import app.util.ApiRequest;
import app.util.ApiUrls;
import util.AppLogger;
import app.util.DoorUtilities;
import app.util.HealthCheckView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.BaseMediaActivity;
import com.app.nobrokerhood.activities.GatePassActivity;
import com.app.nobrokerhood.activities.NotifyGateOptionActivity;
import com.app.nobrokerhood.activities.SharePasscodeActivity;
import com.app.nobrokerhood.activities.VisitorsActivity;
import com.app.nobrokerhood.fragments.CurrentVisitorsFragment;
import com.app.nobrokerhood.fragments.InviteGuestFragment;
import com.app.nobrokerhood.fragments.ServiceFeedbackDialogFragment;
import com.app.nobrokerhood.fragments.SuperFragment;
import com.app.nobrokerhood.models.Attributes;
import com.app.nobrokerhood.models.Contact;
import com.app.nobrokerhood.models.DailyHelps;
import com.app.nobrokerhood.models.GatePass;
import com.app.nobrokerhood.models.NotifyGateRemoteConfig;
import com.app.nobrokerhood.models.Person;
import com.app.nobrokerhood.models.Response;
import com.app.nobrokerhood.models.Visitor;
import com.app.nobrokerhood.models.VisitorApprovalTypesEnum;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VisitorAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type constants returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder. Past and denied keep distinct values even though both inflate
     * item_past_visitor, so bindPastVisitor can tell them apart through its visitorListType
     * argument.
     */
    private final int typeExpected = 0;
    private final int typePast = 1;
    private final int typeCurrent = 2;
    private final int typeDenied = 3;

    /**
     * Only the values 0 to 3 map to a view type, through getItemViewType. Any other value makes
     * getItemViewType return -1, and onCreateViewHolder then returns null for that row.
     */
    private int listType;
    /**
     * Raw list whose elements are cast to Visitor on every bind and click. It is the caller's list
     * object, held as is: addVisitors and clearVisitors mutate it directly, so the caller sees the
     * same changes.
     */
    private List visitors;
    /**
     * The popup most recently opened from any row's menu icon. Each menu tap replaces it with a
     * new instance, so getPopupMenu returns only the latest one, or null before any menu has been
     * opened.
     */
    private PopupMenu popupMenu;
    /**
     * Stays null until setApproveListener is called. While it is null, the approve and deny
     * buttons on current rows do nothing at all: they neither log nor change the row.
     */
    private ApproveClickListener approveListener;
    /**
     * Host used for activity casts and for the call interfaces. Current rows cast it to
     * CurrentVisitorsFragment, expected rows to DateUpdateListener and past or denied rows to
     * CallActionHost, so the host must implement the interface of the list it shows.
     */
    private SuperFragment fragment;

    /**
     * Stores the host fragment, the backing list and the list mode. Nothing is copied or checked
     * here, so a null list fails later in getItemCount.
     */
    public VisitorAdapter2(SuperFragment fragment, List visitors, int listType) {
        this.fragment = fragment;
        this.visitors = visitors;
        this.listType = listType;
    }

    /**
     * Fills a current-visitor row. The steps run in this order: name, chip, photo or logo, vehicle
     * icon, approval, times, message, action state, company badge, chip background, click handlers
     * and health. Later steps overwrite views that earlier steps touched, such as the chip
     * background and the approve row.
     */
    private void bindCurrentVisitor(final CurrentVisitorViewHolder holder, final Visitor visitor) {
        // The name comes from the visit name, then the Person name, then "NA". A non-empty company
        // is put in front, so company C with no name shows "C, NA", and with name N shows "C, N".
        String visitorName = "NA";
        AppLogger.debug("current visitor :: ",visitor.toString());
        if (!TextUtils.isEmpty(visitor.getVisitorName())) {
            visitorName = visitor.getVisitorName();
        } else if (visitor.getVisitor() != null && !TextUtils.isEmpty(visitor.getVisitor().getName())) {
            visitorName = visitor.getVisitor().getName();
        }

        if (visitor.getCompany() != null && visitor.getCompany().length() > 0) {
            visitorName = visitor.getCompany() + ", " + visitorName;
        }
        holder.nameText.setText(visitorName);

        // When a subtype exists, its display name is uppercased and used as the chip text, and the
        // chip background is tinted. The cast needs the layout background to be a
        // GradientDrawable, and the whole background is replaced again further down anyway.
        if (!TextUtils.isEmpty(visitor.getVisitorSubType())) {
            holder.subTypeText.setText(DoorUtilities.getInstance().getTypeDisplayName(visitor.getVisitorSubType()).toUpperCase());
            GradientDrawable roundDrawable = (GradientDrawable) holder.subTypeText.getBackground();
            roundDrawable.setColor(DoorUtilities.getRoleColor(visitor.getVisitorSubType(), holder.context));
        } else if (!TextUtils.isEmpty(visitor.getVisitorType())) {
            holder.subTypeText.setText(visitor.getVisitorType());
        }


        // Sets the default tap action on the photo first. The two photo branches below then set
        // their own click listener, which replaces whatever listener this call installed.
        DoorUtilities.getInstance()
                .bindDefaultTapAction(null,
                        (BaseMediaActivity) fragment.getActivity(),
                        holder.photo,
                        false);

        // Photo priority is the profile picture, then a non-empty Person photo, then a company
        // logo. The first two load with a placeholder for both the loading and the error state,
        // and both show the companyIcon badge.
        if (visitor.getVisitorProfile()!=null && !TextUtils.isEmpty(visitor.getVisitorProfile().getProfilePic())) {
            holder.companyIcon.setVisibility(View.VISIBLE);

            Glide.with(holder.context)
                    .setDefaultRequestOptions(new RequestOptions()
                            .error(R.drawable.ic_photo_placeholder)
                            .placeholder(R.drawable.ic_photo_placeholder))
                    .load(visitor.getVisitorProfile().getProfilePic())
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.photo);

            holder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DoorUtilities.getInstance()
                            .showImagePreview(fragment.getActivity(), visitor.getVisitorProfile().getProfilePic());
                }
            });
        } else if (visitor.getVisitor() != null && visitor.getVisitor().getPhoto() != null && visitor.getVisitor().getPhoto().length() > 0) {
            holder.companyIcon.setVisibility(View.VISIBLE);
            Glide.with(holder.context)
                    .setDefaultRequestOptions(new RequestOptions()
                            .error(R.drawable.ic_photo_placeholder)
                            .placeholder(R.drawable.ic_photo_placeholder))
                    .load(visitor.getVisitor().getPhoto())
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.photo);
            AppLogger.debug("visiotr-in",visitor.getVisitor().getPhoto());
            holder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DoorUtilities.getInstance()
                            .showImagePreview(fragment.getActivity(), visitor.getVisitor().getPhoto());
                }
            });
        } else {
            // When there is no photo and no company, the photo view is cleared so it does not
            // keep whatever it showed before.
            Glide.with(holder.context).clear(holder.photo);
            // A company logo is only looked up when a company is set. With no photo and no
            // company, the photo stays cleared and the visibility of companyIcon is left as it
            // was.
            if (visitor.getCompany() != null) {
                boolean companyFound = false;
                // getRemoteConfigs returns an empty list for types other than CAB and DELIVERY, so
                // any other type falls through to the placeholder. The loop does not break, so
                // every matching name starts a load and the last match wins.
                for (NotifyGateRemoteConfig company : getRemoteConfigs(visitor)) {
                    if (company.getDisplayName().equalsIgnoreCase(visitor.getCompany())) {
                        Glide.with(holder.context)
                                .load(DoorUtilities.getInstance().getLogoBaseUrl() + company.getIconName())
                                .apply(RequestOptions.circleCropTransform()).into(holder.photo);
                        companyFound = true;
                        holder.companyIcon.setVisibility(View.GONE);
                    }
                }
                if (!companyFound) {
                    Glide.with(holder.context)
                            .setDefaultRequestOptions(new RequestOptions()
                                    .error(R.drawable.ic_photo_placeholder)
                                    .placeholder(R.drawable.ic_photo_placeholder))
                            .load(R.drawable.ic_photo_placeholder)
                            .apply(RequestOptions.circleCropTransform())
                            .into(holder.photo);
                    holder.companyIcon.setVisibility(View.VISIBLE);
                }
            }
        }


        // The vehicle icon is only set when a vehicle number exists. FOUR_WHEELER, in any letter
        // case, gets the car drawable, and any other or null vehicle type gets the two-wheeler
        // drawable.
        if (visitor.getVehicleNo() != null && visitor.getVehicleNo().length() > 0) {
            if (visitor.getVehicleType() != null && "FOUR_WHEELER".equalsIgnoreCase(visitor.getVehicleType())) {
                Glide.with(holder.context)
                        .setDefaultRequestOptions(new RequestOptions()
                                .error(R.drawable.car_ic_defaul)
                                .placeholder(R.drawable.car_ic_defaul))
                        .load(R.drawable.car_ic_defaul)
                        .into(holder.vehicleIcon);
            } else {
                Glide.with(holder.context)
                        .setDefaultRequestOptions(new RequestOptions()
                                .error(R.drawable.two_wheeller_ic_default)
                                .placeholder(R.drawable.two_wheeller_ic_default))
                        .load(R.drawable.two_wheeller_ic_default)
                        .into(holder.vehicleIcon);
            }
        }

        // The approval row is made visible first on every bind, because the final branch below is
        // the only one that hides it. Without this, a recycled row that was hidden would stay
        // hidden.
        holder.approvalRow.setVisibility(View.VISIBLE);
        // Branch order matters. Security approval is tested before the delivery-id case, so a
        // security-approved delivery still shows the guard. The comparisons ignore case, and
        // "Pre_Approved" is only reached when there is no delivery id.
        if (visitor.getApprovalType().equalsIgnoreCase("Security")) {
            holder.approvedByLabel.setText("Approved By : ");
            holder.approvalIcon.setImageDrawable(holder.context.getResources().getDrawable(R.drawable.ic_flag_bk));
            // The guard's name is trimmed and given the suffix " (Security)". For example, "A "
            // becomes "A (Security)".
            holder.approvedByText.setText(visitor.getApprovedBy().getName().trim() + " (Security)");
        } else if (visitor.getVisitorAttributes()!=null && visitor.getVisitorAttributes().getZomatoDeliveryId()!=null) {
            holder.approvedByLabel.setText(holder.context.getResources().getString(R.string.zomato_delivery_in_society));
            holder.approvedByText.setText("");
            holder.approvalIcon.setImageDrawable(holder.context.getResources().getDrawable(R.drawable.ic_flag_bk));
        } else if (visitor.getApprovalType().equalsIgnoreCase("Pre_Approved")) {
            holder.approvedByLabel.setText("Pre-Approved By : ");
            holder.approvalIcon.setImageDrawable(holder.context.getResources().getDrawable(R.drawable.ic_flag_bk));
            holder.approvedByText.setText(visitor.getApprovedBy().getName());
        } else {
            holder.approvedByLabel.setText("Approved By : ");
            holder.approvalIcon.setImageDrawable(holder.context.getResources().getDrawable(R.drawable.ic_flag_bk));
            if (visitor.getApprovedBy() != null && visitor.getApprovedBy().getName() != null) {
                holder.approvedByText.setText(visitor.getApprovedBy().getName());
            } else {
                holder.approvalRow.setVisibility(View.GONE);
                holder.approvedByText.setText("--");
            }
        }


        if (visitor.getVehicleNo() != null && visitor.getVehicleNo().length() > 0) {
            holder.vehicleContainer.setVisibility(View.VISIBLE);
            holder.vehicleNoText.setText(visitor.getVehicleNo());
        } else {
            holder.vehicleContainer.setVisibility(View.GONE);
        }


        // An in time of 0 means no entry has been recorded, so the date, entry and time rows are
        // all hidden. Otherwise the date text is set but its row stays hidden, and only the entry
        // and time rows are shown.
        if (visitor.getInTime() == 0) {
            holder.dateRow.setVisibility(View.GONE);
            holder.entryRow.setVisibility(View.GONE);
            holder.timeRow.setVisibility(View.GONE);
        } else {
            // With formatTime's pattern, an in time of 14:05 gives "In Time - 02:05PM" followed by
            // the day and month. The AM/PM text follows the device's default locale.
            holder.timeText.setText("In Time - " + formatTime(visitor.getInTime(), "hh:mma, dd MMM"));
            holder.statusText.setText("Still in");
            holder.dateText.setText(formatTime(visitor.getInTime(), "dd MMM, yyyy"));
            holder.dateRow.setVisibility(View.GONE);
            holder.entryRow.setVisibility(View.VISIBLE);
            holder.timeRow.setVisibility(View.VISIBLE);
        }

        // Visits that are still NOTIFIED show the approve/deny row and hide the normal action
        // buttons. Every other approval type shows the buttons and tints the message background
        // blue with MULTIPLY.
        if (visitor.getApprovalType().equalsIgnoreCase("NOTIFIED")) {
            holder.approveRow.setVisibility(View.VISIBLE);

            holder.actionButtons.setVisibility(View.GONE);

            holder.messageText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_message_approve, 0, 0, 0);

        } else {
            holder.approveRow.setVisibility(View.GONE);
            holder.actionButtons.setVisibility(View.VISIBLE);
            holder.messageText.getBackground().setColorFilter(ContextCompat.getColor(holder.context, R.color.electric_blue), PorterDuff.Mode.MULTIPLY);
            holder.messageText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_msg_blue, 0, 0, 0);
        }


        // The message row appears only when the message has non-blank text. When both the in and
        // out times are 0, the message is faded and the gate-pass button is hidden; otherwise it
        // is shown in the active colour.
        if (visitor.getMessageOnUi() != null && visitor.getMessageOnUi().trim().length() > 0) {
            holder.messageRow.setVisibility(View.VISIBLE);
            holder.messageText.setText(visitor.getMessageOnUi());

            if (visitor.getInTime() == 0 && visitor.getOutTime() == 0) {
                holder.messageText.setTextColor(holder.context.getResources().getColor(R.color.frost_blue));
                holder.notifyPassButton.setVisibility(View.GONE);
            } else {
                holder.messageText.setTextColor(holder.context.getResources().getColor(R.color.message_active));
                holder.notifyPassButton.setVisibility(View.VISIBLE);
            }
        } else {
            holder.messageRow.setVisibility(View.GONE);
        }
        // The action-taken indicator is hidden by default. "CLICKED" is written onto the visitor
        // by the approve and deny handlers below, so a rebind keeps showing the indicator.
        // "APPROVED" hides all buttons and replaces the message with "Notified to Guard".
        holder.actionTakenIndicator.setVisibility(View.GONE);
        if (visitor.isActionTaken() != null) {
            if (visitor.isActionTaken() != null && visitor.isActionTaken().equalsIgnoreCase("CLICKED")) {
                holder.approveRow.setVisibility(View.GONE);
                holder.actionButtons.setVisibility(View.GONE);
                holder.actionTakenIndicator.setVisibility(View.VISIBLE);
            } else if (visitor.isActionTaken() != null && visitor.isActionTaken().equalsIgnoreCase("APPROVED")) {
                holder.actionTakenIndicator.setVisibility(View.GONE);
                holder.approveRow.setVisibility(View.GONE);
                holder.actionButtons.setVisibility(View.GONE);
                holder.messageText.setText("Notified to Guard");
                holder.messageRow.setVisibility(View.VISIBLE);
            }
        }
        // The badge is cleared before the type switch, so a recycled row does not keep the
        // previous visitor's badge. Types with no case below leave it empty.
        holder.companyIcon.setImageDrawable(null);
        // GUEST adds the count of guests with them to the name, so N with 2 shows "N +2". DELIVERY
        // loads a logo from the delivery company list, or a generic delivery icon when no name
        // matches. CAB hands the company to loadStoreIconOptional.
        switch (visitor.getVisitorType()) {
            case "GUEST":
                if (!TextUtils.isEmpty(visitor.getAccompanyingGuests())) {
                    holder.nameText.setText(holder.nameText.getText() + " +" + visitor.getAccompanyingGuests());
                }
                break;
            case "DELIVERY":
                if (visitor.getCompany() != null) {
                    boolean companyFound = false;
                    for (NotifyGateRemoteConfig company : DoorUtilities.getInstance().getDeliveryCompanies()) {
                        if (company.getDisplayName().equalsIgnoreCase(visitor.getCompany())) {
                            companyFound = true;
                            // This load is scoped to the fragment rather than the row's context,
                            // so Glide ties the request to the fragment's lifecycle.
                            Glide.with(fragment)
                                    .load(DoorUtilities.getInstance().getLogoBaseUrl() + company.getIconName())
                                    .apply(RequestOptions.circleCropTransform()).into(holder.companyIcon);
                        }
                    }
                    if (!companyFound) {
                        Glide.with(fragment)
                                .load(R.drawable.ic_delivery_large)
                                .apply(RequestOptions.circleCropTransform()).into(holder.companyIcon);
                    }
                }
                break;
            case "CAB":
                if (visitor.getCompany() != null) {
                    DoorUtilities.getInstance().loadStoreIconOptional(holder.companyIcon, visitor.getCompany(), true);
                }
                break;
        }

        // Replaces the chip background with a new rounded drawable coloured by the subtype, or by
        // the type when there is no subtype. This supersedes the tint applied to the old
        // background near the top of the method.
        holder.subTypeText.setBackgroundDrawable(
                DoorUtilities.getInstance().createRoundedBackground(holder.context,
                        DoorUtilities.getRoleColor(!TextUtils.isEmpty(visitor.getVisitorSubType()) ? visitor.getVisitorSubType() : visitor.getVisitorType(),
                                holder.context))
        );

        // The gate-pass button builds a DailyHelps from the visitor's Person and type, adds the
        // optional subtype, name, company and the user's own gate pass, then starts
        // GatePassActivity for result code 300 through VisitorsActivity.
        holder.notifyPassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoorUtilities.getInstance().logEventWithExtras("PageOpen", "Visitors-notifyGatePass", new HashMap<String, String>());
                Attributes attributes = new Attributes();
                attributes.setType(visitor.getVisitorType());
                DailyHelps helps = new DailyHelps();

                if (visitor!=null
                        && visitor.getVisitor()!=null
                        && visitor.getVisitorProfile()!=null
                        && visitor.getVisitorProfile().getProfilePic()!=null
                        && !visitor.getVisitorProfile().getProfilePic().isEmpty()) {
                    // The profile picture overwrites the photo field of the visitor's own Person
                    // object. That Person stays in the list and affects any later use of its
                    // photo.
                    Person pp=visitor.getVisitor();
                    pp.setPhoto(visitor.getVisitorProfile().getProfilePic().trim());
                    helps.setPerson(pp);
                } else if(visitor!=null && visitor.getVisitor()!=null){ //add visitor if visitor profile is null...
                    helps.setPerson(visitor.getVisitor());
                }

                helps.setAttributes(attributes);
                Intent intent = new Intent(holder.context, GatePassActivity.class);
                intent.putExtra("bundleListModel", helps);
                intent.putExtra("bundleTitleKey", true);
                if (!TextUtils.isEmpty(visitor.getVisitorSubType())) {
                    intent.putExtra("subType", visitor.getVisitorSubType());
                }
                if (!TextUtils.isEmpty(visitor.getVisitorName())) {
                    intent.putExtra("name", visitor.getVisitorName());
                }
                if (visitor.getCompany() != null) {
                    intent.putExtra("company", visitor.getCompany());
                }

                // Only a pass whose issuer id matches the current user id, ignoring case, is
                // attached. The loop does not break, so when several passes match, the last one is
                // sent.
                if (visitor.getGatePass() != null && visitor.getGatePass().size() > 0) {
                    for (GatePass pass : visitor.getGatePass()) {
                        if (pass.getIssuedBy() != null && pass.getIssuedBy().getId() != null
                                && pass.getIssuedBy().getId().equalsIgnoreCase(DoorUtilities.getInstance().getUserId2(holder.context))) {
                            intent.putExtra("bundleGatePass", pass);
                        }
                    }
                }
                DoorUtilities.getInstance().logEventWithExtras("GatePass", "IssueGatePass-visitor", new HashMap<String, String>());
                ((VisitorsActivity) fragment.getActivity()).startActivityForResult(intent, 300);
            }
        });
        // Calls need a Person with a non-empty phone number. The call is handed to the host cast
        // as CurrentVisitorsFragment, and either missing case shows an alert instead.
        holder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DoorUtilities.getInstance().logEventWithExtras("Visitors", "Call-currentVisitor", new HashMap<String, String>());
                if (visitor.getVisitor() != null) {
                    if (!TextUtils.isEmpty(visitor.getVisitor().getPhone())) {
                        ((CurrentVisitorsFragment) fragment).doCall(visitor.getVisitor().getPhone());
                    } else {
                        DoorUtilities.getInstance().showUniqueAlert("Phone Number Not Available", holder.context);
                    }
                } else {
                    DoorUtilities.getInstance().showUniqueAlert(holder.context.getResources().getString(R.string.phone_number_not_available), holder.context);
                }
            }
        });

        // Marks the visitor "CLICKED" and hides the buttons before reporting, so the row changes
        // at once and a rebind keeps that state. The position comes from getBindingAdapterPosition
        // at click time, which can be -1 if the row is no longer bound.
        holder.denyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (approveListener != null) {
                    DoorUtilities.getInstance().logEventName("DENY_CURRENT");
                    visitor.setActionTaken("CLICKED");
                    holder.approveRow.setVisibility(View.GONE);
                    holder.actionButtons.setVisibility(View.GONE);
                    holder.actionTakenIndicator.setVisibility(View.VISIBLE);
                    approveListener.onApproveClick("DENIED", visitor.getId(), visitor, holder.getBindingAdapterPosition());
                }
            }
        });
        // Works like deny but reports the check-in type "RESIDENT" and logs APPROVE_CURRENT.
        holder.approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (approveListener != null) {
                    DoorUtilities.getInstance().logEventName("APPROVE_CURRENT");
                    visitor.setActionTaken("CLICKED");
                    holder.approveRow.setVisibility(View.GONE);
                    holder.actionButtons.setVisibility(View.GONE);
                    holder.actionTakenIndicator.setVisibility(View.VISIBLE);
                    approveListener.onApproveClick("RESIDENT", visitor.getId(), visitor, holder.getBindingAdapterPosition());
                }
            }
        });

        // The health row appears when a mask flag, a temperature or a health value exists. A
        // temperature of "NA", in any letter case, or an empty one is shown as "NA" next to the
        // scale label from getScaleTypeLabel.
        if (visitor.getVisitorWearMask()!=null ||
                !TextUtils.isEmpty(visitor.getVisitorTemperature())||
                !TextUtils.isEmpty(visitor.getVisitorHealthValue())) {
            holder.healthRow.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(visitor.getVisitorTemperature()) &&
                    !"NA".equalsIgnoreCase(visitor.getVisitorTemperature())) {
                holder.temperatureRow.setVisibility(View.VISIBLE);
                holder.temperatureText.setText(String.format("%s : %s",DoorUtilities.getInstance().getScaleTypeLabel(), visitor.getVisitorTemperature()));
            } else {
                holder.temperatureText.setText(String.format("%s : %s",DoorUtilities.getInstance().getScaleTypeLabel(), "NA"));
            }
            // The mask flag has three states: null shows ": NA" and hides the icon, true shows the
            // green mask and false shows the red mask, each tinted with SRC_IN.
            if (visitor.getVisitorWearMask()!=null) {
                holder.maskText.setText(String.format(":"));
                holder.maskIcon.setVisibility(View.VISIBLE);
                holder.maskRow.setVisibility(View.VISIBLE);
                if (visitor.getVisitorWearMask()) {
                    holder.maskIcon.setImageResource(R.drawable.mask_green);
                    holder.maskIcon.setColorFilter(ContextCompat.getColor(holder.context, R.color.green)
                            , PorterDuff.Mode.SRC_IN);
                } else {
                    holder.maskIcon.setImageResource(R.drawable.mask_red);
                    holder.maskIcon.setColorFilter(ContextCompat.getColor(holder.context, R.color.maroon)
                            , PorterDuff.Mode.SRC_IN);
                }
            } else {
                holder.maskText.setText(String.format(": NA"));
                holder.maskIcon.setVisibility(View.GONE);
            }
            String healthStr=visitor.getVisitorHealthValue();
            if (TextUtils.isEmpty(healthStr)) {
                holder.healthContainer.setVisibility(View.GONE);
            } else {
                holder.healthContainer.setVisibility(View.VISIBLE);
                // A HealthCheckView is created only to turn the health string into a status, whose
                // colour tints the icon and whose label fills the text.
                HealthCheckView healthCheckView = new HealthCheckView(holder.itemView.getContext());
                HealthCheckView.HealthStatus healthStatusData = healthCheckView.getStatus(healthStr);
                holder.healthIcon.setColorFilter(healthStatusData.getColor());
                holder.healthText.setText(healthStatusData.getLabel());
            }
        } else {
            holder.healthRow.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the popup from the most recent menu tap on any row, or null if none has been opened
     * yet.
     */
    public PopupMenu getPopupMenu() {
        return popupMenu;
    }

    /**
     * Returns the cab list for exactly "CAB", the delivery list for exactly "DELIVERY" and a new
     * empty list otherwise. Unlike the checks elsewhere, these matches are case-sensitive.
     */
    private List<NotifyGateRemoteConfig> getRemoteConfigs(Visitor visitor) {
        List<NotifyGateRemoteConfig> companyList = new ArrayList<>();
        if (visitor.getVisitorType().equals("CAB")) {
            companyList = DoorUtilities.getInstance().getCabCompanyList();
        } else if (visitor.getVisitorType().equals("DELIVERY")) {
            companyList = DoorUtilities.getInstance().getDeliveryCompanies();
        }
        return companyList;
    }

    /**
     * Replaces any earlier listener. Passing null turns the approve and deny buttons back into
     * no-ops.
     */
    public void setApproveListener(ApproveClickListener listener) {
        this.approveListener = listener;
    }

    /**
     * The count is read from the shared list on every call, so changes made through addVisitors or
     * clearVisitors show up after their notifyDataSetChanged.
     */
    @Override
    public int getItemCount() {
        return visitors.size();
    }


    /**
     * Every row gets the same type, taken from listType and not from the item. The mapping is the
     * identity for 0 to 3: listType 3 gives typeDenied (3), and anything else gives -1.
     */
    @Override
    public int getItemViewType(int position) {
        // this is where you decide what view to return
        if (listType == 2) {
            return typeCurrent;
        } else if (listType == 0) {
            return typeExpected;
        } else if (listType == 1) {
            return typePast;
        } else if (listType == 3) {
            return typeDenied;
        }
        return -1;
    }

    /**
     * Builds a new SimpleDateFormat on every call, using the default locale and time zone, and
     * formats epoch milliseconds. A time of 0 formats as the epoch instant, not as an empty
     * string, which is why callers test for 0 before formatting.
     */
    private String formatTime(long time, String dateFormat) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        return format.format(date);
    }

    /**
     * Wires the menu handlers and then calls the matching bind method. The handlers capture the
     * position from bind time and read the list again when clicked. Any exception during binding
     * is caught and logged, so that row is left only partly bound.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {
            switch (holder.getItemViewType()) {
                case typeCurrent: {
                    final CurrentVisitorViewHolder currentHolder = (CurrentVisitorViewHolder) holder;
                    // On current rows, the wrong-entry button confirms through a dialog before
                    // anything is posted.
                    currentHolder.wrongEntryButton
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmWrongEntry((Visitor) visitors.get(position));
                                    DoorUtilities.getInstance()
                                            .logEventWithExtras("Visitors", "WrongEntry-currentVisitor",
                                                    new HashMap<String, String>());
                                }
                            });
                    currentHolder.menuIcon.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Each tap builds a new one-item popup and stores it in the
                                    // shared field. Any item click confirms the wrong entry for
                                    // the visitor at the position captured when the row was bound.
                                    popupMenu = new PopupMenu(currentHolder.context, currentHolder.menuIcon);
                                    popupMenu.getMenu().add(currentHolder.context.getResources().getString(R.string.wrong_entry));

                                    //adding click listener
                                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                        @Override
                                        public boolean onMenuItemClick(MenuItem item) {
                                            confirmWrongEntry((Visitor) visitors.get(position));
                                            return true;
                                        }
                                    });

                                    popupMenu.show();
                                }
                            }
                    );
                    // The row is filled after the menu handlers are set, so an exception while
                    // filling it leaves those handlers in place.
                    bindCurrentVisitor(currentHolder, (Visitor) visitors.get(position));
                    break;
                }
                case typePast: {
                    final PastVisitorViewHolder pastHolder = (PastVisitorViewHolder) holder;
                    pastHolder.menuIcon.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popupMenu = new PopupMenu(pastHolder.context, pastHolder.menuIcon);
                                    // Uses the literal "Wrong Entry", while current rows read the
                                    // text from a string resource.
                                    popupMenu.getMenu().add("Wrong Entry");

                                    //adding click listener
                                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                        @Override
                                        public boolean onMenuItemClick(MenuItem item) {
                                            confirmWrongEntry((Visitor) visitors.get(position));
                                            return true;
                                        }
                                    });

                                    popupMenu.show();
                                }
                            }
                    );
                    // Passes typePast, so bindPastVisitor shows the collected and approval status
                    // and the past-only buttons.
                    bindPastVisitor(pastHolder, (Visitor) visitors.get(position), typePast);
                    break;
                }
                case typeDenied: {
                    final PastVisitorViewHolder pastHolder = (PastVisitorViewHolder) holder;
                    pastHolder.menuIcon.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popupMenu = new PopupMenu(pastHolder.context, pastHolder.menuIcon);
                                    popupMenu.getMenu().add("Wrong Entry");

                                    //adding click listener
                                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                        @Override
                                        public boolean onMenuItemClick(MenuItem item) {
                                            confirmWrongEntry((Visitor) visitors.get(position));
                                            return true;
                                        }
                                    });

                                    popupMenu.show();
                                }
                            }
                    );
                    // The literal 3 equals typeDenied, which switches bindPastVisitor to the
                    // "Denied By" display.
                    bindPastVisitor(pastHolder, (Visitor) visitors.get(position), 3);
                    break;
                }
                case typeExpected: {
                    final ExpectedVisitorViewHolder expectedHolder = (ExpectedVisitorViewHolder) holder;
                    // Expected rows are filled before their menu handler is set, the reverse of
                    // the other cases.
                    bindExpectedVisitor(expectedHolder, (Visitor) visitors.get(position));
                    expectedHolder.menuIcon.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popupMenu = new PopupMenu(expectedHolder.context, expectedHolder.menuIcon);
                                    popupMenu.getMenu().add("Incorrect CheckIn");

                                    //adding click listener
                                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                        @Override
                                        public boolean onMenuItemClick(MenuItem item) {
                                            Visitor guest = (Visitor) visitors.get(position);
                                            // Unlike the past and current menus, "Incorrect
                                            // CheckIn" posts the INCORRECT approval at once, with
                                            // no confirmation dialog.
                                            markIncorrectEntry(guest.getId(), expectedHolder.context);
                                            return true;
                                        }

                                    });

                                    popupMenu.show();
                                }
                            }
                    );
                    break;
                }
            }
        } catch (Exception ex) {
            AppLogger.error(ex);
        }
    }

    /**
     * Past and denied both inflate item_past_visitor into a PastVisitorViewHolder. An unknown view
     * type returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case typeExpected:
                return new ExpectedVisitorViewHolder(inflater.inflate(R.layout.item_expected_visitor, parent, false));
            case typePast:
                return new PastVisitorViewHolder(inflater.inflate(R.layout.item_past_visitor, parent, false));
            case typeCurrent:
                return new CurrentVisitorViewHolder(inflater.inflate(R.layout.item_current_visitor, parent, false));
            case typeDenied:
                return new PastVisitorViewHolder(inflater.inflate(R.layout.item_past_visitor, parent, false));
            default:
                return null;
        }
    }


    /**
     * Fills an expected-visitor row: name, chip, photo or logo, vehicle, cab/delivery buttons,
     * share passcode, type badge, dates and times, then the action, chat and call handlers.
     */
    private void bindExpectedVisitor(final ExpectedVisitorViewHolder holder, final Visitor visitor) {
        // Unlike current and past rows, the name falls back to "" rather than "NA". A company
        // alone becomes the name, so company C with no name shows just "C", and with name N shows
        // "C, N".
        String visitorName = "";
        if (!TextUtils.isEmpty(visitor.getVisitorName())) {
            visitorName = visitor.getVisitorName();
        } else if (visitor.getVisitor() != null && !TextUtils.isEmpty(visitor.getVisitor().getName())) {
            visitorName = visitor.getVisitor().getName();
        }

        if (visitor.getCompany() != null && visitor.getCompany().length() > 0 && !TextUtils.isEmpty(visitorName)) {
            visitorName = visitor.getCompany() + ", " + visitorName;
        } else if (!TextUtils.isEmpty(visitor.getCompany())) {
            visitorName = visitor.getCompany();
        }

        holder.nameText.setText(visitorName);
        if (!TextUtils.isEmpty(visitor.getVisitorSubType())) {
            holder.subTypeText.setText(DoorUtilities.getInstance().getTypeDisplayName(visitor.getVisitorSubType()).toUpperCase());
            GradientDrawable roundDrawable = (GradientDrawable) holder.subTypeText.getBackground();
            // Here the subtype is uppercased with Locale.ROOT before the colour lookup, while
            // current and past rows pass the subtype unchanged.
            roundDrawable.setColor(DoorUtilities.getRoleColor(visitor.getVisitorSubType().toUpperCase(Locale.ROOT), holder.context));
        } else if (!TextUtils.isEmpty(visitor.getVisitorType())) {
            holder.subTypeText.setText(visitor.getVisitorType());
        }

        // Visits marked toCollectAtGate swap the type chip for the entry-requested text. Both
        // views are set each time, so recycled rows cannot keep both visible.
        if (visitor.toCollectAtGate()) {
            holder.subTypeText.setVisibility(View.GONE);
            holder.entryRequestedText.setVisibility(View.VISIBLE);
        } else {
            holder.entryRequestedText.setVisibility(View.GONE);
            holder.subTypeText.setVisibility(View.VISIBLE);
        }


        DoorUtilities.getInstance()
                .bindDefaultTapAction(null,
                        (BaseMediaActivity) fragment.getActivity(),
                        holder.photoView,
                        false);

        // Resets the photo click to a no-op before the branches, so a recycled row does not keep
        // the previous visitor's preview. The photo branches then set their own listener.
        holder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        if (visitor.getVisitorProfile()!=null && !TextUtils.isEmpty(visitor.getVisitorProfile().getProfilePic())) {
            holder.profileBadge.setVisibility(View.VISIBLE);
            Glide.with(holder.context)
                    .setDefaultRequestOptions(new RequestOptions()
                            .error(R.drawable.ic_photo_placeholder)
                            .placeholder(R.drawable.ic_photo_placeholder))
                    .load(visitor.getVisitorProfile().getProfilePic())
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.photoView);

            holder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DoorUtilities.getInstance()
                            .showImagePreview(fragment.getActivity(), visitor.getVisitorProfile().getProfilePic());
                }
            });
        } else if (visitor.getVisitor() != null && visitor.getVisitor().getPhoto() != null) {
            holder.profileBadge.setVisibility(View.VISIBLE);
            Glide.with(holder.context)
                    .setDefaultRequestOptions(new RequestOptions()
                            .error(R.drawable.ic_photo_placeholder)
                            .placeholder(R.drawable.ic_photo_placeholder))
                    .load(visitor.getVisitor().getPhoto())
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.photoView);
            holder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DoorUtilities.getInstance()
                            .showImagePreview(fragment.getActivity(), visitor.getVisitor().getPhoto());
                }
            });
        } else if (visitor.getCompany() != null) {
            boolean companyFound = false;
            for (NotifyGateRemoteConfig company : getRemoteConfigs(visitor)) {
                if (company.getDisplayName().equalsIgnoreCase(visitor.getCompany())) {
                    Glide.with(holder.context)
                            .load(DoorUtilities.getInstance().getLogoBaseUrl() + company.getIconName())
                            .apply(RequestOptions.circleCropTransform()).into(holder.photoView);
                    companyFound = true;
                    holder.profileBadge.setVisibility(View.GONE);
                }
            }
            if (!companyFound) {
                Glide.with(holder.context)
                        .setDefaultRequestOptions(new RequestOptions()
                                .error(R.drawable.ic_photo_placeholder)
                                .placeholder(R.drawable.ic_photo_placeholder))
                        .load(R.drawable.ic_photo_placeholder)
                        .apply(RequestOptions.circleCropTransform())
                        .into(holder.photoView);
                holder.profileBadge.setVisibility(View.VISIBLE);
            }
        }
        // The vehicle row appears only for a non-empty vehicle number.
        if (visitor.getVehicleNo() != null && visitor.getVehicleNo().length() > 0) {
            holder.vehicleRow.setVisibility(View.VISIBLE);
            holder.vehicleNoText.setText(visitor.getVehicleNo());
        } else {
            holder.vehicleRow.setVisibility(View.GONE);
        }


        // delivery and cab
        if (visitor.getVisitorType().equalsIgnoreCase("cab") ||
                visitor.getVisitorType().equalsIgnoreCase("delivery")) {

            // Cab and delivery visits, matched ignoring case, hide call and share and show the two
            // reschedule buttons. Every other type gets the opposite.
            holder.callButton.setVisibility(View.GONE);
            holder.shareButton.setVisibility(View.GONE);
            holder.rescheduleButton.setVisibility(View.VISIBLE);
            holder.rescheduleCabButton.setVisibility(View.VISIBLE);

            // The first reschedule button is handled by CancelInviteClickListener, which receives
            // this adapter, the holder and the visitor.
            holder.rescheduleButton.setOnClickListener(new CancelInviteClickListener(this, holder, visitor));
            holder.rescheduleCabButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DoorUtilities.getInstance()
                            .logEventWithExtras("Visitors", "RescheduleVisit",
                                    new HashMap<String, String>());
                    // This switch matches only the exact strings "CAB" and "DELIVERY", so a type
                    // in other letter case shows the button but starts nothing.
                    switch (visitor.getVisitorType()) {
                        case "CAB":
                            Intent intent = new Intent(holder.context, NotifyGateOptionActivity.class);
                            intent.putExtra("bundleTitleKey", "cab");
                            intent.putExtra("flag", true);
                            intent.putExtra("id", visitor.getId());
                            intent.putExtra("cab_number", visitor.getVehicleNo());
                            intent.putExtra("selected_cab", visitor.getCompany());
                            intent.putExtra("cab_in_time", visitor.getExpectedInTime());
                            intent.putExtra("cab_out_time", visitor.getExpectedOutTime());
                            // The window is built from the two expected times. For example, 09:00
                            // and 11:30 give "09:00AM - 11:30AM".
                            String time = formatTime(visitor.getExpectedInTime(), "hh:mma") + " - " + formatTime(visitor.getExpectedOutTime(), "hh:mma");
                            intent.putExtra("cab_time", time);
                            ((VisitorsActivity) fragment.getActivity()).startActivityForResult(intent, 300);
                            break;
                        case "DELIVERY":
                            Intent intent1 = new Intent(holder.context, NotifyGateOptionActivity.class);
                            intent1.putExtra("bundleTitleKey", "delivery");
                            intent1.putExtra("flag", true);
                            intent1.putExtra("id", visitor.getId());
                            intent1.putExtra("delivery_in_time", visitor.getExpectedInTime());
                            intent1.putExtra("delivery_out_time", visitor.getExpectedOutTime());
                            String time1 = formatTime(visitor.getExpectedInTime(), "hh:mma") + " - " + formatTime(visitor.getExpectedOutTime(), "hh:mma");
                            intent1.putExtra("delivery_time", time1);
                            intent1.putExtra("selected_delivery", visitor.getCompany());
                            intent1.putExtra("delivery_pickup_courier", visitor.isPickup());
                            // The phone extra is only added when a Person with a phone exists. The
                            // name extra is always set, even when it is null.
                            if (visitor != null && visitor.getVisitor() != null && visitor.getVisitor().getPhone() != null) {
                                intent1.putExtra("delivery_phone_number", visitor.getVisitor().getPhone());
                            }
                            intent1.putExtra("delivery_phone_name", visitor.getVisitorName());
                            ((VisitorsActivity) fragment.getActivity()).startActivityForResult(intent1, 300);
                            break;
                    }
                }
            });

        } else {
            holder.callButton.setVisibility(View.VISIBLE);
            holder.shareButton.setVisibility(View.VISIBLE);
            holder.rescheduleButton.setVisibility(View.GONE);
            holder.rescheduleCabButton.setVisibility(View.GONE);
        }

        // The chat button is always hidden here, even though a click handler is attached to it
        // further down.
        holder.whatsappButton.setVisibility(View.GONE);


        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DoorUtilities.getInstance()
                        .logEventWithExtras("Visitors", "SharePasscode", new HashMap<String, String>());

                // Sharing needs a passcode. Without one, an alert with the phone-not-available
                // string is shown instead.
                if (visitor.getPassCode() != null) {
                    String apartment = "";
                    if (visitor.getVisitingApartment() != null && visitor.getVisitingApartment().getName() != null) {
                        apartment = visitor.getVisitingApartment().getName();
                    }

                    String fromDate = "";
                    String toDate = "";

                    // An expected time of 0 leaves its date string empty instead of formatting the
                    // epoch.
                    if (visitor.getExpectedInTime() != 0) {
                        fromDate = formatTime(visitor.getExpectedInTime(), "dd MMM, yyyy");
                    }

                    if (visitor.getExpectedOutTime() != 0) {
                        toDate = formatTime(visitor.getExpectedOutTime(), "dd MMM, yyyy");
                    }
                    String name = holder.nameText.getText().toString();

                    // When both formatted dates are equal, the text reads "on <date>", otherwise
                    // "from <in> to <out>". If both times are 0, both strings are empty and equal,
                    // so the text ends in "on ".
                    String messageToShare = "Hey, I have invited you to my apartment " + apartment + ", " + (visitor.getSociety() != null ? visitor.getSociety().getName() : "") + " using HomeGate App. Please use " + visitor.getPassCode() + " as your passcode at the entry gate for your visit " + (fromDate.equalsIgnoreCase(toDate) ? ("on " + fromDate) : ("from " + fromDate + " to " + toDate));

                    // For commercial societies the message drops the apartment and names only the
                    // society.
                    if(DoorUtilities.isCurrentSocietyCommercial()){
                        messageToShare="Hey, I have invited you to "+(visitor.getSociety() != null ? visitor.getSociety().getName() : "")+" using HomeGate App. Please use " + visitor.getPassCode() + " as your passcode at the entry gate for your visit " + (fromDate.equalsIgnoreCase(toDate) ? ("on " + fromDate) : ("from " + fromDate + " to " + toDate));

                    }

                    Intent intent = new Intent(holder.context, SharePasscodeActivity.class);
                    // VISITOR_NAME carries the signed-in user's name from getUserName, not the
                    // guest's name. The expected times are passed as raw milliseconds.
                    intent.putExtra("VISITOR_NAME", DoorUtilities.getInstance().getUserName(holder.context));
                    intent.putExtra("APARTMENT", apartment);
                    intent.putExtra("SOCIETY", visitor.getSociety() != null ? visitor.getSociety().getName() : "");
                    intent.putExtra("PASSCODE", visitor.getPassCode());
                    intent.putExtra("TIME", visitor.getExpectedInTime());
                    intent.putExtra("TIME_END", visitor.getExpectedOutTime());
                    intent.putExtra("SHARE_TEXT", messageToShare);
                    holder.context.startActivity(intent);
                } else {
                    DoorUtilities.getInstance().showUniqueAlert(holder.context.getResources().getString(R.string.phone_number_not_available),
                            holder.context);
                }

            }
        });

        // The badge is cleared first, so types with no case below show no badge left over from an
        // earlier row.
        holder.profileBadge.setImageDrawable(null);
        switch (visitor.getVisitorType()) {
            default:
                break;
            case "DELIVERY":
                // DELIVERY, CAB and GUEST replace the chip background with a fixed colour. Other
                // types keep the tint applied from the subtype earlier. The logo lookup uses the
                // fragment as its Glide scope.
                holder.subTypeText.setBackgroundDrawable(DoorUtilities.getInstance().createRoundedBackground(holder.context, R.color.indigo));
                if (visitor.getCompany() != null) {
                    boolean companyFound = false;
                    for (NotifyGateRemoteConfig company : DoorUtilities.getInstance().getDeliveryCompanies()) {
                        if (company.getDisplayName().equalsIgnoreCase(visitor.getCompany())) {
                            companyFound = true;
                            Glide.with(fragment)
                                    .load(DoorUtilities.getInstance().getLogoBaseUrl() + company.getIconName())
                                    .apply(RequestOptions.circleCropTransform())
                                    .into(holder.profileBadge);
                        }
                    }
                    if (!companyFound)
                        Glide.with(fragment)
                                .load(R.drawable.ic_delivery_large)
                                .apply(RequestOptions.circleCropTransform())
                                .into(holder.profileBadge);
                }
                break;
            case "CAB":
                // Unmatched cab companies also fall back to the delivery icon.
                holder.subTypeText.setBackgroundDrawable(DoorUtilities.getInstance().createRoundedBackground(holder.context, R.color.dodge_blue));
                if (visitor.getCompany() != null) {
                    boolean companyFound = false;
                    for (NotifyGateRemoteConfig company : DoorUtilities.getInstance().getCabCompanyList()) {
                        if (company.getDisplayName().equalsIgnoreCase(visitor.getCompany())) {
                            companyFound = true;
                            Glide.with(fragment)
                                    .load(DoorUtilities.getInstance().getLogoBaseUrl() + company.getIconName())
                                    .apply(RequestOptions.circleCropTransform())
                                    .into(holder.profileBadge);
                        }
                    }
                    if (!companyFound)
                        Glide.with(fragment)
                                .load(R.drawable.ic_delivery_large)
                                .apply(RequestOptions.circleCropTransform())
                                .into(holder.profileBadge);
                }
                break;
            case "GUEST":
                holder.subTypeText.setBackgroundDrawable(DoorUtilities.getInstance().createRoundedBackground(holder.context, R.color.guest_green));
                break;
        }

        // Kept final so the action-icon listener can receive the type.
        final String visitorType = visitor.getVisitorType();
        // Guests show only a date: a single day when the in and out times fall on the same
        // "dd/MM/yy" day, otherwise a range. Their status and time rows are hidden.
        if (visitor.getVisitorType().equalsIgnoreCase("Guest")) {
            holder.statusRow.setVisibility(View.GONE);
            holder.timeRow.setVisibility(View.GONE);
            if (formatTime(visitor.getExpectedInTime(), "dd/MM/yy")
                    .equalsIgnoreCase(formatTime(visitor.getExpectedOutTime(), "dd/MM/yy"))) {
                AppLogger.debug("upcoming time", formatTime(visitor.getExpectedInTime(), "dd MMM, yyyy")+" :: "+visitor.getExpectedInTime());
                holder.dateText.setText(formatTime(visitor.getExpectedInTime(), "dd MMM, yyyy"));
            } else {
                holder.dateText.setText(formatTime(visitor.getExpectedInTime(), "dd MMM, yyyy") +
                        " - " + formatTime(visitor.getExpectedOutTime(), "dd MMM, yyyy"));
            }
        } else {
            holder.statusRow.setVisibility(View.VISIBLE);
            holder.timeRow.setVisibility(View.VISIBLE);
            if (formatTime(visitor.getExpectedInTime(), "dd/MM/yy")
                    .equalsIgnoreCase(formatTime(visitor.getExpectedOutTime(), "dd/MM/yy"))) {
                holder.dateText.setText(formatTime(visitor.getExpectedInTime(), "dd MMM, yyyy"));
            } else {
                holder.dateText.setText(formatTime(visitor.getExpectedInTime(), "dd MMM, yyyy") + " - "
                        + formatTime(visitor.getExpectedOutTime(), "dd MMM, yyyy"));
            }
            // Comparing the two string forms is the same as comparing the two longs. When they are
            // equal, the out time is shown one minute (60 * 1000 ms) earlier, so in and out both
            // at 18:00 read 06:00PM and 05:59PM.
            if (String.valueOf(visitor.getExpectedInTime()).equalsIgnoreCase(
                    String.valueOf(visitor.getExpectedOutTime()))) {
                holder.inTimeText.setText("In Time - " + formatTime(visitor.getExpectedInTime(), "hh:mma, dd MMM"));
                holder.outTimeText.setText("Out Time - " + formatTime(visitor.getExpectedOutTime() - 60 * 1000, "hh:mma, dd MMM"));
            } else {
                holder.inTimeText.setText("In Time - " + formatTime(visitor.getExpectedInTime(), "hh:mma, dd MMM"));
                holder.outTimeText.setText("Out Time - " + formatTime(visitor.getExpectedOutTime(), "hh:mma, dd MMM"));
            }
        }
        holder.whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only when the package is installed does this start its conversation component,
                // using a jid built from a fixed number with separators stripped. Otherwise it
                // shows an alert.
                if (DoorUtilities.isPackageInstalled(fragment.getActivity(), "com.whatsapp")) {
                    String mobileNumber = "915550100123";
                    Intent sendIntent = new Intent(Intent.ACTION_MAIN);
                    sendIntent.setComponent(new ComponentName("com.whatsapp",
                            "com.whatsapp.Conversation"));
                    sendIntent.putExtra("jid",
                            PhoneNumberUtils.stripSeparators(mobileNumber)
                                    + "@s.whatsapp.net");//phone number without "+" prefix
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "hello");
                    holder.context.startActivity(sendIntent);
                } else {
                    DoorUtilities.getInstance().showUniqueAlert("Whatsapp in not installed.", holder.context);
                }
            }
        });
        // The action icon's behaviour lives in VisitorActionClickListener, which gets this
        // adapter, the holder, the type and the visitor.
        holder.actionIcon.setOnClickListener(new VisitorActionClickListener(this, holder, visitorType, visitor));

        // Works like the current-row call, but hands the call to the host cast as
        // DateUpdateListener.
        holder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DoorUtilities.getInstance()
                        .logEventWithExtras("Visitors", "Call-expectedVisitor", new HashMap<String, String>());
                if (visitor.getVisitor() != null) {
                    if (!TextUtils.isEmpty(visitor.getVisitor().getPhone())) {
                        ((DateUpdateListener) fragment).doCall(visitor.getVisitor().getPhone());
                    } else {
                        DoorUtilities.getInstance().showUniqueAlert("Phone Number Not Available", holder.context);
                    }
                } else {
                    DoorUtilities.getInstance().showUniqueAlert(holder.context.getResources().getString(R.string.phone_number_not_available),
                            holder.context);
                }
            }
        });
    }

    /**
     * This posts an INCORRECT approval for the visit. Success gives feedback and reloads the
     * list; on error a short notice is shown.
     */
    private void markIncorrectEntry(String guestId, final Context context) {
        // The success handler shows a toast and reloads every list through
        // VisitorsActivity.loadVisitors(null), so the changed visit moves to its new list.
        ResponseListener listener = new ResponseListener<Response>() {

            @Override
            public void onError(VolleyError volleyError) {
                DoorUtilities.getInstance().showUniqueToast("Could not update the entry. Please try again.", context);
            }

            @Override
            public void onSuccess(Response response) {
                AppLogger.debug("Morgan", "onSuccess: " + response.toString());
                DoorUtilities.getInstance().showUniqueToast(context.getResources().getString(R.string.entry_removed), context);
                ((VisitorsActivity) fragment.getActivity()).loadVisitors(null);
            }
        };
        // The request body carries the visit id and the approval value INCORRECT. It is posted to
        // the same update endpoint that cancelInvitation uses with a different field.
        Map<String, String> body = new HashMap<>();
        body.put("visitId", guestId);
        body.put("approval", "INCORRECT");
        // Built with the POST method and the Response class for the body. execute() sends it, and
        // the listener above handles the outcome.
        ApiRequest<Response> apiRequest = new ApiRequest<>(ApiUrls.BASE_URL + "api/v1/secured/visit/update", body, Request.Method.POST, listener, Response.class);
        apiRequest.execute();
    }

    /**
     * Fills a past or denied row. visitorListType decides the status display and which buttons
     * remain. Several blocks write the same views in turn, so the last block to touch a view
     * decides what it shows.
     */
    private void bindPastVisitor(final PastVisitorViewHolder holder, final Visitor visitor, int visitorListType) {

        final ImageView photo = holder.photoView;

        // Clears any pending or finished load on the photo and the badge, so a recycled row starts
        // blank before the new visitor's images arrive.
        Glide.with(holder.context)
            .clear(photo);

        holder.companyIcon.setImageDrawable(null);

        AppLogger.debug(VisitorAdapter2.class.getSimpleName(), "Past Visitor : " + holder.getAdapterPosition());
        // Unlike current rows, the vehicle icon is chosen whenever a vehicle type is set, whether
        // or not there is a vehicle number.
        if (visitor.getVehicleType() != null) {
            AppLogger.debug("vehicle type =================", visitor.getVehicleType());
            if (visitor.getVehicleType() != null && "FOUR_WHEELER".equalsIgnoreCase(visitor.getVehicleType())) {
                Glide.with(holder.context)
                        .setDefaultRequestOptions(new RequestOptions()
                                .error(R.drawable.car_ic_defaul)
                                .placeholder(R.drawable.car_ic_defaul))
                        .load(R.drawable.car_ic_defaul)
                        .into(holder.vehicleIcon);
            } else {
                Glide.with(holder.context)
                        .setDefaultRequestOptions(new RequestOptions()
                                .error(R.drawable.two_wheeller_ic_default)
                                .placeholder(R.drawable.two_wheeller_ic_default))
                        .load(R.drawable.two_wheeller_ic_default)
                        .into(holder.vehicleIcon);
            }
        }
        // Same name rule as current rows: visit name, then Person name, then "NA", with a
        // non-empty company put in front.
        String visitorName = "NA";
        if (!TextUtils.isEmpty(visitor.getVisitorName())) {
            visitorName = visitor.getVisitorName();
        } else if (visitor.getVisitor() != null && !TextUtils.isEmpty(visitor.getVisitor().getName())) {
            visitorName = visitor.getVisitor().getName();
        }
        if (visitor.getCompany() != null && visitor.getCompany().length() > 0) {
            visitorName = visitor.getCompany() + ", " + visitorName;
        }
        holder.nameText.setText(visitorName);

        if (!TextUtils.isEmpty(visitor.getVisitorSubType())) {
            holder.subTypeText.setText(DoorUtilities.getInstance().getTypeDisplayName(visitor.getVisitorSubType()).toUpperCase());
            GradientDrawable roundDrawable = (GradientDrawable) holder.subTypeText.getBackground();
            roundDrawable.setColor(DoorUtilities.getRoleColor(visitor.getVisitorSubType(), holder.context));
        } else if (!TextUtils.isEmpty(visitor.getVisitorType())) {
            holder.subTypeText.setText(visitor.getVisitorType());
            GradientDrawable roundDrawable = (GradientDrawable) holder.subTypeText.getBackground();

            // Each listed type tints the chip with its own role colour. DELIVERY also loads a
            // store icon and then starts logo loads into the same badge. CAB loads only the store
            // icon. GUEST adds the count of guests with them. Unknown types get a new role_other
            // background.
            switch (visitor.getVisitorType()) {
                case "DELIVERY":
                    roundDrawable.setColor(DoorUtilities.getRoleColor(visitor.getVisitorType(), holder.context));
                    DoorUtilities.getInstance().loadStoreIconOptional(holder.companyIcon, visitor.getCompany(), true);
                    if (visitor.getCompany() != null) {
                        boolean companyFound = false;
                        for (NotifyGateRemoteConfig company : DoorUtilities.getInstance().getDeliveryCompanies()) {
                            if (company.getDisplayName().equalsIgnoreCase(visitor.getCompany())) {
                                companyFound = true;
                                Glide.with(fragment)
                                        .load(DoorUtilities.getInstance().getLogoBaseUrl() + company.getIconName())
                                        .apply(RequestOptions.circleCropTransform())
                                        .into(holder.companyIcon);
                            }
                        }
                        if (!companyFound)
                            Glide.with(fragment)
                                    .load(R.drawable.ic_delivery_large)
                                    .apply(RequestOptions.circleCropTransform())
                                    .into(holder.companyIcon);
                    }
                    break;
                case "BEAUTY":
                    roundDrawable.setColor(DoorUtilities.getRoleColor(visitor.getVisitorType(), holder.context));
                    break;
                case "CARPENTER":
                    roundDrawable.setColor(DoorUtilities.getRoleColor(visitor.getVisitorType(), holder.context));
                    break;
                case "PLUMBER":
                    roundDrawable.setColor(DoorUtilities.getRoleColor(visitor.getVisitorType(), holder.context));
                    break;
                case "ELECTRICIAN":
                    roundDrawable.setColor(DoorUtilities.getRoleColor(visitor.getVisitorType(), holder.context));
                    break;
                case "SERVICES":
                    roundDrawable.setColor(DoorUtilities.getRoleColor(visitor.getVisitorType(), holder.context));
                    break;
                case "CAB":
                    roundDrawable.setColor(DoorUtilities.getRoleColor(visitor.getVisitorType(), holder.context));
                    if (visitor.getCompany() != null)
                        DoorUtilities.getInstance().loadStoreIconOptional(holder.companyIcon, visitor.getCompany(), true);
                    break;
                case "OTHER":
                    roundDrawable.setColor(DoorUtilities.getRoleColor(visitor.getVisitorType(), holder.context));
                    break;
                case "GARDENER":
                    roundDrawable.setColor(DoorUtilities.getRoleColor(visitor.getVisitorType(), holder.context));
                    break;
                case "GUEST":
                    roundDrawable.setColor(DoorUtilities.getRoleColor(visitor.getVisitorType(), holder.context));
                    if (!TextUtils.isEmpty(visitor.getAccompanyingGuests())) {
                        holder.nameText.setText(holder.nameText.getText() + " +" + visitor.getAccompanyingGuests());
                    }
                    break;
                default:
                    holder.subTypeText.setBackgroundDrawable(DoorUtilities.getInstance().createRoundedBackground(holder.context,
                            R.color.role_other));
                    break;
            }
        }

        // Sets the default tap action with true as its last argument. The photo branches below
        // replace the listener again.
        DoorUtilities.getInstance().
                bindDefaultTapAction(null,
                        (BaseMediaActivity) fragment.getActivity(),
                        photo,
                        true);

        // For past rows the status label follows the collected flag, which has three states: true
        // "Collected By", false "Not Collected By" (both with the green thumb), and null falls to
        // the delivery-id or "Approved By" label.
        if (typePast == visitorListType) {
            if (visitor.getCollected() != null && visitor.getCollected()) {
                holder.statusLabel.setText("Collected By : ");
                holder.statusIcon.setImageDrawable(holder.context.getResources().getDrawable(R.drawable.ic_verify_thumb_green));
            } else if (visitor.getCollected() != null && !visitor.getCollected()) {
                holder.statusLabel.setText("Not Collected By : ");
                holder.statusIcon.setImageDrawable(holder.context.getResources().getDrawable(R.drawable.ic_verify_thumb_green));
            } else if(visitor.getVisitorAttributes()!=null && visitor.getVisitorAttributes().getZomatoDeliveryId()!=null){
                holder.statusLabel.setText(holder.context.getResources().getString(R.string.zomato_delivery_in_society));
                holder.statusIcon.setImageDrawable(holder.context.getResources().getDrawable(R.drawable.ic_flag_bk));
            } else {
                holder.statusLabel.setText("Approved By : ");
                holder.statusIcon.setImageDrawable(holder.context.getResources().getDrawable(R.drawable.ic_flag_bk));
            }

            // INCORRECT visits show the feedback text and hide the menu and the button row. The
            // ACTION_NOT_TAKEN block below can change the same views again.
            if (visitor.getApprovalType().equalsIgnoreCase(VisitorApprovalTypesEnum.INCORRECT.name())) {
                holder.feedbackText.setVisibility(View.VISIBLE);
                holder.menuIcon.setVisibility(View.GONE);
                holder.approveRow.setVisibility(View.GONE);
            } else {
                holder.feedbackText.setVisibility(View.GONE);
                holder.menuIcon.setVisibility(View.VISIBLE);
                holder.approveRow.setVisibility(View.VISIBLE);
            }

            // ACTION_NOT_TAKEN overrides the label set above, shows the deny row and hides the
            // approver and the buttons. It uses INVISIBLE for the menu, so its space is kept.
            if (visitor.getApprovalType() != null && visitor.getApprovalType().equalsIgnoreCase("ACTION_NOT_TAKEN")) {
                holder.statusLabel.setText("Entry requested");
                holder.denyRow.setVisibility(View.VISIBLE);
                holder.approvedByText.setVisibility(View.GONE);
                holder.approveRow.setVisibility(View.GONE);
                holder.menuIcon.setVisibility(View.INVISIBLE);
                holder.statusIcon.setImageDrawable(holder.context.getResources().getDrawable(R.drawable.ic_assistant_photo));
            } else {
                holder.denyRow.setVisibility(View.GONE);
                holder.approvedByText.setVisibility(View.VISIBLE);

            }
        } else {
            // Denied rows drop reinvite, wrong-entry, menu and dividers. Only past rows set the
            // reinvite button back to visible, so a recycled denied holder keeps these hidden.
            holder.statusLabel.setText("Denied By : ");
            holder.statusIcon.setImageDrawable(holder.context.getResources().getDrawable(R.drawable.ic_cancel_black));
            holder.reinviteButton.setVisibility(View.GONE);
            holder.wrongEntryButton.setVisibility(View.GONE);
            holder.menuIcon.setVisibility(View.GONE);
            holder.topDivider.setVisibility(View.GONE);
            holder.bottomDivider.setVisibility(View.GONE);
        }

        // Resets the photo click to a no-op, so a recycled row does not keep the previous
        // visitor's preview.
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Same photo priority as current rows: profile picture, then a non-empty Person photo,
        // then a company logo.
        if (visitor.getVisitorProfile()!=null && !TextUtils.isEmpty(visitor.getVisitorProfile().getProfilePic())) {
            holder.companyIcon.setVisibility(View.VISIBLE);

            Glide.with(holder.context)
                    .setDefaultRequestOptions(new RequestOptions()
                            .error(R.drawable.ic_photo_placeholder)
                            .placeholder(R.drawable.ic_photo_placeholder))
                    .load(visitor.getVisitorProfile().getProfilePic())
                    .apply(RequestOptions.circleCropTransform())
                    .into(photo);
            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DoorUtilities.getInstance()
                            .showImagePreview(fragment.getActivity(), visitor.getVisitorProfile().getProfilePic());
                }
            });
        } else if (visitor.getVisitor() != null && visitor.getVisitor().getPhoto() != null && visitor.getVisitor().getPhoto().length() > 0) {
            holder.companyIcon.setVisibility(View.VISIBLE);
            Glide.with(holder.context)
                    .setDefaultRequestOptions(new RequestOptions()
                            .error(R.drawable.ic_photo_placeholder)
                            .placeholder(R.drawable.ic_photo_placeholder))
                    .load(visitor.getVisitor().getPhoto())
                    .apply(RequestOptions.circleCropTransform())
                    .into(photo);
            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DoorUtilities.getInstance()
                            .showImagePreview(fragment.getActivity(), visitor.getVisitor().getPhoto());
                }
            });
        } else {

            // With no photo, the default tap action is bound with an empty string before the logo
            // lookup.
            DoorUtilities.getInstance()
                    .bindDefaultTapAction("",
                            (BaseMediaActivity) fragment.getActivity(),
                            photo,
                            false);
            if (visitor.getCompany() != null) {
                boolean companyFound = false;
                for (NotifyGateRemoteConfig company : getRemoteConfigs(visitor)) {
                    if (company.getDisplayName().equalsIgnoreCase(visitor.getCompany())) {
                        Glide.with(holder.context)
                                .load(DoorUtilities.getInstance().getLogoBaseUrl() + company.getIconName())
                                .apply(RequestOptions.circleCropTransform()).into(photo);
                        companyFound = true;
                        holder.companyIcon.setVisibility(View.GONE);
                    }
                }
                if (!companyFound) {
                    Glide.with(holder.context)
                            .setDefaultRequestOptions(new RequestOptions()
                                    .error(R.drawable.ic_photo_placeholder)
                                    .placeholder(R.drawable.ic_photo_placeholder))
                            .load(R.drawable.ic_photo_placeholder)
                            .apply(RequestOptions.circleCropTransform())
                            .into(photo);
                    holder.companyIcon.setVisibility(View.VISIBLE);
                }
            }
        }

        // For guests, the call, reinvite and wrong-entry buttons get equal weight 1 and the first
        // button reads "Reinvite".
        if (visitor.getVisitorType().equalsIgnoreCase("Guest")) {
            holder.callButton.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1f
            );
            holder.reinviteButton.setLayoutParams(params);
            holder.wrongEntryButton.setLayoutParams(params);
            holder.callButton.setLayoutParams(params);
            holder.reinviteLabel.setText("Reinvite");


            // If either time is missing, a date is shown only for collected-state visits with a
            // creation time. It is formatted from the in time, or from the creation time when
            // there is no in time.
            holder.dateRow.setVisibility(View.VISIBLE);
            // Example: an in time with an out time of 0, collected non-null and a creation time
            // shows the in-time date. With an in time of 0 it shows the creation date instead.
            if (visitor.getInTime() == 0 || visitor.getOutTime() == 0
            ) {
                if (visitor.getCollected() != null
                        && visitor.getCreatedOn() != 0) {
                    String dt = formatTime(visitor.getInTime() != 0 ? visitor.getInTime() : visitor.getCreatedOn(), "dd MMM, yyyy");
                    holder.dateText.setText(dt);
                } else {
                    holder.dateRow.setVisibility(View.GONE);
                }
            } else if (formatTime(visitor.getInTime(), "dd/MM/yy")
                    .equalsIgnoreCase(formatTime(visitor.getOutTime(), "dd/MM/yy"))) {
                holder.statusRow.setVisibility(View.GONE);
                holder.timeRow.setVisibility(View.GONE);
                String dt = formatTime(visitor.getInTime(), "dd MMM, yyyy");
                holder.dateText.setText(dt);
            }
            // Denied guests always show the creation date, overriding what the branches above
            // chose.
            if (typeDenied == visitorListType){
                String dt = formatTime(visitor.getCreatedOn(), "dd MMM, yyyy");
                holder.dateText.setText(dt);
                holder.dateRow.setVisibility(View.VISIBLE);
            }

            // Reinvite builds a Contact from the visit name, or else the Person name, and at most
            // one phone. The contact is stored on the activity's reinviteContact, and
            // InviteGuestFragment is opened with isReInvite true.
            holder.reinviteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Contact contact = new Contact();
                    if (visitor.getVisitorName() != null) {
                        contact.setName(visitor.getVisitorName());
                    } else {
                        // This assumes a Person exists when the visit name is null. The phone is
                        // read from the Person when one exists.
                        contact.setName(visitor.getVisitor().getName());
                    }
                    ArrayList<String> phones = new ArrayList<>();
                    if (visitor.getVisitor() != null) {
                        phones.add(visitor.getVisitor().getPhone());
                    }
                    contact.setPhoneList(phones);
                    ((VisitorsActivity) fragment.getActivity()).reinviteContact = contact;
                    InviteGuestFragment inviteFragment = new InviteGuestFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isReInvite", true);
                    inviteFragment.setArguments(bundle);
                    ((VisitorsActivity) fragment.getActivity())
                            .showInviteGuest(inviteFragment);
                }
            });



            // Both times must be set to show the in and out times. Otherwise the time views, the
            // status row and the time row are all hidden. The block after this branch repeats the
            // same check for every type.
            if (visitor.getInTime() != 0
                    && visitor.getOutTime() != 0) {
                String inTime = formatTime(visitor.getInTime(), "hh:mma, dd MMM");
                String outTime = formatTime(visitor.getOutTime(), "hh:mma, dd MMM");

                holder.inTimeText.setText("In Time - " + inTime);
                holder.inTimeText.setVisibility(View.VISIBLE);
                holder.outTimeText.setText("Out Time - " + outTime);
                holder.outTimeText.setVisibility(View.VISIBLE);
                holder.timeIcon.setVisibility(View.VISIBLE);
                holder.statusRow.setVisibility(View.VISIBLE);
                holder.timeRow.setVisibility(View.VISIBLE);

            } else {
                holder.inTimeText.setVisibility(View.GONE);
                holder.outTimeText.setVisibility(View.GONE);
                holder.timeIcon.setVisibility(View.GONE);
                holder.statusRow.setVisibility(View.GONE);
                holder.timeRow.setVisibility(View.GONE);
            }
            if (visitor.getVehicleNo() != null && visitor.getVehicleNo().length() > 0) {
                holder.vehicleRow.setVisibility(View.VISIBLE);
                holder.vehicleNoText.setText(visitor.getVehicleNo());
            } else {
                holder.vehicleRow.setVisibility(View.GONE);
            }
        } else {    // visitors other than guests
            // For non-guests the buttons get weight 1 and the first button becomes "Give
            // Feedback".
            holder.callButton.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams paramsOne = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1.5f
            );

            LinearLayout.LayoutParams paramsTwo = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1f
            );


            holder.callButton.setLayoutParams(paramsTwo);
            holder.reinviteButton.setLayoutParams(paramsTwo);
            holder.wrongEntryButton.setLayoutParams(paramsTwo);
            holder.reinviteLabel.setText("Give Feedback");
            holder.reinviteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DoorUtilities.getInstance()
                            .logEventWithExtras("Visitors", "ReinviteVisitor",
                                    new HashMap<String, String>());
                    Bundle b = new Bundle();

                    // Looks up this visit in the session-wide visit map by id and passes the
                    // result, which may be null, together with the visitor to
                    // ServiceFeedbackDialogFragment, shown with an empty tag.
                    b.putParcelable("bundle_key", (Parcelable) SessionManager.apiClientHolder.getVisitMap().get(visitor.getId()));
                    b.putParcelable("bundleTitleKey", visitor);
                    ServiceFeedbackDialogFragment serviceFeedback=new ServiceFeedbackDialogFragment();
                    serviceFeedback.setArguments(b);
                    serviceFeedback.show(fragment.getActivity().getSupportFragmentManager(), "");
                }
            });
            // Denied non-guests set the creation date, but unlike guests they do not force the
            // date row visible.
            if (typeDenied == visitorListType){
                String dt = formatTime(visitor.getCreatedOn(), "dd MMM, yyyy");
                holder.dateText.setText(dt);
            }

        }

        // Applied to every type after the branches, so this decides the vehicle row even for
        // guests.
        if (visitor.getVehicleNo() != null && visitor.getVehicleNo().length() > 0) {
            holder.vehicleRow.setVisibility(View.VISIBLE);
            holder.vehicleNoText.setText(visitor.getVehicleNo());
        } else {
            holder.vehicleRow.setVisibility(View.GONE);
        }

        // Shared time block that overrides the guest branch. With collected set and a creation
        // time, only the in-time text is rewritten from the creation time and the time row is
        // hidden, while the other views keep their state.
        if (visitor.getInTime() != 0
                && visitor.getOutTime() != 0) {
            String inTime = formatTime(visitor.getInTime(), "hh:mma, dd MMM");
            String outTime = formatTime(visitor.getOutTime(), "hh:mma, dd MMM");

            holder.inTimeText.setText("In Time - " + inTime);
            holder.inTimeText.setVisibility(View.VISIBLE);
            holder.outTimeText.setText("Out Time - " + outTime);
            holder.outTimeText.setVisibility(View.VISIBLE);
            holder.timeIcon.setVisibility(View.VISIBLE);
            holder.statusRow.setVisibility(View.VISIBLE);
            holder.timeRow.setVisibility(View.VISIBLE);
        } else if(visitor.getCollected()!=null &&
                visitor.getCreatedOn() != 0){
            String date = formatTime(visitor.getCreatedOn(), "dd MMM, yyyy");
            String inTime = formatTime(visitor.getCreatedOn(), "hh:mma, dd MMM");
            holder.inTimeText.setText("In Time - " + inTime);
            holder.timeRow.setVisibility(View.GONE);
        } else {
            holder.inTimeText.setVisibility(View.GONE);
            holder.outTimeText.setVisibility(View.GONE);
            holder.timeIcon.setVisibility(View.GONE);
            holder.statusRow.setVisibility(View.GONE);
            holder.timeRow.setVisibility(View.GONE);
        }

        // Denied rows with a last-updated time reuse the in-time label for it and show the status
        // row without the time row.
        if (typeDenied == visitorListType
                && visitor.getLastUpdatedOn() != 0){
            String inTime = formatTime(visitor.getLastUpdatedOn(), "hh:mma, dd MMM");
            holder.inTimeText.setText("In Time - " + inTime);
            holder.timeIcon.setVisibility(View.VISIBLE);
            holder.inTimeText.setVisibility(View.VISIBLE);
            holder.statusRow.setVisibility(View.VISIBLE);
            holder.timeRow.setVisibility(View.GONE);
        }

        // The first button, reinvite for guests and feedback for others, is hidden when feedback
        // is not requested, and shown again only on past rows.
        if (!visitor.isAskFeedback())
            holder.reinviteButton.setVisibility(View.GONE);
        else if (typePast == visitorListType)
            holder.reinviteButton.setVisibility(View.VISIBLE);

        // Hands the call to the host cast as CallActionHost and needs a non-empty Person phone.
        // Otherwise it shows an alert.
        holder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DoorUtilities.getInstance()
                        .logEventWithExtras("Visitors", "Call-pastVisitor", new HashMap<String, String>());
                if (visitor != null && visitor.getVisitor() != null && visitor.getVisitor().getPhone() != null
                        && visitor.getVisitor().getPhone().length() > 0) {
                    ((CallActionHost) fragment).doCall(visitor.getVisitor().getPhone());
                } else {
                    DoorUtilities.getInstance().showUniqueAlert("Phone Number Not Available", holder.context);
                }
            }
        });
        // Wrong entry on past rows goes through the same confirmation dialog as on current rows.
        holder.wrongEntryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmWrongEntry(visitor);
                DoorUtilities.getInstance()
                        .logEventWithExtras("Visitors", "WrongEntry-pastVisitor",
                                new HashMap<String, String>());
            }
        });

        // Security and DENIED_FINAL, in any letter case, show the trimmed guard name with "
        // (Security)". Pre_Approved shows the name as is. Other types show the approver's name
        // when there is one, otherwise "--".
        if (visitor.getApprovalType().equalsIgnoreCase("Security")
                ||( visitor.getApprovalType()!=null && visitor.getApprovalType().equalsIgnoreCase("DENIED_FINAL"))) {
            holder.approvedByText.setText(visitor.getApprovedBy().getName().trim() + " (Security)");
        } else if (visitor.getApprovalType().equalsIgnoreCase("Pre_Approved")) {
            holder.approvedByText.setText(visitor.getApprovedBy().getName());
        } else if (visitor.getApprovedBy() != null && visitor.getApprovedBy().getName() != null) {
            holder.approvedByText.setText(visitor.getApprovedBy().getName());
        } else {
            holder.approvedByText.setText("--");
        }

        // The collected icon is updated only on past rows. Denied rows leave it in whatever state
        // the holder already had.
        if (typePast == visitorListType) {
            if (visitor.getCollected() != null && visitor.getCollected()) {
                holder.collectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.collectedIcon.setVisibility(View.GONE);
            }
        }

        // Same health display as current rows, using this holder's temperature row and temperature
        // text.
        if (visitor.getVisitorWearMask()!=null ||
                !TextUtils.isEmpty(visitor.getVisitorTemperature())||
                !TextUtils.isEmpty(visitor.getVisitorHealthValue())) {
            holder.healthRow.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(visitor.getVisitorTemperature()) &&
                    !"NA".equalsIgnoreCase(visitor.getVisitorTemperature())) {
                holder.tempRow.setVisibility(View.VISIBLE);
                holder.tempText.setText(String.format("%s : %s",DoorUtilities.getInstance().getScaleTypeLabel(), visitor.getVisitorTemperature()));
            } else {
                holder.tempText.setText(String.format("%s : %s",DoorUtilities.getInstance().getScaleTypeLabel(), "NA"));
            }
            if (visitor.getVisitorWearMask()!=null) {
                holder.maskText.setText(String.format(":"));
                holder.maskRow.setVisibility(View.VISIBLE);
                holder.maskIcon.setVisibility(View.VISIBLE);
                if (visitor.getVisitorWearMask()) {
                    holder.maskIcon.setImageResource(R.drawable.mask_green);
                    holder.maskIcon.setColorFilter(ContextCompat.getColor(holder.context, R.color.green)
                            , PorterDuff.Mode.SRC_IN);
                } else {
                    holder.maskIcon.setImageResource(R.drawable.mask_red);
                    holder.maskIcon.setColorFilter(ContextCompat.getColor(holder.context, R.color.maroon)
                            , PorterDuff.Mode.SRC_IN);
                }
            } else {
                holder.maskText.setText(String.format(": NA"));
                holder.maskIcon.setVisibility(View.GONE);
            }
            String healthStr=visitor.getVisitorHealthValue();
            if (TextUtils.isEmpty(healthStr)) {
                holder.healthContainer.setVisibility(View.GONE);
            } else {
                holder.healthContainer.setVisibility(View.VISIBLE);
                HealthCheckView healthCheckView = new HealthCheckView(holder.itemView.getContext());
                HealthCheckView.HealthStatus healthStatusData = healthCheckView.getStatus(healthStr);
                holder.healthIcon.setColorFilter(healthStatusData.getColor());
                holder.healthText.setText(healthStatusData.getLabel());
            }
        } else {
            holder.healthRow.setVisibility(View.GONE);
        }
    }

    /**
     * Asks before marking a wrong entry. When an approver name exists, the message reads, for
     * example, "N was approved by A (Security). Are you sure it is a wrong entry ?", otherwise it
     * uses the shorter question. Yes posts INCORRECT and then closes the dialog.
     */
    private void confirmWrongEntry(final Visitor visitor) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        String visitorName = visitor.getVisitorName();
        // The Person name is used only when the visit name is null. An empty visit name is kept as
        // it is.
        if (visitorName == null && visitor.getVisitor() != null) {
            visitorName = visitor.getVisitor().getName();
        }
        // Only a Security approval adds the " (Security)" suffix. The other two branches produce
        // the same plain name. A missing approver gives "", which selects the generic message.
        boolean visitorApprovalType = visitor.getApprovalType().equalsIgnoreCase("Security");
        String approved;
        if (visitorApprovalType) {
            if (visitor.getApprovedBy() != null) {
                approved = visitor.getApprovedBy().getName().trim() + " (Security)";
            } else {
                approved = "";
            }
        } else if (visitor.getApprovalType().equalsIgnoreCase("Pre_Approved")) {
            if (visitor.getApprovedBy() != null) {
                approved = visitor.getApprovedBy().getName();
            } else {
                approved = "";
            }
        } else {
            if (visitor.getApprovedBy() != null) {
                approved = visitor.getApprovedBy().getName();
            } else {
                approved = "";
            }
        }

        if (!TextUtils.isEmpty(approved)) {
            builder.setMessage(visitorName + " was approved by " + approved + ". Are you sure it is a wrong entry ?");
        } else {
            builder.setMessage("Are you sure it is a wrong entry ?");
        }
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Uses the fragment's context both for the request and for the toasts in its
                // listener.
                markIncorrectEntry(visitor.getId(), fragment.getContext());
                dialogInterface.cancel();

            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });

        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Posts status "false" for the visit to the update endpoint. On success it toasts the Person
     * name, else the company, else a generic text, then reloads every list. The error handler does
     * nothing.
     */
    private void cancelInvitation(final Visitor visitor, final Context context) {
        ResponseListener listener = new ResponseListener<Response>() {

            @Override
            public void onError(VolleyError volleyError) {

            }

            @Override
            public void onSuccess(Response response) {
                AppLogger.debug("Morgan", "onSuccess: " + response.toString());
                String visitorName = "";
                // Any exception while reading the Person name, such as a missing Person, leaves
                // the name empty, so the toast falls back to the company.
                try {
                    visitorName = visitor.getVisitor().getName();
                } catch (Exception ex) {

                }
                if (visitorName != null && visitorName.length() > 0) {
                    DoorUtilities.getInstance().showUniqueToast(context.getResources().getString(R.string.invitation_cancelled) + visitorName, context);
                } else if (visitor.getCompany() != null && visitor.getCompany().length() > 0) {
                    DoorUtilities.getInstance().showUniqueToast(context.getResources().getString(R.string.invitation_cancelled) + visitor.getCompany(), context);
                } else {
                    DoorUtilities.getInstance().showUniqueToast("Invitation Cancelled", context);
                }
                ((VisitorsActivity) fragment.getActivity()).loadVisitors(null);
            }
        };
        Map<String, String> body = new HashMap<>();
        body.put("visitId", visitor.getId());
        // The status value is sent as the string "false", since the body is a string-to-string
        // map.
        body.put("status", "false");
        ApiRequest<Response> apiRequest = new ApiRequest<>(ApiUrls.BASE_URL + "api/v1/secured/visit/update", body, Request.Method.POST, listener, Response.class);
        apiRequest.execute();
    }

    /**
     * Appends to the shared list and redraws every row rather than only the new range.
     */
    public void addVisitors(List visits) {
        visitors.addAll(visits);
        notifyDataSetChanged();
    }

    /**
     * Empties the caller's own list, since it is held without a copy, then redraws.
     */
    public void clearVisitors() {
        this.visitors.clear();
        notifyDataSetChanged();
    }


    //expected visitor
    public class ExpectedVisitorViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each holder keeps its row's context, used for Glide, colours, intents and alerts. The
         * binding code uses these field names, and the constructor shows which layout id each one
         * comes from.
         */
        public Context context;
        public ImageView photoView, menuIcon, whatsappButton;
        public TextView nameText, inTimeText, outTimeText, dateText, subTypeText;
        public RelativeLayout statusRow;
        public LinearLayout timeRow;
        public LinearLayout callButton;
        public ImageView actionIcon;

        public LinearLayout vehicleRow;
        public TextView vehicleNoText;

        public LinearLayout shareButton, rescheduleButton, rescheduleCabButton;
        ImageView profileBadge;
        TextView entryRequestedText;

        /**
         * Looks up each view once when the holder is created. The casts fail if
         * item_expected_visitor declares a different view class for an id.
         */
        public ExpectedVisitorViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            photoView = (ImageView) itemView.findViewById(R.id.photo);
            menuIcon = (ImageView) itemView.findViewById(R.id.menuIcon);
            whatsappButton = (ImageView) itemView.findViewById(R.id.chat_icon);
            nameText = (TextView) itemView.findViewById(R.id.name);
            inTimeText = (TextView) itemView.findViewById(R.id.templey_contact);
            outTimeText = (TextView) itemView.findViewById(R.id.bloodGroup);
            dateText = (TextView) itemView.findViewById(R.id.textUploadDate);
            subTypeText = (TextView) itemView.findViewById(R.id.helpType);
            statusRow = (RelativeLayout) itemView.findViewById(R.id.rlColl);
            timeRow = (LinearLayout) itemView.findViewById(R.id.timeRow);
            callButton = (LinearLayout) itemView.findViewById(R.id.callButton);
            actionIcon = (ImageView) itemView.findViewById(R.id.action_icon);
            vehicleRow = (LinearLayout) itemView.findViewById(R.id.vehicle_container);
            vehicleNoText = (TextView) itemView.findViewById(R.id.vehicle_no);
            shareButton = (LinearLayout) itemView.findViewById(R.id.share_icon);
            rescheduleCabButton = (LinearLayout) itemView.findViewById(R.id.reschedule_cabButton);
            rescheduleButton = (LinearLayout) itemView.findViewById(R.id.reschedule_button);
            profileBadge = (ImageView) itemView.findViewById(R.id.company_img);
            entryRequestedText = (TextView) itemView.findViewById(R.id.guest_status);
        }
    }

    //past visitor
    public class PastVisitorViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shared by past and denied rows, so every view that one mode hides must be set again by
         * the other mode when a holder is reused.
         */
        public Context context;
        public ImageView photoView, menuIcon;
        public TextView nameText, inTimeText, outTimeText, dateText, approvedByText,
                subTypeText;
        public RelativeLayout statusRow;
        public LinearLayout timeRow;
        public RelativeLayout dateRow;
        public LinearLayout reinviteButton, callButton, wrongEntryButton;
        public TextView reinviteLabel;
        public LinearLayout vehicleRow;
        public TextView vehicleNoText;
        public ImageView timeIcon, companyIcon, vehicleIcon;
        public TextView statusLabel;
        public View topDivider;
        public View bottomDivider;
        ImageView statusIcon;
        ImageView collectedIcon;
        ImageView maskIcon;
        TextView tempText;
        LinearLayout healthRow;
        RelativeLayout maskRow;
        RelativeLayout tempRow;
        TextView maskText;
        LinearLayout healthContainer;
        ImageView healthIcon;
        TextView healthText;

        TextView feedbackText;

        LinearLayout approveRow;
        LinearLayout denyRow;

        /**
         * Note the id mapping: approveRow comes from R.id.row_buttons and vehicleIcon from
         * R.id.profileBadge. Binding code goes by the field names.
         */
        public PastVisitorViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            photoView = (ImageView) itemView.findViewById(R.id.photo);
            menuIcon = (ImageView) itemView.findViewById(R.id.menuIcon);
            nameText = (TextView) itemView.findViewById(R.id.name);
            inTimeText = (TextView) itemView.findViewById(R.id.templey_contact);
            outTimeText = (TextView) itemView.findViewById(R.id.bloodGroup);
            dateText = (TextView) itemView.findViewById(R.id.textUploadDate);
            approvedByText = (TextView) itemView.findViewById(R.id.visitor_approved_by);
            subTypeText = (TextView) itemView.findViewById(R.id.helpType);
            statusRow = (RelativeLayout) itemView.findViewById(R.id.rlColl);
            timeRow = (LinearLayout) itemView.findViewById(R.id.timeRow);
            dateRow = (RelativeLayout) itemView.findViewById(R.id.rlUploadDate);
            reinviteButton = (LinearLayout) itemView.findViewById(R.id.re_invite);
            callButton = (LinearLayout) itemView.findViewById(R.id.callButton);
            wrongEntryButton = (LinearLayout) itemView.findViewById(R.id.wrong_entry_button);
            reinviteLabel = (TextView) itemView.findViewById(R.id.reinviteLabel);
            vehicleRow = (LinearLayout) itemView.findViewById(R.id.vehicle_container);
            vehicleNoText = (TextView) itemView.findViewById(R.id.vehicle_no);
            timeIcon = (ImageView) itemView.findViewById(R.id.time_icon);
            companyIcon = (ImageView) itemView.findViewById(R.id.company_img);
            statusLabel = (TextView) itemView.findViewById(R.id.approve_tv);
            topDivider = itemView.findViewById(R.id.divider_top);
            bottomDivider = itemView.findViewById(R.id.divider_bottom);
            vehicleIcon = (ImageView) itemView.findViewById(R.id.profileBadge);
            statusIcon = (ImageView) itemView.findViewById(R.id.approval_icon);
            collectedIcon = (ImageView) itemView.findViewById(R.id.collected_icon);
            maskIcon = (ImageView) itemView.findViewById(R.id.ic_mask);
            tempText = (TextView) itemView.findViewById(R.id.temp_value);
            healthRow = (LinearLayout) itemView.findViewById(R.id.health_container);
            maskRow = (RelativeLayout) itemView.findViewById(R.id.rlMask);
            tempRow = (RelativeLayout) itemView.findViewById(R.id.rlTemp);
            maskText = (TextView) itemView.findViewById(R.id.mask_value);
            healthContainer = (LinearLayout) itemView.findViewById(R.id.health_status_container);
            healthIcon = (ImageView) itemView.findViewById(R.id.health_status);
            healthText = (TextView) itemView.findViewById(R.id.health_status_text);
            feedbackText = itemView.findViewById(R.id.feedback_textview);
            approveRow = itemView.findViewById(R.id.row_buttons);
            denyRow = itemView.findViewById(R.id.row_deny);
        }
    }

    //current visitor
    public class CurrentVisitorViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the current-row views, including the approve/deny controls and the action-taken
         * indicator that the approve and deny handlers toggle directly.
         */
        public Context context;
        public ImageView photo, menuIcon;
        public TextView nameText, timeText, statusText, dateText, subTypeText;
        public RelativeLayout entryRow;
        public LinearLayout timeRow;
        public RelativeLayout dateRow;
        public LinearLayout notifyPassButton, callButton, wrongEntryButton;
        public TextView approvedByLabel, approvedByText;
        public TextView vehicleNoText;
        public LinearLayout vehicleContainer;
        public ImageView companyIcon, vehicleIcon;
        public RelativeLayout messageRow;
        LinearLayout approvalRow;
        public TextView messageText;
        ImageView approvalIcon;

        ImageView maskIcon;
        TextView temperatureText;
        LinearLayout healthRow;
        RelativeLayout maskRow, temperatureRow;
        TextView maskText;
        LinearLayout actionButtons;
        LinearLayout denyButton;
        LinearLayout approveButton;
        LinearLayout actionTakenIndicator;
        LinearLayout healthContainer;
        ImageView healthIcon;
        TextView healthText;
        LinearLayout approveRow;

        /**
         * Here R.id.row_buttons feeds actionButtons, while approveRow comes from
         * R.id.linearLayout, unlike the past holder's mapping.
         */
        public CurrentVisitorViewHolder(View itemView) {
            super(itemView);

            context = itemView.getContext();
            photo = (ImageView) itemView.findViewById(R.id.photo);
            menuIcon = (ImageView) itemView.findViewById(R.id.menuIcon);
            nameText = (TextView) itemView.findViewById(R.id.name);
            timeText = (TextView) itemView.findViewById(R.id.templey_contact);
            statusText = (TextView) itemView.findViewById(R.id.bloodGroup);
            dateText = (TextView) itemView.findViewById(R.id.textUploadDate);
            subTypeText = (TextView) itemView.findViewById(R.id.helpType);
            entryRow = (RelativeLayout) itemView.findViewById(R.id.rlColl);
            timeRow = (LinearLayout) itemView.findViewById(R.id.timeRow);
            dateRow = (RelativeLayout) itemView.findViewById(R.id.rlUploadDate);
            notifyPassButton = (LinearLayout) itemView.findViewById(R.id.notify_gate_btn);
            callButton = (LinearLayout) itemView.findViewById(R.id.callButton);
            wrongEntryButton = (LinearLayout) itemView.findViewById(R.id.wrong_entry_layout);
            approvedByLabel = (TextView) itemView.findViewById(R.id.approve_tv);
            approvedByText = (TextView) itemView.findViewById(R.id.visitor_approved_by);
            vehicleNoText = (TextView) itemView.findViewById(R.id.vehicle_no);
            vehicleContainer = (LinearLayout) itemView.findViewById(R.id.vehicle_container);
            companyIcon = (ImageView) itemView.findViewById(R.id.company_img);
            vehicleIcon = (ImageView) itemView.findViewById(R.id.profileBadge);
            messageRow = (RelativeLayout) itemView.findViewById(R.id.rlEntry);
            approvalRow = (LinearLayout) itemView.findViewById(R.id.row_approve_display);
            messageText = (TextView) itemView.findViewById(R.id.message_tv);
            approvalIcon = (ImageView) itemView.findViewById(R.id.approval_icon);

            maskIcon = (ImageView) itemView.findViewById(R.id.ic_mask);
            temperatureText = (TextView) itemView.findViewById(R.id.temp_value);
            healthRow = (LinearLayout) itemView.findViewById(R.id.health_container);
            maskRow = (RelativeLayout) itemView.findViewById(R.id.rlMask);
            temperatureRow = (RelativeLayout) itemView.findViewById(R.id.rlTemp);
            maskText = (TextView) itemView.findViewById(R.id.mask_value);
            healthContainer = (LinearLayout) itemView.findViewById(R.id.health_status_container);
            healthIcon = (ImageView) itemView.findViewById(R.id.health_status);
            healthText = (TextView) itemView.findViewById(R.id.health_status_text);
            approveRow = (LinearLayout) itemView.findViewById(R.id.linearLayout);
            actionButtons = (LinearLayout) itemView.findViewById(R.id.row_buttons);
            approveButton = (LinearLayout) itemView.findViewById(R.id.approve_button1);
            denyButton = (LinearLayout) itemView.findViewById(R.id.deny_button);
            actionTakenIndicator = (LinearLayout) itemView.findViewById(R.id.action_taken_indicator);
        }
    }

    /**
     * Current rows report "DENIED" or "RESIDENT" as checkinType, the visit id, the visitor and the
     * binding position at click time, which can be -1.
     */
    public interface ApproveClickListener {
        void onApproveClick(String checkinType, String id, Visitor visitor, int adapterPosition);
    }

    // Read by the listener classes split out of this adapter.
    static PopupMenu getPopupMenuOf(VisitorAdapter2 adapter) {
        return adapter.popupMenu;
    }

    /**
     * Lets outside listener classes replace the shared popup that getPopupMenu returns.
     */
    static void setPopupMenuOf(VisitorAdapter2 adapter, PopupMenu popupMenu) {
        adapter.popupMenu = popupMenu;
    }

    /**
     * Gives outside listeners the host fragment, from which they reach the activity.
     */
    static SuperFragment getFragmentOf(VisitorAdapter2 adapter) {
        return adapter.fragment;
    }

    /**
     * Same formatting as formatTime: a new SimpleDateFormat with the default locale and time zone
     * on each call.
     */
    static String formatTimeOf(VisitorAdapter2 adapter, long time, String dateFormat) {
        return adapter.formatTime(time, dateFormat);
    }

    /**
     * Lets outside listeners post the cancellation. The list reloads on success.
     */
    static void cancelInvitationFor(VisitorAdapter2 adapter, Visitor visitor, Context context) {
        adapter.cancelInvitation(visitor, context);
    }

    /** The rows play no media, so there is no player for the screen to pause. */
    public MediaPlayer getPlayer() {
        return null;
    }
}

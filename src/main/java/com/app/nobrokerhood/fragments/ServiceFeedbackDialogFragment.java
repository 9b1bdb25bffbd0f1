/*
 * Shows a dialog for rating one visitor passed in the arguments. It fills the name, a tinted type
 * badge and a photo or company logo from that visitor, and pre-fills the stars and text when an
 * earlier review was passed. The star listener keeps the chosen whole-star value in
 * selectedRating. Submit builds a form from the visitor, the session apartment and the typed
 * review and posts it to the rating endpoint, or shows an alert when the rating is zero. On a
 * success status the returned rating goes into the session's rating map keyed by visit id, and any
 * server response or error dismisses the dialog.
 */
package com.app.nobrokerhood.fragments;

import app.session.SessionManager;

import imaging.ImageRequestOptions;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.PromotionBaseActivity;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.models.NotifyGateRemoteConfig;
import com.app.nobrokerhood.models.RatingModelWrapper;
import com.app.nobrokerhood.models.ReviewList;
import com.app.nobrokerhood.models.Visitor;
import com.app.nobrokerhood.models.VisitorProfile;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import network.ResponseListener;
import app.util.ApiRequest;
import app.util.ApiUrls;
import util.AppHelper;
import util.AppLogger;

public class ServiceFeedbackDialogFragment extends DialogFragment implements View.OnClickListener {
    private RelativeLayout giveFeedbackRelativeLayout;
    private ImageView closeImageView,feedbackImageViewUser;
    private TextView feedbackNameTextView;
    private TextView feedbackHelpTypeTextView;
    private EditText feedbackEditText;
    private TextView submitFeedbackTextView;
    private RatingBar dialogRatingBar;
    private ReviewList reviewList;
    private Visitor visitor;
    /**
     * Whole stars only: the listener casts the float, so 3.5 becomes 3. It stays 0 until the bar
     * reports a change, and a 0 blocks submission.
     */
    private int selectedRating;

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full width with wrapped height, and a transparent window background so only the
            // layout's own background shows.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visitor_service_feedback_dialog_fragment, container, false);

        // The visitor argument is required, because it is dereferenced below without a null check;
        // the review argument is optional.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            visitor = bundle.getParcelable("bundleTitleKey");
            reviewList = bundle.getParcelable("bundle_key");
        }
        giveFeedbackRelativeLayout = (RelativeLayout) view.findViewById(R.id.rl_give_feedback);
        feedbackNameTextView = (TextView) view.findViewById(R.id.tv_feedback_name);
        feedbackHelpTypeTextView = (TextView) view.findViewById(R.id.tv_feedback_help_type);
        feedbackEditText = (EditText) view.findViewById(R.id.et_feedback);
        submitFeedbackTextView = (TextView) view.findViewById(R.id.submit_feedback_tv);
        dialogRatingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        closeImageView = (ImageView) view.findViewById(R.id.cancel_feedback_iv);
        feedbackImageViewUser = (ImageView) view.findViewById(R.id.feedback_iv_user);
        // The badge shows the upper-cased display name of the sub-type when there is one, else the
        // raw visitor type.
        feedbackHelpTypeTextView.setText(!TextUtils.isEmpty(visitor.getVisitorSubType())? AppHelper.getInstance2().getTypeDisplayName(visitor.getVisitorSubType()).toUpperCase():visitor.getVisitorType());
        GradientDrawable typeDrawable = (GradientDrawable) feedbackHelpTypeTextView.getBackground();
        // The same type or sub-type picks the badge fill color, and setTextViewDrawableColor then
        // tints the background with that color again.
        typeDrawable.setColor(AppHelper.getRoleColor(!TextUtils.isEmpty(visitor.getVisitorSubType())?visitor.getVisitorSubType().toUpperCase(Locale.ROOT):visitor.getVisitorType().toUpperCase(Locale.ROOT), getContext()));
        setTextViewDrawableColor(feedbackHelpTypeTextView);
        // Uses the visitor name, or else the nested visitor's name, then puts the company in
        // front. Example: company "X" and name "Y" give "X, Y"; a company with no name gives "X".
        String feedbacknameText="";
        if(!TextUtils.isEmpty(visitor.getVisitorName())){
            feedbacknameText=visitor.getVisitorName();
        }else if(visitor.getVisitor()!=null && !TextUtils.isEmpty(visitor.getVisitor().getName())){
            feedbacknameText=visitor.getVisitor().getName();
        }
        if (visitor.getCompany() != null && visitor.getCompany().length() > 0 && !TextUtils.isEmpty(feedbacknameText)) {
            feedbacknameText = visitor.getCompany() +", "+feedbacknameText;
        }else if(!TextUtils.isEmpty(visitor.getCompany())){
            feedbacknameText = visitor.getCompany();
        }
        feedbackNameTextView.setText(feedbacknameText);
        String company = visitor.getCompany();
        String visitorType = visitor.getVisitorType();
        // The display name is upper-cased because getCompanyList matches only the exact values
        // "CAB" and "DELIVERY".
        visitorType = !TextUtils.isEmpty(visitorType)? AppHelper.getInstance2().getTypeDisplayName(visitorType).toUpperCase():visitorType;
        setProfileImage(company,visitorType);
        giveFeedbackRelativeLayout.setOnClickListener(this);
        closeImageView.setOnClickListener(this);
        submitFeedbackTextView.setOnClickListener(this);
        // The listener is attached before the pre-fill below, so a setRating that changes the
        // value also reaches selectedRating.
        initRatingBarChangeListener();
        if (reviewList != null) {
            dialogRatingBar.setRating((float) reviewList.getRating());
            feedbackEditText.setText(reviewList.getReview());
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the outer layout closes the dialog just like the close icon.
            case R.id.rl_give_feedback:
            case R.id.cancel_feedback_iv:
                this.dismiss();
                break;
            case R.id.submit_feedback_tv:
                // Submit does nothing when the arguments held no visitor.
                if (visitor != null) {
                    addRating(visitor);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Returns an empty list for any type other than "CAB" or "DELIVERY". The type must not be
     * null; setProfileImage checks this before calling.
     */
    private List<NotifyGateRemoteConfig> getCompanyList(String type) {
        List<NotifyGateRemoteConfig> list = new ArrayList<>();
        if (type.equals("CAB")) {
            list = AppHelper.getInstance2().getCabCompanyList();
        } else if (type.equals("DELIVERY")) {
            list = AppHelper.getInstance2().getDeliveryCompanies();
        }
        return list;
    }

    private void initRatingBarChangeListener() {

        dialogRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                selectedRating = (int) rating;
                AppLogger.logWarning("Devon", "onRatingChanged: " + selectedRating);

            }
        });
    }

    /**
     * Tries the profile picture, then the nested visitor's photo, then a company logo, then the
     * home icon. The first two also bind the default tap action to the same image URL.
     */
    private void setProfileImage(String company, String visitorType) {
        VisitorProfile visitorProfile = visitor.getVisitorProfile();
        if (visitorProfile != null && !TextUtils.isEmpty(visitor.getVisitorProfile().getProfilePic())) {
            Glide.with(this).applyDefaultRequestOptions(new ImageRequestOptions().placeholder(R.drawable.ic_home).error(R.drawable.ic_home))
                    .load(visitor.getVisitorProfile().getProfilePic()).apply(ImageRequestOptions.defaultOptions()).into(feedbackImageViewUser);
            AppHelper.getInstance2().bindDefaultTapAction(visitor.getVisitorProfile().getProfilePic(), (PromotionBaseActivity) getActivity(), feedbackImageViewUser, true);

        } else if (visitor.getVisitor() != null && visitor.getVisitor().getPhoto() != null && visitor.getVisitor().getPhoto().length() > 0) {
            Glide.with(this).applyDefaultRequestOptions(new ImageRequestOptions().placeholder(R.drawable.ic_home).error(R.drawable.ic_home))
                    .load(visitor.getVisitor().getPhoto()).apply(ImageRequestOptions.defaultOptions()).into(feedbackImageViewUser);
            AppHelper.getInstance2().bindDefaultTapAction(visitor.getVisitor().getPhoto(), (PromotionBaseActivity) getActivity(), feedbackImageViewUser, true);
        } else {


            if (company != null && !TextUtils.isEmpty(company) && visitorType != null && !TextUtils.isEmpty(visitorType)) {
                boolean isAdded = false;
                // Company names are compared ignoring case. The loop does not stop at the first
                // match, so when several entries match, each one loads into the same view.
                for (NotifyGateRemoteConfig notifyGateRemoteConfig : getCompanyList(visitorType)) {
                    if (notifyGateRemoteConfig.getDisplayName().equalsIgnoreCase(company)) {
                        isAdded = true;
                        Glide.with(this).load(AppHelper.getInstance2().getLogoBaseUrl() + notifyGateRemoteConfig.getIconName()).apply(ImageRequestOptions.defaultOptions()).into(feedbackImageViewUser);

                    }
                }
                // With no matching company, the home icon is loaded; the same happens when company
                // or type is empty.
                if (!isAdded) {
                    Glide.with(this).applyDefaultRequestOptions(new ImageRequestOptions().placeholder(R.drawable.ic_home).error(R.drawable.ic_home))
                            .load(R.drawable.ic_home).apply(ImageRequestOptions.defaultOptions()).into(feedbackImageViewUser);

                }


            } else {
                Glide.with(this).applyDefaultRequestOptions(new ImageRequestOptions().placeholder(R.drawable.ic_home).error(R.drawable.ic_home))
                        .load(R.drawable.ic_home).apply(ImageRequestOptions.defaultOptions()).into(feedbackImageViewUser);

            }
        }
    }
    private void setTextViewDrawableColor(TextView textView) {
        if (textView.getBackground() != null) {
            // SRC_IN replaces the background's color but keeps its shape, using the same role
            // color chosen for the badge fill.
            textView.getBackground().setColorFilter(new PorterDuffColorFilter(AppHelper.getRoleColor(!TextUtils.isEmpty(visitor.getVisitorSubType())?visitor.getVisitorSubType().toUpperCase(Locale.ROOT):visitor.getVisitorType().toUpperCase(Locale.ROOT), getContext()), PorterDuff.Mode.SRC_IN));
        }
    }

    /**
     * Sends the rating form for the given visitor. The listener dismisses the dialog on any server
     * reply or network error, but a zero rating only shows an alert and keeps the dialog open.
     */
    public void addRating(Visitor visitor) {
        ResponseListener responseListener = new ResponseListener<RatingModelWrapper>() {
            @Override
            public void onSuccess(RatingModelWrapper response) {
                // A status of 1 means success and 0 shows the server's message; a null response or
                // any other status dismisses with no message.
                if (response != null && response.getSts() == 1) {
                    AppLogger.logWarning("Devon", "onSuccess: " + response.toString());
                    //Rating added successfully
                    //update visit object with the received rating
                    SessionManager.instance.getVisitorRatings().put(visitor.getId(), response.getData().getVisitorRating());
                    AppHelper.getInstance2().showUniqueToast(getString(R.string.generic_success), DoorAppController.getInstance());
                } else if (response != null && response.getSts() == 0) {
                    AppHelper.getInstance2().showUniqueAlert(response.getMsg(), DoorAppController.getInstance());
                }
                dismiss();
            }

            @Override
            public void onError(VolleyError error) {
                dismiss();
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("relationshipSubType", visitor.getVisitorType());
        // Sent as a decimal string, for example 4 becomes "4"; the zero check below compares with
        // this string.
        params.put("rating", selectedRating + "");
        params.put("review", feedbackEditText.getText().toString().trim());
        // The provided-to details are only added when a nested visitor is present.
        if (visitor.getVisitor() != null) {
            params.put("providedToId", visitor.getVisitor().getId());
            params.put("providedToPhone",visitor.getVisitor().getPhone());
        }
        SessionManager sessionManager = SessionManager.instance;
        // The apartment id is sent only when the session has an apartment selected.
        if (sessionManager.getApartment() != null) {
            params.put("apartmentId", sessionManager.getApartment().getId());
        }
        // The visitor's own id is sent as visitId and is also the key used for the session rating
        // map on success.
        params.put("visitId", visitor.getId());

        // A rating of "0" means no star was chosen. The alert adds the visitor name, or "NA" when
        // the name is null, and no request is sent.
        if (!TextUtils.isEmpty(params.get("rating")) && params.get("rating").equalsIgnoreCase("0")) {
            String userName = "";
            if (visitor.getVisitorName() != null) {
                userName = visitor.getVisitorName();
            } else {
                userName = "NA";
            }
            AppHelper.getInstance2().showUniqueAlert(String.format("%s %s", getString(R.string.error_rating), userName), DoorAppController.getInstance());
        } else {
            // Posts the form to the rating endpoint with a "Please wait..." title and the host's
            // fragment manager; the response is parsed as RatingModelWrapper.
            ApiRequest apiRequest = new ApiRequest(ApiUrls.baseUrl + "api/v1/rating/secured/resident/visitor/add", params, 1, responseListener, RatingModelWrapper.class);
            apiRequest.executeWithTitle("Please wait...", getActivity().getSupportFragmentManager());
        }

    }

}

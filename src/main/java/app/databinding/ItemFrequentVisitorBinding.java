/*
 * Holds direct references to the twenty-six views of one expected-visitor row, so code that fills
 * the row does no repeated lookups. inflate builds the row view unattached and hands it to bind.
 * bind looks up every ID in IDS in order and fails on the first one that is absent. The private
 * constructor then casts each found view by its position. IDS and the constructor's indices form
 * one contract: entry k of IDS must be the ID of the view stored from views[k].
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.nobrokerhood.R;

/**
 * View binding of item_frequent_visitor, a pass row of the expected visitors list: the visitor,
 * the visit's date, days and vehicle, the pause/resume strip and the row's action buttons.
 */
public final class ItemFrequentVisitorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivVisitorPhoto;

  @NonNull
  public final ImageView ivCompanyLogo;

  @NonNull
  public final TextView tvVisitorName;

  @NonNull
  public final TextView tvVisitorType;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final TextView tvVisitsLeft;

  /**
   * Typed as a plain View, like dividerPauseResume, so its constructor line does no cast and a
   * widget of any type under this ID binds.
   */
  @NonNull
  public final View viewSingleVisit;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final LinearLayout layoutFrequentDays;

  @NonNull
  public final TextView tvDays;

  @NonNull
  public final LinearLayout layoutVehicle;

  @NonNull
  public final TextView tvVehicleNo;

  @NonNull
  public final View dividerPauseResume;

  @NonNull
  public final LinearLayout layoutPauseResume;

  @NonNull
  public final ImageView ivPauseResume;

  @NonNull
  public final TextView tvPauseResume;

  @NonNull
  public final TextView btnApprove;

  @NonNull
  public final TextView btnReject;

  @NonNull
  public final TextView btnCall;

  @NonNull
  public final TextView btnSharePasscode;

  @NonNull
  public final TextView btnWhatsapp;

  @NonNull
  public final TextView btnReschedule;

  @NonNull
  public final TextView btnCancel;

  /**
   * views comes only from bind and has one slot per IDS entry. Each index is cast to its field's
   * widget type, so a view of another type under that ID throws ClassCastException here. Moving an
   * ID in IDS without moving its line here stores the wrong view.
   */
  private ItemFrequentVisitorBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.ivVisitorPhoto = (ImageView) views[0];
    this.ivCompanyLogo = (ImageView) views[1];
    this.tvVisitorName = (TextView) views[2];
    this.tvVisitorType = (TextView) views[3];
    this.tvStatus = (TextView) views[4];
    this.ivMenu = (ImageView) views[5];
    this.tvVisitsLeft = (TextView) views[6];
    this.viewSingleVisit = views[7];
    this.layoutTime = (LinearLayout) views[8];
    this.tvDate = (TextView) views[9];
    this.tvTime = (TextView) views[10];
    this.layoutFrequentDays = (LinearLayout) views[11];
    this.tvDays = (TextView) views[12];
    this.layoutVehicle = (LinearLayout) views[13];
    this.tvVehicleNo = (TextView) views[14];
    this.dividerPauseResume = views[15];
    this.layoutPauseResume = (LinearLayout) views[16];
    this.ivPauseResume = (ImageView) views[17];
    this.tvPauseResume = (TextView) views[18];
    this.btnApprove = (TextView) views[19];
    this.btnReject = (TextView) views[20];
    this.btnCall = (TextView) views[21];
    this.btnSharePasscode = (TextView) views[22];
    this.btnWhatsapp = (TextView) views[23];
    this.btnReschedule = (TextView) views[24];
    this.btnCancel = (TextView) views[25];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFrequentVisitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, since the view is never attached during inflation.
    // Attaching happens below on request, so attachToParent true needs a non-null parent, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.item_frequent_visitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Sets both the lookup order of bind and the index order the constructor reads; each ID's
   * position here is its index in views.
   */
  private static final int[] IDS = {
      R.id.ivVisitorPhoto,
      R.id.ivCompanyLogo,
      R.id.tvVisitorName,
      R.id.tvVisitorType,
      R.id.tvStatus,
      R.id.ivMenu,
      R.id.tvVisitsLeft,
      R.id.viewSingleVisit,
      R.id.layoutTime,
      R.id.tvDate,
      R.id.tvTime,
      R.id.layoutFrequentDays,
      R.id.tvDays,
      R.id.layoutVehicle,
      R.id.tvVehicleNo,
      R.id.dividerPauseResume,
      R.id.layoutPauseResume,
      R.id.ivPauseResume,
      R.id.tvPauseResume,
      R.id.btnApprove,
      R.id.btnReject,
      R.id.btnCall,
      R.id.btnSharePasscode,
      R.id.btnWhatsapp,
      R.id.btnReschedule,
      R.id.btnCancel
  };

  /** Every view is required; the first one missing is named in the exception. */
  @NonNull
  public static ItemFrequentVisitorBinding bind(@NonNull View rootView) {
    // The array is sized from IDS so that the constructor's indices 0 to 25 exist. If tvDate, at
    // index 9, is absent, entries 0 to 8 are filled and the loop throws at i = 9. The message
    // names tvDate in the package:type/entry form that getResourceName returns.
    View[] views = new View[IDS.length];
    for (int i = 0; i < IDS.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, IDS[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(IDS[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The root is cast to LinearLayout, so a layout whose root is another type throws
    // ClassCastException here.
    return new ItemFrequentVisitorBinding((LinearLayout) rootView, views);
  }
}

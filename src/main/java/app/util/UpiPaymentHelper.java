/*
 * Starts a UPI payment from a fragment by sending an ACTION_VIEW intent with request code 1190 to
 * a payment app. The result comes back through onActivityResult and is turned into calls on a
 * UpiPaymentListener. Merchant code, merchant name and whether a chooser dialog is used come from
 * a UPI config stored as JSON in preferences, with built-in defaults when none is stored. With the
 * chooser on, the picked app's package is pinned on the intent; otherwise any app that handles the
 * URI may take it. The host must pass its onActivityResult through to this class for results to
 * reach the listener.
 */
package app.util;

import util.AppLogger;
import prefs.PrefsManager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.fragments.ChooseUpiPaymentAppDialogFragment;
import com.app.nobrokerhood.models.UpiConfig;
import com.google.gson.Gson;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UpiPaymentHelper {

    private Fragment fragment;
    private AppCompatActivity activity;
    private UpiPaymentListener listener;
    /**
     * initiateUpiPayment sets this field, and launchUpiPayment builds the tr and tn parameters
     * from it.
     */
    private String transactionRef;
    private UpiConfig upiConfig;
    /**
     * These defaults go into the UPI URI when no config is stored; loadUpiConfig overwrites them
     * when one is.
     */
    private String merchantCode = "5399";
    private String merchantName = "Acme Maintenance Payment";
    /**
     * When true, payments go through ChooseUpiPaymentAppDialogFragment before launch.
     */
    private boolean appsFilterEnabled = false;

    public UpiPaymentHelper(Fragment fragment) {
        this.fragment = fragment;
        loadUpiConfig();
    }

    /**
     * A missing pref_upi_config entry leaves the default fields and a null upiConfig. When the
     * entry is present, all three fields take the values parsed from the config.
     */
    private void loadUpiConfig() {
        String json = PrefsManager.getInstance().getString(DoorAppController.n(), "pref_upi_config", null);
        if (json != null) {
            Gson gson = new Gson();
            upiConfig = gson.fromJson(json, UpiConfig.class);
            merchantCode = upiConfig.getMcCode();
            merchantName = upiConfig.getMcName();
            appsFilterEnabled = upiConfig.isAppsFilterEnabled();
        }
    }

    private void launchUpiUri(String uri, String packageName) {
        Uri upiUri = Uri.parse(uri);
        Intent upiPayIntent = new Intent(Intent.ACTION_VIEW, upiUri);

        // A null or empty package leaves the intent open to any app that handles the URI.
        if (!TextUtils.isEmpty(packageName)) {
            upiPayIntent.setPackage(packageName);
        }

        // When the activity is set, it launches the intent in preference to the fragment. With
        // neither set, nothing is launched and no callback fires.
        if (activity != null) {
            try {
                activity.startActivityForResult(upiPayIntent, 1190);
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) listener.onUpiAppNotAvailable();
            }
        } else if (fragment != null) {
            try {
                fragment.startActivityForResult(upiPayIntent, 1190);
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) listener.onUpiAppNotAvailable();
            }
        }
    }

    private void launchUpiPayment(String amount, String transactionRef, String payeeVpa, String packageName) {
        Uri upiUri = new Uri.Builder()
                .scheme("upi")
                .authority("pay")
                .appendQueryParameter("pa", payeeVpa)
                .appendQueryParameter("pn", merchantName)
                .appendQueryParameter("mc", merchantCode)
                .appendQueryParameter("tr", this.transactionRef)
                .appendQueryParameter("tn", "Reference Id " + this.transactionRef)
                .appendQueryParameter("am", amount)
                .appendQueryParameter("cu", "INR")
                .build();

        Intent upiPayIntent = new Intent(Intent.ACTION_VIEW, upiUri);

        // Here only a null package leaves the intent unpinned.
        if (packageName != null) {
            upiPayIntent.setPackage(packageName);
        }

        if (activity != null) {
            try {
                activity.startActivityForResult(upiPayIntent, 1190);
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) listener.onUpiAppNotAvailable();
            }
        } else if (fragment != null) {
            try {
                fragment.startActivityForResult(upiPayIntent, 1190);
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) listener.onUpiAppNotAvailable();
            }
        }
    }

    /**
     * Only request code 1190 is handled. OK results are parsed, a cancel is reported as a failure
     * with all-null arguments, and any other result code is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1190 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String responseStr = data.getStringExtra("response");

                if (TextUtils.isEmpty(responseStr)) {
                    if (listener != null) listener.onPaymentInitiationFailed();
                    return;
                }

                AppLogger.debug("UpiPayment", "onActivityResult: " + responseStr);
                // The response is a query-style string, so putting ? in front lets Uri parse it.
                // For example, txnId=T1&Status=SUCCESS&responseCode=00 gives txnId T1, status
                // SUCCESS and code 00. Keys are looked up case-sensitively, so only a key spelled
                // Status is read.
                Uri uri = Uri.parse("?" + responseStr);
                String txnId = uri.getQueryParameter("txnId");
                String txnRef = uri.getQueryParameter("txnRef");
                String paymentStatus = uri.getQueryParameter("Status");
                String responseCode = uri.getQueryParameter("responseCode");

                // A missing Status key means the outcome is unknown, which is reported apart from
                // failure.
                if (paymentStatus == null) {
                    if (listener != null) listener.onPaymentStatusUnAvailable();
                    return;
                }

                // Status is compared ignoring case. Any value other than SUCCESS, FAILURE or
                // SUBMITTED produces no callback.
                if (paymentStatus.equalsIgnoreCase("SUCCESS")) {
                    if (listener != null)
                        listener.onUpiPaymentSuccess(txnId, txnRef, paymentStatus, responseCode);
                } else if (paymentStatus.equalsIgnoreCase("FAILURE")) {
                    if (listener != null)
                        listener.onUpiPaymentFailed(txnId, txnRef, paymentStatus, responseCode);
                } else if (paymentStatus.equalsIgnoreCase("SUBMITTED")) {
                    if (listener != null)
                        listener.onUpiPaymentSubmitted(txnId, txnRef, paymentStatus, responseCode);
                }
            } else {
                // An OK result with no intent data is treated as the payment never starting.
                if (listener != null) listener.onPaymentInitiationFailed();
            }
        } else if (requestCode == 1190 && resultCode == Activity.RESULT_CANCELED) {
            if (listener != null) listener.onUpiPaymentFailed(null, null, null, null);
        }
    }

    public void setPaymentListener(UpiPaymentListener listener) {
        this.listener = listener;
    }

    /**
     * Launches a ready-made UPI URI. With the filter off, it goes out at once; otherwise the user
     * picks an app in the chooser dialog and that app's package is pinned on the intent.
     */
    public void payWithUpiApp(final String uri, String packageName) {
        if (!appsFilterEnabled) {
            launchUpiUri(uri, packageName);
            return;
        }

        FragmentManager fragmentManager;
        if (activity != null) {
            fragmentManager = activity.getSupportFragmentManager();
        } else if (fragment != null) {
            fragmentManager = fragment.getActivity().getSupportFragmentManager();
        } else {
            return;
        }

        ChooseUpiPaymentAppDialogFragment dialogFragment = ChooseUpiPaymentAppDialogFragment.Companion.newInstance(upiConfig);
        dialogFragment.setUpiAppSelectedListener(new Function1<String, Unit>() {
            @Override
            public Unit invoke(String upiApp) {
                launchUpiUri(uri, upiApp);
                // Returning null satisfies the Kotlin Unit return type from Java.
                return null;
            }
        });
        dialogFragment.show(fragmentManager, "UpiApps");
    }

    public void initiateUpiPayment(final String amount, final String transactionRef, final String payeeVpa) {
        // The reference is stored before the null check. A null reference returns without
        // launching anything or calling the listener.
        this.transactionRef = transactionRef;
        
        if (transactionRef == null) return;

        if (!appsFilterEnabled) {
            launchUpiPayment(amount, transactionRef, payeeVpa, null);
            return;
        }

        FragmentManager fragmentManager;
        if (activity != null) {
            fragmentManager = activity.getSupportFragmentManager();
        } else if (fragment != null) {
            fragmentManager = fragment.getActivity().getSupportFragmentManager();
        } else {
            return;
        }

        ChooseUpiPaymentAppDialogFragment dialogFragment = ChooseUpiPaymentAppDialogFragment.Companion.newInstance(upiConfig);
        dialogFragment.setUpiAppSelectedListener(new Function1<String, Unit>() {
            @Override
            public Unit invoke(String upiApp) {
                launchUpiPayment(amount, transactionRef, payeeVpa, upiApp);
                return null;
            }
        });
        dialogFragment.show(fragmentManager, "UpiApps");
    }


    /**
     * Receives payment outcomes from onActivityResult and launch problems from the launch methods.
     * Every call site checks the listener for null first, so setting one is optional.
     */
    public interface UpiPaymentListener {

        void onPaymentStatusUnAvailable();

        void onUpiPaymentSuccess(@Nullable String txnId, @Nullable String txnRef, @Nullable String paymentStatus, @Nullable String responseCode);

        void onUpiPaymentFailed(@Nullable String txnId, @Nullable String txnRef, @Nullable String paymentStatus, @Nullable String responseCode);

        void onUpiPaymentSubmitted(@Nullable String txnId, @Nullable String txnRef, @Nullable String paymentStatus, @Nullable String responseCode);


        void onPaymentInitiationFailed();

        void onUpiAppNotAvailable();

    }
}

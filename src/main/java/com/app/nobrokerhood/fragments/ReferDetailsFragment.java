/*
 * Displays the referral description held in the "adminRefMetaData" preference as HTML in a
 * WebView. After the view is created, the stored JSON is parsed with Gson into AdminReferralData
 * and its description text is loaded. Meanwhile a non-cancelable ProgressDialog is shown while
 * loading runs and dismissed once progress reaches 100.
 */
package com.app.nobrokerhood.fragments;

import prefs.PrefsManager;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.AdminReferralData;
import com.google.gson.Gson;

import util.AppLogger;

public class ReferDetailsFragment extends SuperFragment {
    private void initView(View view) {
        String AdminReferralData = PrefsManager.getInstance().getString(getContext(), "adminRefMetaData", null);
        // With no stored preference nothing is loaded and the WebView stays empty.
        if (AdminReferralData != null) {
            AdminReferralData referralMetaData = new Gson().fromJson(AdminReferralData, AdminReferralData.class);
            setReferralData(view, referralMetaData);
        }

    }

    private void setReferralData(View view, AdminReferralData referralMetaData) {
        try {
            WebView web = view.findViewById(R.id.wb_refer_details);
            ProgressDialog progDailog = new ProgressDialog(getActivity());
            progDailog.setMessage("Loading Data...");
            progDailog.setCancelable(false);
            // The description is loaded directly as an HTML string in UTF-8 rather than fetched
            // from a URL.
            web.loadData(referralMetaData.getReferalDescText(), "text/html", "UTF-8");
            web.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    // show is called on every report below 100 and dismiss on exactly 100. Since
                    // the dialog cannot be cancelled, it stays up until loading reports
                    // completion.
                    if (progress < 100) {
                        progDailog.show();
                    }
                    if (progress == 100) {
                        progDailog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            // Any exception thrown while setting up the WebView or the dialog is logged instead of
            // ending the screen.
            AppLogger.e(e);
        }

    }

    @Override
    public String getFragmentName() {
        return "ReferDetailsFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_refer_details, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }
}

/*
 * Hosts the refer-a-society screen: it shows banner texts and places a ReferSocietyFormFragment
 * into the activity's fragment container. onViewCreated binds the header views and click handlers,
 * publishes this instance in the static field, reads the login flag, installs the form with the
 * current person and society ids, logs an "rf_open" event and fills the banner. The banner comes
 * from fixed resources when opened from login, otherwise from AdminReferralData parsed from the
 * "adminRefMetaData" preference. The text back button either goes back in the activity when a
 * details or contact fragment is present, or notifies the ReferNowClickListener.
 */
package com.app.nobrokerhood.fragments;

import prefs.PrefsManager;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.DoorUtilities;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.AdminReferralData;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class ReferSocietyFragment extends SuperFragment implements View.OnClickListener {
    /**
     * Static reference to the latest created instance; it is set in onViewCreated and cleared in
     * onDestroy.
     */
    public static ReferSocietyFragment referSocietyFragmentInstance;
    /**
     * Notified by tv_back only when no ReferDetailsFragment or ShowContactFragment is among the
     * activity's fragments.
     */
    private ReferNowClickListener referNowClickListener;
    /**
     * Result of the fragment scan in onBackPressed. It starts true and is left unchanged when the
     * activity holds no fragments.
     */
    private boolean isBack = true;
    /**
     * Stays false when the argument is absent or no arguments were set.
     */
    private boolean isFromLogin = false;
    private TextView title;
    private ImageView image_bg_reward;

    private void getBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            isFromLogin = bundle.getBoolean("bundle_is_from_login", false);
        }
    }

    private void initView(View view) {
        title = view.findViewById(R.id.title);
        TextView back = view.findViewById(R.id.tv_back);
        ImageView close = view.findViewById(R.id.iv_back);
        image_bg_reward = view.findViewById(R.id.image_bg_reward);
        title.setText(getString(R.string.refer_society));
        close.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;

            case R.id.iv_back:
                // The close icon always goes back through the activity and then logs "rf_close",
                // whatever fragments are present.
                Objects.requireNonNull(getActivity()).onBackPressed();
                DoorUtilities.getInstance().logEventWithExtras("AdminApp", "rf_close", new HashMap<>());
                break;
        }
    }

    /**
     * Scans the activity's fragment manager, not a child manager. On the first
     * ReferDetailsFragment or ShowContactFragment it goes back once and stops, and each
     * non-matching fragment before that sets isBack true. For example, with fragments [this,
     * ReferDetailsFragment] the loop sets true, then matches, goes back and ends with isBack
     * false, so referNow is skipped.
     */
    private void onBackPressed() {
        assert getActivity() != null;
        List<Fragment> list = getActivity().getSupportFragmentManager().getFragments();
        for (Fragment fragment : list) {
            if (fragment instanceof ReferDetailsFragment || fragment instanceof ShowContactFragment) {
                getActivity().onBackPressed();
                isBack = false;
                break;
            } else
                isBack = true;
        }
        if (isBack) {
            referNow();
        }

    }

    private void referNow() {
        if (referNowClickListener != null) {
            referNowClickListener.onReferNowClick();
        }
    }


    private void setReferralData(View view, AdminReferralData referralMetaData) {
        TextView tvBigText = view.findViewById(R.id.text_bignew);
        TextView tvSmallText = view.findViewById(R.id.text_normalnew);
        // Rereads the arguments so the login flag is set before the banner source is chosen.
        getBundle();
        // The login path ignores referralMetaData entirely and uses fixed string and drawable
        // resources.
        if (isFromLogin) {
            tvBigText.setText(R.string.refer_hook_txt);
            tvSmallText.setText(R.string.tvNormalNewTxt);
            image_bg_reward.setImageDrawable(getResources().getDrawable(R.drawable.refer_reward));
            title.setText(R.string.simple_1000_stares_1000_txt);
        } else {
            if (referralMetaData != null) {
                tvBigText.setText(referralMetaData.getReferalAdInnerBannerBigText());
                tvSmallText.setText(referralMetaData.getReferalAdInnerBannerSmallText());
                // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException on other values, which is not caught here.
                tvBigText.setTextColor(Color.parseColor((referralMetaData.getReferalAdInnerBannerBigTextColorHex())));
                tvSmallText.setTextColor(Color.parseColor(referralMetaData.getReferalAdInnerBannerSmallTextColorHex()));
            }
        }
    }

    private void setRewardForm() {
        ReferSocietyFormFragment form = new ReferSocietyFormFragment();
        Bundle bundle = new Bundle();
        String personId;
        // When no user is stored, the form receives an empty person id rather than a missing key.
        if (DoorUtilities.getInstance().getUser(getActivity()) != null) {
            personId = DoorUtilities.getInstance().getUser(getActivity()).getPerson().getId();
        } else {
            personId = "";
        }
        bundle.putString("bundle_person_id", personId);
        bundle.putString("bundle_society_id", DoorUtilities.getInstance().getSocietyId(getActivity()));
        bundle.putBoolean("bundle_is_from_login", isFromLogin);
        form.setArguments(bundle);
        FragmentManager fragmentManager = Objects.requireNonNull(getActivity()).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Targets the activity's container, not a child container of this fragment. commit only
        // schedules the swap, so the form appears after this method returns.
        fragmentTransaction.replace(R.id.fragmentContainer, form);
        fragmentTransaction.commit();

    }

    @Override
    public String getFragmentName() {
        return "ReferSocietyFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_refer_now, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onDestroy() {
        // Clears the static reference only while it still points at this instance, so destroying
        // an older instance does not wipe out a newer one set by its own onViewCreated.
        if (referSocietyFragmentInstance == this) {
            referSocietyFragmentInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Set before the form is installed; any instance whose view is created later overwrites
        // it.
        referSocietyFragmentInstance = ReferSocietyFragment.this;
        getBundle();
        setRewardForm();
        DoorUtilities.getInstance().logEventWithExtras("AdminApp", "rf_open", new HashMap<>());
        String AdminReferralData = PrefsManager.getInstance().getString(getContext(), "adminRefMetaData", null);
        if (AdminReferralData != null) {
            AdminReferralData referralMetaData = new Gson().fromJson(AdminReferralData, AdminReferralData.class);
            setReferralData(view, referralMetaData);
        } else {
            // With no stored metadata null is passed, which leaves the banner at its layout
            // defaults unless the screen was opened from login.
            setReferralData(view, null);
        }

    }

    public void setReferNowClickListener(ReferNowClickListener referNowClickListener) {
        this.referNowClickListener = referNowClickListener;
    }

    public interface ReferNowClickListener {
        void onReferNowClick();
    }
}

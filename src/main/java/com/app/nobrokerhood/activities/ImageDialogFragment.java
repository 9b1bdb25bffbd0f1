/*
 * Displays a single image in a dialog. onCreateView inflates the layout, then initViews binds the
 * views, reads the arguments through getData and picks a placeholder. It then hands the string
 * stored under bundleTitleKey to Glide as the image to load. Tapping the cross icon dismisses the
 * dialog.
 */
package com.app.nobrokerhood.activities;

import imaging.ImageRequestOptions;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.SuperDialogFragment;
import com.bumptech.glide.Glide;

import util.AppLogger;

public class ImageDialogFragment extends SuperDialogFragment implements View.OnClickListener {
    String title = null;
    private ImageView closeBadgeImageView, imageView;
    private View rootView;
    /**
     * Zero means no placeholder was supplied; initViews swaps in R.drawable.ic_place_holder in
     * that case.
     */
    private int placeholderResId = 0;

    private void getData() {
        Bundle arguments = getArguments();
        // Both values are read only when the title key exists; getInt yields 0 for a missing
        // bundle_placeholder, which initViews then replaces with the default.
        if (arguments != null && arguments.containsKey("bundleTitleKey")) {
            this.title = arguments.getString("bundleTitleKey");
            this.placeholderResId = arguments.getInt("bundle_placeholder");
        }
        AppLogger.print("Jordan", "getData: " + this.title);
    }

    private void initViews() {
        this.imageView = this.rootView.findViewById(R.id.iv_badge);
        this.closeBadgeImageView = this.rootView.findViewById(R.id.iv_cross);
        this.closeBadgeImageView.setOnClickListener(this);
        getData();
        int i = this.placeholderResId;
        if (i == 0) {
            i = R.drawable.ic_place_holder;
        }
        this.placeholderResId = i;


        // With an empty or null string nothing is loaded, and the image view keeps whatever the
        // layout gives it.
        if (!TextUtils.isEmpty(title)) {

            Glide.with(this).setDefaultRequestOptions(new ImageRequestOptions().e0(R.drawable.ic_profile_image_default).n(placeholderResId)).load(title).into(this.imageView);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_cross) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested here because Window.requestFeature must be called before the dialog's content
        // is set.
        dialog.getWindow().requestFeature(1);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.new_lay_image_view, container, false);
        initViews();
        return this.rootView;
    }
}

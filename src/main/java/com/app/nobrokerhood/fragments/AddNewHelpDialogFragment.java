/*
 * Shows a full-screen list of SolreMex entries taken from DoorUtilities, leaving out hidden ones,
 * with a search bar that narrows the list by display name. onCreateView reads the notifyGate flag
 * from the arguments, sets up the action bar and search controls, and attaches the adapter. Only
 * then does it fill helpList and refresh the list. helpList keeps the full unhidden set; a search
 * hands the adapter a new filtered list rather than changing helpList. The search bar is shown and
 * hidden with a circular reveal from circleReveal.
 */
package com.app.nobrokerhood.fragments;

import app.adapters.SolreMexAdapter2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.MySolreMexInviteModel;

import java.util.ArrayList;
import java.util.List;

import util.AppLogger;
import app.util.DoorUtilities;

public class AddNewHelpDialogFragment extends SuperDialogFragment implements View.OnClickListener{

    private View view;
    /**
     * Holds the full list of unhidden entries. Every search filters from this list, so deleting
     * characters widens the results again.
     */
    private List<MySolreMexInviteModel> helpList = new ArrayList<>();
    private SolreMexAdapter2 listAdapter;
    /**
     * Read from the boolean argument "bundleItem"; stays false when that argument is absent.
     */
    public boolean notifyGate = false;
    private RecyclerView bottomSheetRecyclerView;
    private EditText searchEditText;

    private RelativeLayout rootRelativeLayout;

    private ImageView closeBottomSheetImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.add_helpers_view_landing, container, false);
        bottomSheetRecyclerView = view.findViewById(R.id.rv_add_resident_helper);

        rootRelativeLayout = view.findViewById(R.id.rl_label_add_resident_helper_root);
        rootRelativeLayout.setOnClickListener(this);
        closeBottomSheetImageView = view.findViewById(R.id.iv_bikes_close);
        getBundleData();
        initActionBar();
        initViews();
        // Adapter setup must come before prepareBottomSheetData, which calls notifyDataSetChanged
        // through bottomSheetRecyclerView.getAdapter().
        initBottomSheetRecyclerView();
        prepareBottomSheetData();
        return view;
    }


    private void initViews() {
        searchEditText = view.findViewById(R.id.et_bike_search);
        ImageView searchImageView = view.findViewById(R.id.iv_search);
        searchImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the keyboard is hidden, it is toggled and focus is cleared; otherwise focus
                // moves to the search field. Either way the search bar is then revealed.
                if (!DoorUtilities.isKeyboardVisible(getActivity())) {
                    DoorUtilities.getInstance2().toggleKeyboard(searchEditText);
                    searchEditText.clearFocus();
                } else {
                    searchEditText.requestFocus();
                }
                //ANIM
                circleReveal(view.findViewById(R.id.rl_searchbar).getId(), 1, false, true, true);
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // on keyup perform search
                List<MySolreMexInviteModel> newList = new ArrayList<>();
                // Matches a case-insensitive substring of the display name. Empty text matches
                // every entry, so clearing the field restores the full list.
                String text = editable.toString();
                for (MySolreMexInviteModel bike : helpList) {
                    if (bike.getDisplay_name().toLowerCase().contains(text.toLowerCase())){
                        newList.add(bike);
                    }
                }

                // The adapter gets a fresh list each time and helpList is left untouched.
                listAdapter.setHelpItems(newList);
                listAdapter.notifyDataSetChanged();
            }
        });

        ImageView crossImageview = view.findViewById(R.id.iv_search_cross);
        crossImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogger.debug("Alex", "onClick: inside if");
                // Hides the bar, then clears the text. Clearing runs afterTextChanged, which
                // restores the full list before the keyboard is toggled.
                circleReveal(view.findViewById(R.id.rl_searchbar).getId(), 1, false, true, false);
                searchEditText.setText("");
                searchEditText.clearFocus();
                DoorUtilities.getInstance2().toggleKeyboard(searchEditText);
            }
        });
    }

    private void prepareBottomSheetData() {

        // Entries whose isHide() is true are skipped. The rest are appended to helpList rather
        // than replacing its contents.
        List<MySolreMexInviteModel> allHelpList = DoorUtilities.getInstance2().getSolreMexList();

        List<MySolreMexInviteModel> filteredList = new ArrayList<>();
        for (MySolreMexInviteModel mySolreMex:allHelpList){
            if(!mySolreMex.isHide()) filteredList.add(mySolreMex);
        }

        helpList.addAll(filteredList);

        bottomSheetRecyclerView.getAdapter().notifyDataSetChanged();
    }

    private void initBottomSheetRecyclerView() {
        listAdapter = new SolreMexAdapter2(helpList, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        bottomSheetRecyclerView.setLayoutManager(mLayoutManager);
        bottomSheetRecyclerView.setItemAnimator(new DefaultItemAnimator());
        bottomSheetRecyclerView.setAdapter(listAdapter);
    }

    private void initActionBar() {
        View actionbarView = view.findViewById(R.id.action_bar_newgate);
        View backImageView = actionbarView.findViewById(R.id.iv_setting_back);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView titleTextView = actionbarView.findViewById(R.id.tv_actionbar_title);
        titleTextView.setText("Add a New Service");
    }

    private void getBundleData() {
        if (getArguments() != null && getArguments().containsKey("bundleItem")) {
            notifyGate = getArguments().getBoolean("bundleItem");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Both dimensions fill the screen, and the transparent background lets the layout draw
            // its own backdrop.
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Reveals or hides the view with viewID through a circular clip centred near its right edge.
     * When posFromRight > 0, width loses half the action-button minimum width by integer maths; if
     * that dimension were 48 px, this is 48 - 24 = 24. When containsOverflow is set, width also
     * loses the overflow button width. For example, a 1080 px view with a 36 px overflow gives
     * 1080 - 24 - 36 = 1020, used as both cx and radius, with cy at half the height. isSearch
     * doubles the radius and moves the centre to the top (cy = 1).
     */
    public void circleReveal (int viewID, int posFromRight, boolean isSearch, boolean containsOverflow, boolean isShow) {
        final View myView = view.findViewById(viewID);

        int width = myView.getWidth();

        if (posFromRight > 0)
            width -= getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) - (getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) / 2);
        if (containsOverflow)
            width -= getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material);

        int cx = width;
        int cy = myView.getHeight() / 2;
        int radius = width;

        if (isSearch){
            radius = width * 2;
            cy = 1;
        }

        Animator anim;
        // Showing grows the circle from 0 to the radius; hiding shrinks it from the radius to 0,
        // over 220 ms.
        if (isShow)
            anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, (float) radius);
        else
            anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, (float) radius, 0);

        anim.setDuration((long) 220);

        // make the view invisible when the animation is done
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a hide ends by setting the view to GONE; a shown view stays visible after
                // the animation.
                if (!isShow) {
                    super.onAnimationEnd(animation);
                    myView.setVisibility(View.GONE);
                }
            }
        });

        // make the view visible and start the animation
        if (isShow)
            myView.setVisibility(View.VISIBLE);

        // start the animation
        anim.start();
    }
}

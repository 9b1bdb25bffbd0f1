/*
 * Lets the user pick a location for an issue: loadAreas builds the list from the issue_area_list
 * intent extra, optionally prefixed by the user's apartment, and showAreas binds it to a
 * RecyclerView. Typing in the search field rebinds the list to the areas whose upper-cased names
 * start with the text, and an empty query restores the full list. Tapping a row hides the
 * keyboard, returns the chosen IssueArea under selected_area_location with RESULT_OK and finishes.
 * onCreate must run initViews before loadAreas and setClickListeners, since both use the views it
 * finds.
 */
package com.app.nobrokerhood.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ItemListAdapter;
import util.AppLogger;
import app.util.DoorUtilities;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.Apartment;
import com.app.nobrokerhood.models.IssueArea;

import java.util.ArrayList;
import java.util.List;

public class issueAreaActivity extends PromotionBaseActivity implements View.OnClickListener {

    private TextView titleText;
    private EditText searchEditText;
    private ImageView backButton, searchButton, clearButton;
    private RecyclerView areaRecyclerView;
    private TextView emptyView;
    /**
     * Rebuilt on every showAreas call, so it always belongs to the list currently shown, full or
     * filtered.
     */
    private ItemListAdapter<IssueArea> areaAdapter;
    /**
     * The full, unfiltered list; searching copies matching items into a new list and leaves this
     * one intact.
     */
    private List<IssueArea> issueAreas = new ArrayList<>();
    private View headerView;



    private void initViews() {
        headerView = findViewById(R.id.header_view_new);
        titleText = headerView.findViewById(R.id.txt_title);
        backButton = headerView.findViewById(R.id.iv_back);
        areaRecyclerView = findViewById(R.id.recyclerview);
        searchButton = findViewById(R.id.img_search);
        clearButton = findViewById(R.id.iv_cross_icon);
        searchEditText = findViewById(R.id.et_search_text);
        emptyView = findViewById(R.id.txt_empty_view);
        // The empty-results label starts hidden; only a search with no matches shows it.
        emptyView.setVisibility(View.GONE);

    }

    /**
     * Creates a fresh adapter per call instead of updating the old one, so row positions in the
     * click handler and in bind index into exactly the list passed here.
     */
    private void showAreas(List<IssueArea> areas) {

        areaAdapter = new ItemListAdapter<IssueArea>(areas) {
            @Override
            public int getItemCountImpl(ItemListAdapter<IssueArea> itemListAdapter) {
                // Counts the list captured by this call, the same one given to the constructor and
                // to setData.
                return areas.size();
            }

            @Override
            public void onBindViewHolderImpl(RecyclerView.ViewHolder viewHolder, ItemListAdapter<IssueArea> itemListAdapter, int i) {
                ((AreaViewHolder) viewHolder).bind(i);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup viewGroup, ItemListAdapter<IssueArea> itemListAdapter, int i) {
                return new AreaViewHolder(getLayoutInflater().inflate(R.layout.single_select_list_row, viewGroup, false));
            }

            @Override
            public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
                super.onViewAttachedToWindow(holder);
            }
        };

        areaRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        areaAdapter.setData(areas);
        areaAdapter.setOnClickEvent(new ItemListAdapter.ItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                DoorUtilities.getInstance2().hideKeyboard(searchEditText);
                // Looks the item up through the adapter instead of issueAreas, because after
                // filtering the row position refers to the filtered list.
                IssueArea area = areaAdapter.getData().get(position);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("selected_area_location", area);
                setResult(RESULT_OK, returnIntent);
                finish();

            }
        });
        areaRecyclerView.setAdapter(areaAdapter);
    }

    /**
     * Leaves search mode: hides the keyboard and swaps the search field and clear icon back to the
     * title and search icon. It then clears the text, which the TextWatcher sees as an empty query
     * and answers by showing the full list.
     */
    private void resetSearch() {
        DoorUtilities.getInstance2().hideKeyboard(searchEditText);
        searchEditText.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);
        searchEditText.setText("");
        searchEditText.clearFocus();
    }

    private void setClickListeners() {
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    private void loadAreas() {
        // Cleared first, then replaced by the extra list when present, so the apartment row below
        // goes into whichever list ends up here.
        issueAreas.clear();
        Intent intent = getIntent();
        if(intent!=null && intent.hasExtra("issue_area_list")){
            issueAreas = intent.getParcelableArrayListExtra("issue_area_list");
        }
        Apartment apartment = DoorUtilities.getInstance2().getApartment2();
        AppLogger.log("complaint_list", "Apartment Name" + apartment.getName());
        // The apartment row is added only when the apartment has a name and the current society is
        // not commercial; it takes the apartment's id and name, with type APARTMENT.
        if (!TextUtils.isEmpty(apartment.getName())&& !DoorUtilities.isCurrentSocietyCommercial()) {
            IssueArea issueArea = new IssueArea();
            issueArea.setAreaType("APARTMENT");
            issueArea.setId(apartment.getId());
            issueArea.setName(apartment.getName());
            // Index 0 keeps the apartment row first, ahead of the areas from the intent.
            issueAreas.add(0, issueArea);
        }
        titleText.setText(R.string.select_location);
        backButton.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
        showAreas(issueAreas);

    }

    /**
     * Enters search mode: hides the title and search icon, slides the search field in from the
     * right, shows the clear icon, and focuses the field with the keyboard up.
     */
    private void openSearch() {
        titleText.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);
        searchEditText.setVisibility(View.VISIBLE);
        Animation slide_top = AnimationUtils.loadAnimation(this, R.anim.slide_from_right);
        searchEditText.setAnimation(slide_top);
        clearButton.setVisibility(View.VISIBLE);
        searchEditText.requestFocus();
        searchEditText.setCursorVisible(true);
        DoorUtilities.getInstance2().showKeyboard(this);
    }

    @Override
    public String getActivityName() {
        return "issueAreaActivity";
    }

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_issue_area;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back first closes an open search and finishes the activity only when the search
                // field is hidden.
                if (searchEditText.getVisibility()==View.VISIBLE)
                {
                    resetSearch();
                }
                else
                {
                    finish();
                }
                break;
            case R.id.img_search:
                openSearch();
                break;
            case R.id.iv_cross_icon:
                // Clears the text but keeps search open; the TextWatcher then restores the full
                // list.
                searchEditText.setText("");
                break;
        }
    }

    class AreaViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;

        public AreaViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_apartment);
        }

        public void bind(int i) {
            // Reads from the adapter's current data so the row matches the list showAreas last
            // bound.
            IssueArea area = areaAdapter.getData().get(i);
            nameText.setText(area.getName());
              AppLogger.log("issueCategoryResponse","ada area:"+area.getName());

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be found before loadAreas, which sets the title, tints the back icon and
        // fills the list.
        initViews();

        loadAreas();

        setClickListeners();

        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A new list per keystroke, so filtering never modifies issueAreas.
                final ArrayList<IssueArea> matches = new ArrayList<>();
                matches.clear();

                int textLength = charSequence.length();
                AppLogger.log("filter_issue","Typed::"+charSequence);
                if (textLength > 0) {
                    // prefix match on the upper-cased area name
                    for (int j = 0; j < issueAreas.size(); j++) {

                        IssueArea l = issueAreas.get(j);
                        String name = l.getName();
                        int length = name.length();
                        // Takes the first min(query length, name length) characters of the
                        // upper-cased name and checks that they contain the upper-cased query. For
                        // Lobby, typing lo compares LO with LO and matches, while typing lobbyx
                        // compares LOBBY with LOBBYX and fails, so a query longer than a name
                        // never matches it.
                        if (name.toUpperCase().substring(0, textLength > length ? length : textLength).contains(charSequence.toString().toUpperCase())) {
                            AppLogger.log("filter_issue","Match::"+charSequence);
                            matches.add(issueAreas.get(j));
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            // Shows the empty label when nothing matched, then rebinds the list to
                            // the matches, which may be empty.
                            if (matches.size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                AppLogger.log("filter_issue","notify filter visible::");
                            } else {
                                emptyView.setVisibility(View.GONE);

                                AppLogger.log("filter_issue","notify filter visible::");
                            }

                            showAreas(matches);


                        }
                    });

                } else {
                    // Restores the list and hides the empty label when the query is cleared.
                    areaRecyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    showAreas(issueAreas);

                }
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
}

/*
 * Shows the sub-categories received in the "subcategory_list" intent extra, lets the user narrow
 * them by typing, and returns the tapped entry to the caller. onCreate binds the views, loads the
 * list and builds the first adapter, then wires the click listeners and a text watcher. Each text
 * change builds a new filtered list and a new adapter, and empty text restores the full list.
 * Tapping a row sets RESULT_OK with the chosen item under "selected_sub_category" and finishes.
 */
package com.app.nobrokerhood.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.AppHelper;
import util.AppLogger;

import adapters.ItemListAdapter;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.SubCategory;

import java.util.ArrayList;
import java.util.List;

public class SubCategoryActivity extends PromotionBaseActivity implements View.OnClickListener {


    private TextView titleView;
    @Override
    public String getActivityName() {
        return "SubCategoryActivity";
    }

    private View headerView;
    private ImageView backButton;
    private RecyclerView recyclerView;
    /**
     * Full, unfiltered list. The intent extra replaces it when present. Filtering reads from it
     * but never changes it.
     */
    private List<SubCategory> subCategories = new ArrayList<>();
    /**
     * The adapter most recently built by setupAdapter. The view holders and the row click handler
     * read their data through this field, so it must be the adapter currently attached to
     * recyclerView.
     */
    private ItemListAdapter<SubCategory> adapter;

    private ImageView searchButton;
    private ImageView clearButton;
    private EditText searchEditText;
    private TextView noResultsView;

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_sub_category;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: loadSubCategories writes to titleView, backButton and recyclerView, which
        // initViews must bind first.
        initViews();
        loadSubCategories();
        setClickListeners();

        searchEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // filter your data from the original list and update list here
                final List<SubCategory> filteredSubCategories = new ArrayList<>();
                filteredSubCategories.clear();
                int textLength = s.length();
                AppLogger.log("filter_issue", "Typed::" + s);
                // Non-empty text filters the list. Empty text, for example after the clear button
                // or hideSearch, takes the else branch and restores everything.
                if (textLength > 0) {
                    for (int i = 0; i < subCategories.size(); i++) {
                        SubCategory category = subCategories.get(i);
                        String issueStr = category.getDisplayName();
                        // Clamping to the name length keeps substring from throwing
                        // StringIndexOutOfBoundsException when the typed text is longer than the
                        // name.
                        int sLength = (issueStr.length() < textLength ? issueStr.length() : textLength);
                        String tmp = issueStr.toUpperCase();
                        // This is a case-insensitive prefix check. Typing "pl" compares "PL" of
                        // "Plumbing" (match) and "AP" of "Apple" (no match). A name shorter than
                        // the typed text can never contain it, so it drops out.
                        if (tmp.substring(0, sLength).contains(s.toString().toUpperCase())) {
                            AppLogger.log("filter_issue", "Match::" + s);
                            filteredSubCategories.add(subCategories.get(i));
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The no-results label is shown only here; setupAdapter hides it for a
                            // non-empty list but never shows it.
                            if (filteredSubCategories.size() == 0) {
                                noResultsView.setVisibility(View.VISIBLE);
                                AppLogger.log("filter_issue", "notify filter visible::");
                            } else {
                                noResultsView.setVisibility(View.GONE);
                                AppLogger.log("filter_issue", "notify filter visible::");
                            }
                            setupAdapter(filteredSubCategories);
                        }
                    });


                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    noResultsView.setVisibility(View.GONE);
                    // Hides any no-results label left by a filter that matched nothing.
                    setupAdapter(subCategories);
                }
            }
        });
    }

    /**
     * The title and back arrow sit inside the header layout, so they are looked up from
     * headerView. The label starts hidden, so an empty incoming list shows no rows and no message.
     */
    private void initViews() {
        headerView = findViewById(R.id.headerView);
        titleView = headerView.findViewById(R.id.toolbarTitle);
        backButton = headerView.findViewById(R.id.backArrow);
        recyclerView = findViewById(R.id.recyclerView);
        searchButton = findViewById(R.id.searchView);
        clearButton = findViewById(R.id.clearButton);
        searchEditText = findViewById(R.id.searchEditText);
        noResultsView = findViewById(R.id.noResultsView);
        noResultsView.setVisibility(View.GONE);
    }

    private void setClickListeners() {
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    /**
     * Without the extra, the field keeps its empty initial list, which still gets an adapter.
     */
    private void loadSubCategories() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("subcategory_list")) {
            subCategories = intent.getParcelableArrayListExtra("subcategory_list");
        }
        if (subCategories.size() > 0) {
            AppLogger.log("issueCategoryResponse", "from sub subCategory:" + subCategories.size());
        }

        titleView.setText(R.string.sub_category);
        backButton.setColorFilter(ContextCompat.getColor(this, R.color.appBlack), PorterDuff.Mode.SRC_IN);
        setupAdapter(subCategories);
    }

    /**
     * The parameter shadows the field, so the item count and data come from whichever list is
     * passed in, full or filtered. A fresh adapter, layout manager and click listener replace the
     * previous ones on each call.
     */
    private void setupAdapter(List<SubCategory> subCategories) {
        adapter = new ItemListAdapter<SubCategory>(subCategories) {
            @Override
            public int getItemCountImpl(ItemListAdapter<SubCategory> adapter) {
                return subCategories.size();
            }

            @Override
            public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
                super.onViewAttachedToWindow(holder);
            }

            @Override
            public void onBindViewHolderImpl(RecyclerView.ViewHolder holder, ItemListAdapter<SubCategory> adapter, int position) {
                ((CategoryViewHolder) holder).bind(position);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolderImpl(final ViewGroup parent, ItemListAdapter<SubCategory> adapter, int viewType) {
                return new CategoryViewHolder(getLayoutInflater().inflate(R.layout.item_sub_category, parent, false));
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(SubCategoryActivity.this));
        adapter.setData(subCategories);
        adapter.setOnClickEvent(new ItemListAdapter.ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                AppHelper.getInstance().hideKeyboard(searchEditText);

                // The position indexes the list of the adapter now on screen, so a tap in a
                // filtered view returns the filtered item, not the item at that index in the full
                // list.
                SubCategory selectedCategory = adapter.getData().get(position);

                Intent resultIntent = new Intent();
                resultIntent.putExtra("selected_sub_category", selectedCategory);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
        if (subCategories.size() > 0) {
            noResultsView.setVisibility(View.GONE);
        }
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.subCategoryName);
        }

        /**
         * Reads through the activity's adapter field, so it depends on that field being the
         * adapter bound to the RecyclerView.
         */
        public void bind(int position) {
            SubCategory category = adapter.getData().get(position);
            nameView.setText(category.getDisplayName());
            AppLogger.log("issueCategoryResponse", "ada subcategory:" + category.getDisplayName());
        }
    }

    @Override
    public void onClick(View v) {
        // The back arrow first closes an open search, so a second press is needed to leave.
        // Clearing the text fires the watcher, which restores the full list.
        switch (v.getId()) {
            case R.id.backArrow:
                if (searchEditText.getVisibility() == View.VISIBLE) {
                    hideSearch();
                } else {
                    finish();
                }
                break;

            case R.id.searchView:
                showSearch();
                break;

            case R.id.clearButton:
                searchEditText.setText("");
                break;
        }
    }

    /**
     * Swaps the title and search icon for the input field, which slides in from the right, then
     * focuses it and opens the keyboard.
     */
    private void showSearch() {
        titleView.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);
        searchEditText.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(SubCategoryActivity.this, R.anim.slide_push_right_to_left);
        searchEditText.setAnimation(animation);
        clearButton.setVisibility(View.VISIBLE);
        searchEditText.requestFocus();
        searchEditText.setCursorVisible(true);
        AppHelper.getInstance().showKeyboard(SubCategoryActivity.this);
    }

    /**
     * Reverses showSearch. Emptying the text fires the watcher, which puts the full list back.
     */
    private void hideSearch() {
        AppHelper.getInstance().hideKeyboard(searchEditText);
        searchEditText.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);
        searchEditText.setText("");
        searchEditText.clearFocus();
    }
}

/*
 * Lets the user pick a flat by drilling down from society to block to apartment, then returns the
 * three picks to the caller as result extras and finishes. Societies come from a server name
 * search that runs when a query is submitted. Blocks and apartments come from listing requests
 * keyed by the parent id. Each loaded list is also stored in SessionManager, so a back press can
 * restore the previous level without a new request. One SocietyAdapter shows the current level,
 * and its level string decides how a submitted query is applied; intent extras can open the screen
 * directly at the block or apartment level.
 */
package com.app.nobrokerhood.activities;

import network.ResponseListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.Apartment;
import com.app.nobrokerhood.models.ApartmentList;
import com.app.nobrokerhood.models.ResidentApartment;
import com.app.nobrokerhood.models.Society;
import com.app.nobrokerhood.models.SocietyBlock;
import com.app.nobrokerhood.models.SocietyBlockList;
import com.app.nobrokerhood.models.SocietyList;
import com.app.nobrokerhood.models.UserDataWrapper;

import app.session.SessionManager;
import util.ApiConfig;
import app.util.ApiRequest;
import util.AppHelper;
import util.AppLogger;
import util.ObjectCache;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * isPipVisible and closeCardView, used by back handling, are not declared here and come from the
 * PromotionBaseActivity chain.
 */
public class SocietySearchActivity extends PromotionBaseActivity implements View.OnClickListener {
    private SearchView searchView;
    private ListView listView;
    /**
     * Passed to the adapter in onCreate, so both refer to the same list until the adapter's items
     * field is reassigned; the empty check at the end of onCreate relies on this.
     */
    private List items = new ArrayList();
    private TextView blockNameText, societyNameText, messageText;
    private RelativeLayout selectionLayout, emptyLayout;
    private ImageView backButton, closeButton;
    private SocietyAdapter adapter;
    /**
     * Society, block and apartment picked so far, set by row taps or read from intent extras; all
     * three go into the result intent when a flat is chosen.
     */
    private Society selectedSociety;
    private SocietyBlock selectedBlock;
    private Apartment selectedApartment;
    /**
     * Chooses the analytics category for row taps: "Login" when true, "MyFlats" otherwise.
     */
    private boolean fromLogin = false;
    /**
     * When true, choosing a flat that the cached user data already lists shows an alert instead of
     * returning it.
     */
    private boolean bundleTitleEnabled;


    /**
     * Backs the single list for all three levels; rows are drawn by the class of each item, while
     * filtering and back navigation go by the level string.
     */
    public class SocietyAdapter extends BaseAdapter {
        public class ViewHolder {
            TextView nameView;
            TextView detailView;
            RelativeLayout badgeLayout, rowLayout;
            ImageView iconView;
        }

        /**
         * Rows currently shown; filter and the load callbacks clear and refill it in place, while
         * onBackPressed and the short-query branch of filter assign a new list.
         */
        public List items = new ArrayList();
        /**
         * Unfiltered block or apartment list that filter matches against; at the society level
         * every search goes to the server instead.
         */
        private List allItems = new ArrayList();
        public Context context;
        /**
         * One of "society", "block" or "apartment"; filter and onBackPressed branch on it, so it
         * must match the kind of items shown.
         */
        public String level;

        private SocietyAdapter(List items, Context context, String level) {
            this.items = items;
            this.context = context;
            this.level = level;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates a row only when no recycled view is given, and keeps its child views in a
            // ViewHolder tag so recycled rows skip the lookups.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.listview_society_detail, null);
                viewHolder = new ViewHolder();

                viewHolder.nameView = convertView.findViewById(R.id.text_primary);
                viewHolder.detailView = convertView.findViewById(R.id.text_subprimary);
                viewHolder.rowLayout = convertView.findViewById(R.id.middle_layout);
                viewHolder.badgeLayout = convertView.findViewById(R.id.right_layout);
                viewHolder.iconView = convertView.findViewById(R.id.icon_imageview);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // A position past the end of items leaves the row without data or a click handler.
            if (this.items != null && this.items.size() > position) {
                // Only society rows show the address line; block and apartment rows hide it, and
                // apartment rows also get the flat icon.
                if (this.items.get(position) instanceof Society) {
                    viewHolder.nameView.setText(((Society) this.items.get(position)).getName());
                    viewHolder.detailView.setVisibility(View.VISIBLE);
                    viewHolder.detailView.setText(((Society) this.items.get(position)).getAddress());
                } else if (this.items.get(position) instanceof SocietyBlock) {
                    viewHolder.nameView.setText(((SocietyBlock) this.items.get(position)).getName());
                    viewHolder.detailView.setVisibility(View.GONE);
                } else if (this.items.get(position) instanceof Apartment) {
                    viewHolder.nameView.setText(((Apartment) this.items.get(position)).getName());
                    viewHolder.detailView.setVisibility(View.GONE);
                    viewHolder.iconView.setImageResource(R.drawable.ic_flat_small);
                }
                // A tap advances one level by the tapped item's class: a society starts the block
                // request, a block starts the apartment request, and an apartment ends the flow.
                viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SocietyAdapter.this.items.get(position) instanceof Society) {
                            if (fromLogin) {
                                AppHelper.getInstance2().logEventWithExtras("Login", "SelectSociety", new HashMap<>());
                            } else {
                                AppHelper.getInstance2().logEventWithExtras("MyFlats", "SelectSociety", new HashMap<>());
                            }
                            loadBlocks(((Society) SocietyAdapter.this.items.get(position)).getId());
                            SocietySearchActivity.this.selectedSociety = ((Society) SocietyAdapter.this.items.get(position));
                            // The level switches to block here, not in the block response handler;
                            // loadBlocks' error handler switches it back if society rows are still
                            // shown.
                            SocietySearchActivity.this.adapter.level = "block";
                            selectionLayout.setVisibility(View.VISIBLE);
                            societyNameText.setVisibility(View.VISIBLE);
                            societyNameText.setText(((Society) SocietyAdapter.this.items.get(position)).getName());
                            closeButton.setVisibility(View.GONE);
                        } else if (SocietyAdapter.this.items.get(position) instanceof SocietyBlock) {
                            if (fromLogin) {
                                AppHelper.getInstance2().logEventWithExtras("Login", "SelectBlock", new HashMap<>());
                            } else {
                                AppHelper.getInstance2().logEventWithExtras("MyFlats", "SelectBlock", new HashMap<>());
                            }
                            // The level stays block here; loadApartments switches it to apartment
                            // only once its response arrives.
                            loadApartments(((SocietyBlock) SocietyAdapter.this.items.get(position)).getId());
                            SocietySearchActivity.this.selectedBlock = ((SocietyBlock) SocietyAdapter.this.items.get(position));
                            selectionLayout.setVisibility(View.VISIBLE);
                            blockNameText.setVisibility(View.VISIBLE);
                            blockNameText.setText(((SocietyBlock) SocietyAdapter.this.items.get(position)).getName());
                            closeButton.setVisibility(View.GONE);
                        } else if (SocietyAdapter.this.items.get(position) instanceof Apartment) {
                            if (fromLogin) {
                                AppHelper.getInstance2().logEventWithExtras("Login", "SelectFlat", new HashMap<>());
                            } else {
                                AppHelper.getInstance2().logEventWithExtras("MyFlats", "SelectFlat", new HashMap<>());
                            }
                            // The tapped flat's id is compared with the apartment id of every
                            // resident apartment in the user data cached under "user_data". A
                            // single match is enough to refuse the flat.
                            if (bundleTitleEnabled) {
                                UserDataWrapper userDataWrapperResponseFull = ObjectCache.JsonStorage.read(getApplicationContext(), "user_data", UserDataWrapper.class);
                                boolean uniqueApartmentRule = false;
                                if (userDataWrapperResponseFull != null && userDataWrapperResponseFull.getData() != null && userDataWrapperResponseFull.getData().getApartments() != null && !userDataWrapperResponseFull.getData().getApartments().isEmpty()) {
                                    for (ResidentApartment residentApartment1 : userDataWrapperResponseFull.getData().getApartments()) {
                                        if ((residentApartment1 != null) && (residentApartment1.getApartment() != null) && residentApartment1.getApartment().getId().equals((((Apartment) SocietyAdapter.this.items.get(position)).getId()))) {
                                            uniqueApartmentRule = true;
                                        }
                                    }
                                }
                                if (uniqueApartmentRule) {
                                    AppHelper.getInstance2().showUniqueAlert(getString(R.string.apartment_exists), SocietySearchActivity.this);
                                } else {
                                    SocietySearchActivity.this.selectedApartment = ((Apartment) SocietyAdapter.this.items.get(position));
                                    Intent intent = new Intent();
                                    intent.putExtra("society", SocietySearchActivity.this.selectedSociety);
                                    intent.putExtra("block", SocietySearchActivity.this.selectedBlock);
                                    intent.putExtra("apartment", SocietySearchActivity.this.selectedApartment);
                                    SocietySearchActivity.this.setResult(Activity.RESULT_CANCELED, intent);
                                    finish();
                                }
                            } else {
                                // Without the duplicate check, the tapped flat is returned
                                // directly with the same extras and result code as the branch
                                // above.
                                SocietySearchActivity.this.selectedApartment = ((Apartment) SocietyAdapter.this.items.get(position));
                                Intent intent = new Intent();
                                intent.putExtra("society", SocietySearchActivity.this.selectedSociety);
                                intent.putExtra("block", SocietySearchActivity.this.selectedBlock);
                                intent.putExtra("apartment", SocietySearchActivity.this.selectedApartment);
                                SocietySearchActivity.this.setResult(Activity.RESULT_CANCELED, intent);
                                finish();
                            }
                        }
                    }
                });
            }
            return convertView;
        }

        /**
         * Applies a submitted query to the current level. Societies are searched on the server
         * once the query has at least three characters; shorter text empties the list and shows
         * the empty view, so "ab" clears the results while "abc" sends a request. Blocks and
         * apartments are matched locally by substring against allItems, so "tow" keeps "Tower A"
         * and "North Tower". An empty query keeps every row, because every name contains "".
         */
        public void filter(String charText) {
            AppLogger.logDebug("Jorvan", "filter: ");
            // Lowercasing with the default locale matches String.toLowerCase() on the names below,
            // so the match ignores case on both sides.
            charText = charText.toLowerCase(Locale.getDefault());
            if (this.level.equals("society")) {
                if (charText.length() >= 3 || SocietySearchActivity.this.adapter == null) {
                    searchSocieties(charText, this);
                } else {
                    // The list is replaced instead of cleared, so a list shared with the activity
                    // keeps its contents.
                    SocietySearchActivity.this.adapter.items = new ArrayList();
                    if (SocietySearchActivity.this.adapter.items.isEmpty()) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                }
            }
            if (this.level.equals("block")) {
                this.items.clear();
                for (Object society : this.allItems) {
                    if (((SocietyBlock) society).getName().toLowerCase().contains(charText)) {
                        this.items.add(society);
                    }
                }

                if (this.allItems.isEmpty()) {
                    this.items.addAll(this.allItems);
                }
                SocietySearchActivity.this.adapter.notifyDataSetChanged();

            }
            if (this.level.equals("apartment")) {
                this.items.clear();
                for (Object apt : this.allItems) {
                    if (((Apartment) apt).getName().toLowerCase().contains(charText)) {
                        this.items.add(apt);
                    }
                }

                if (this.allItems.isEmpty()) {
                    this.items.addAll(this.allItems);
                }
                // Only the apartment level toggles the empty view and message; a block query with
                // no match simply shows an empty list.
                if (items.isEmpty()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    messageText.setText("Sorry, No Apartment Blocks with name '" + charText + "'");
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
                SocietySearchActivity.this.adapter.notifyDataSetChanged();

            }
        }

    }

    @Override
    public String getActivityName() {
        return "SocietySearchActivity";
    }

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_society_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fromLogin keeps its false default when the extra is absent.
        if (getIntent() != null && getIntent().hasExtra("fromLogin")) {
            this.fromLogin = getIntent().getBooleanExtra("fromLogin", false);
        }
        this.searchView = findViewById(R.id.search_view);
        this.blockNameText = findViewById(R.id.tv_blockName);
        this.societyNameText = findViewById(R.id.tv_societyName);
        this.messageText = findViewById(R.id.no_data_message_text);
        this.selectionLayout = findViewById(R.id.header_layout);
        this.selectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        this.emptyLayout = findViewById(R.id.error_layout);
        this.listView = findViewById(R.id.list_view);
        this.closeButton = findViewById(R.id.clear_button);
        this.backButton = findViewById(R.id.back_button);
        this.closeButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        // The adapter starts at the society level on the activity's own items list; the extras
        // below may move it to block or apartment.
        this.adapter = new SocietyAdapter(this.items, this, "society");
        this.listView.setAdapter(this.adapter);
        setupSearchView();
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("bundleTitleKey") && intent.getBooleanExtra("bundleTitleKey", false))
                bundleTitleEnabled = true;
            // Each entry mode is turned on by an extra whose string value equals its own key. If
            // several are present, they run in this order and the last one sets the level and
            // lists.
            if (intent.hasExtra("SOCIETY") && intent.getStringExtra("SOCIETY").equals("SOCIETY")) {
                // SOCIETY mode fetches blocks from the server for the passed society; without a
                // society extra the screen stays at the society level.
                this.selectedSociety = intent.getParcelableExtra("society");
                if (this.selectedSociety != null) {
                    AppLogger.logDebug("Jorvan", "onCreate: " + selectedSociety.getName());
                    loadBlocks(selectedSociety.getId());
                    this.adapter.level = "block";
                    this.searchView.setQueryHint("Select Block");
                    ((EditText) this.searchView.findViewById(R.id.search_src_text)).getText().clear();
                    this.selectionLayout.setVisibility(View.VISIBLE);
                    this.societyNameText.setVisibility(View.VISIBLE);
                    this.societyNameText.setText(this.selectedSociety.getName());
                    this.closeButton.setVisibility(View.GONE);
                    bundleTitleEnabled = intent.getBooleanExtra("bundleTitleKey", false);
                }
            }
            // BLOCK mode shows the blocks cached in SessionManager without a request, and expects
            // the society extra because its name fills the header.
            if (intent.hasExtra("BLOCK") && intent.getStringExtra("BLOCK").equals("BLOCK")) {
                this.selectedSociety = intent.getParcelableExtra("society");
                this.selectedBlock = intent.getParcelableExtra("block");
                this.selectedApartment = intent.getParcelableExtra("apartment");
                this.adapter.items.clear();
                this.adapter.allItems.clear();
                this.adapter.items.addAll(SessionManager.INSTANCE.getBlocks());
                this.adapter.allItems.addAll(SessionManager.INSTANCE.getBlocks());
                this.adapter.level = "block";
                this.adapter.notifyDataSetChanged();
                this.searchView.setQueryHint("Select Block");
                ((EditText) this.searchView.findViewById(R.id.search_src_text)).getText().clear();
                this.selectionLayout.setVisibility(View.VISIBLE);
                this.societyNameText.setVisibility(View.VISIBLE);
                this.societyNameText.setText(this.selectedSociety.getName());
                this.closeButton.setVisibility(View.GONE);
                bundleTitleEnabled = intent.getBooleanExtra("bundleTitleKey", false);
            }
            // APARTMENT mode shows the cached apartments and expects both the society and block
            // extras, whose names fill the header.
            if (intent.hasExtra("APARTMENT") && intent.getStringExtra("APARTMENT").equals("APARTMENT")) {
                this.selectedSociety = intent.getParcelableExtra("society");
                this.selectedBlock = intent.getParcelableExtra("block");
                this.selectedApartment = intent.getParcelableExtra("apartment");
                this.adapter.items.clear();
                this.adapter.allItems.clear();
                this.adapter.items.addAll(SessionManager.INSTANCE.getApartments());
                this.adapter.allItems.addAll(SessionManager.INSTANCE.getApartments());
                this.adapter.level = "apartment";
                this.adapter.notifyDataSetChanged();
                this.searchView.setQueryHint("Select Flat");
                ((EditText) this.searchView.findViewById(R.id.search_src_text)).getText().clear();
                this.selectionLayout.setVisibility(View.VISIBLE);
                this.societyNameText.setVisibility(View.VISIBLE);
                this.blockNameText.setVisibility(View.VISIBLE);
                this.societyNameText.setText(this.selectedSociety.getName());
                this.blockNameText.setText(this.selectedBlock.getName());
                this.closeButton.setVisibility(View.GONE);
                bundleTitleEnabled = intent.getBooleanExtra("bundleTitleKey", false);
            }
        }

        // This list is still the adapter's list here, so the empty view shows whenever nothing
        // came from the cache. loadBlocks and searchSocieties hide it again once they fill a
        // non-empty list.
        if (this.items.isEmpty()) {
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        // Back and clear both step back a level, the same way as the system back key.
        switch (view.getId()) {
            case R.id.back_button:
            case R.id.clear_button:
                onBackPressed();
                return;
            default:
                return;
        }
    }

    /**
     * Steps back one level instead of leaving. From blocks it returns to the cached societies, and
     * from apartments to the cached blocks; only at the society level does the activity close.
     * When isPipVisible reports true, the press only closes that card.
     */
    @Override
    public void onBackPressed() {
        if (isPipVisible()) {
            closeCardView();
        } else if (this.adapter.level.equalsIgnoreCase("block")) {
            // Both fields get their own copy of the cached session list, so a later clear on one
            // leaves the other and the cache intact.
            this.adapter.items = new ArrayList(SessionManager.INSTANCE.getSocieties());
            this.adapter.allItems = new ArrayList(SessionManager.INSTANCE.getSocieties());
            this.adapter.level = "society";
            this.adapter.notifyDataSetChanged();
            this.searchView.setQueryHint("Enter your society name");
            this.societyNameText.setText("");
            this.societyNameText.setVisibility(View.GONE);
            this.selectionLayout.setVisibility(View.GONE);
            // Clears the typed text so the restored society list is not paired with an old query.
            this.searchView.setQuery("", true);
        } else if (this.adapter.level.equalsIgnoreCase("apartment")) {
            this.searchView.setQueryHint("Select Block");
            // Cleared and refilled in place, so the adapter keeps showing the same list object;
            // selectedBlock stays set until another block is tapped.
            this.adapter.items.clear();
            this.adapter.allItems.clear();
            this.adapter.items.addAll(SessionManager.INSTANCE.getBlocks());
            this.adapter.allItems.addAll(SessionManager.INSTANCE.getBlocks());
            this.adapter.level = "block";
            this.adapter.notifyDataSetChanged();
            this.blockNameText.setText("");
            this.blockNameText.setVisibility(View.GONE);
            this.searchView.setQueryHint("Select Block");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The society id goes into the query string unencoded. On failure while societies are still
     * listed, the level and header return to the society level.
     */
    private void loadBlocks(String societyId) {
        new ApiRequest(ApiConfig.BASE_URL + "api/v1/secured/listing/block?societyId=" + societyId, null, 0, new ResponseListener<SocietyBlockList>() {
            @Override
            public void onSuccess(SocietyBlockList response) {
                searchView.setQueryHint("Select Block");
                ((EditText) searchView.findViewById(R.id.search_src_text)).getText().clear();

                // The old cached list is emptied before the new one is stored, so any holder of
                // the previous list sees it empty.
                if (SessionManager.INSTANCE.getBlocks() != null)
                    SessionManager.INSTANCE.getBlocks().clear();
                // Only the first facility entry is dropped from the block list
                for (SocietyBlock societyBlock : response.getData()) {
                    // Breaking right after the removal ends the for-each loop before its iterator
                    // is advanced again. Advancing an ArrayList iterator after a direct remove
                    // would throw ConcurrentModificationException.
                    if (societyBlock.isFacility()) {
                        response.getData().remove(societyBlock);
                        break;
                    }
                }
                // The response list itself becomes the session cache, while both adapter lists
                // receive copies of its elements, so later filtering leaves the cache unchanged.
                SessionManager.INSTANCE.setBlocks((ArrayList<SocietyBlock>) response.getData());
                adapter.items.clear();
                adapter.items.addAll(response.getData());
                adapter.allItems.clear();
                adapter.allItems.addAll(response.getData());
                adapter.notifyDataSetChanged();
                // An empty block list leaves the empty view and list visibility as they were.
                if (!adapter.items.isEmpty()) {
                    emptyLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(VolleyError error) {
                AppLogger.logError(error);
                if (!adapter.items.isEmpty() && adapter.items.get(0) instanceof Society) {
                    adapter.level = "society";
                    searchView.setQueryHint("Enter your society name");
                    societyNameText.setText("");
                    societyNameText.setVisibility(View.GONE);
                    selectionLayout.setVisibility(View.GONE);
                }
            }
        }, SocietyBlockList.class).executeWithTitle("Please wait...", getSupportFragmentManager());
    }

    /**
     * Sends the society name search. On success it replaces the cached societies and the given
     * adapter's rows with the response; errors are only logged. It runs with execute, without the
     * titled progress call that the block and apartment loads use.
     */
    private void searchSocieties(String query, SocietyAdapter adapter1) {
        ResponseListener societyListListener = new ResponseListener<SocietyList>() {
            @Override
            public void onSuccess(SocietyList response) {

                if (SessionManager.INSTANCE.getSocieties() != null)
                    SessionManager.INSTANCE.getSocieties().clear();
                SessionManager.INSTANCE.setSocieties((ArrayList<Society>) response.getData());

                // After a block-to-society back press, adapter1.items is a copy of the session list,
                // so it is cleared and refilled from the response on its own.
                adapter1.items.clear();
                adapter1.items.addAll(response.getData());
                adapter1.notifyDataSetChanged();

                // An empty result leaves the empty view in place.
                if (!adapter1.items.isEmpty()) {
                    emptyLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onError(VolleyError error) {
                AppLogger.logError(error);
            }
        };
        // The query is URL-encoded as UTF-8, so "green park" is sent as "green+park". Only if
        // encoding throws does the raw text go out, and the replaceAll then turns its spaces into
        // %20.
        try {
            if (!TextUtils.isEmpty(query))
                query = URLEncoder.encode(query, "utf-8");
        } catch (UnsupportedEncodingException e) {
            AppLogger.logError(e);
        }
        String url = (ApiConfig.BASE_URL + "api/v1/secured/listing/society?name=" + query).replaceAll(" ", "%20");
        new ApiRequest<>(url, null, 0, societyListListener, SocietyList.class).execute();
    }

    /**
     * Only submitting a query filters the list. onQueryTextChange returns false, so typing alone
     * leaves the SearchView to its default handling and does not touch the list.
     */
    private void setupSearchView() {
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                SocietySearchActivity.this.adapter.filter(query.toString().trim());
                SocietySearchActivity.this.listView.invalidate();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        this.searchView.setQueryHint("Enter your society name");
        // The inner text field, close button and magnifier icon are looked up by id so they can be
        // recolored.
        EditText searchEditText = this.searchView.findViewById(R.id.search_src_text);
        searchEditText.setHintTextColor(getResources().getColor(R.color.text_color_hint));
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setTextAppearance(this, R.style.searchview_text);
        ((ImageView) this.searchView.findViewById(R.id.search_close_btn)).setColorFilter(ContextCompat.getColor(this, R.color.search_icon_tint), PorterDuff.Mode.MULTIPLY);
        ImageView v = this.searchView.findViewById(R.id.search_mag_icon);
        v.setColorFilter(ContextCompat.getColor(this, R.color.search_icon_tint));
        // Re-adding the icon moves it to the end of the search bar
        ViewGroup vg = (ViewGroup) v.getParent();
        vg.removeView(v);
        vg.addView(v);
    }

    /**
     * Fetches the flats of a block. On success it caches them in SessionManager, fills both
     * adapter lists and moves the level to apartment. Unlike loadBlocks it does not toggle the
     * empty view, and a failed request leaves the block list and level unchanged.
     */
    public void loadApartments(String blockId) {
        new ApiRequest(ApiConfig.BASE_URL + "api/v1/secured/listing/apartment?blockId=" + blockId, null, 0, new ResponseListener<ApartmentList>() {
            @Override
            public void onSuccess(ApartmentList response) {

                if (SessionManager.INSTANCE.getApartments() != null)
                    SessionManager.INSTANCE.getApartments().clear();
                SessionManager.INSTANCE.setApartments((ArrayList<Apartment>) response.getData());

                // The hint and cleared text mark the switch to the flat level before the new rows
                // are shown.
                searchView.setQueryHint("Select Flat");
                ((EditText) searchView.findViewById(R.id.search_src_text)).getText().clear();
                adapter.items.clear();
                adapter.items.addAll(response.getData());
                adapter.allItems.clear();
                adapter.allItems.addAll(response.getData());
                adapter.level = "apartment";
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(VolleyError error) {

            }
        }, ApartmentList.class).executeWithTitle("Please wait...", getSupportFragmentManager());
    }
}

/*
 * Shows a fixed list of cab or delivery names, chosen by the "bundleTitleKey" extra, lets the user
 * narrow it by typing in a SearchView, and returns the tapped entry to the caller. onCreate fills
 * cabList, wraps it in CabListAdapter and then wires up the search box, whose text changes drive
 * filterItems. The adapter works on the same list object as cabList and keeps its own snapshot of
 * the full list. Filtering therefore rewrites cabList in place while the snapshot stays whole.
 */
package com.app.nobrokerhood.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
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

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.Cab;
import com.app.nobrokerhood.models.Delivery;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import util.AppLogger;

public class CabOrDeliverySearchActivity extends PromotionBaseActivity implements View.OnClickListener {

    private ListView listView;

    private SearchView searchView;

    private RelativeLayout headerContainer, searchContainer;

    private ImageView backIcon, closeIcon;

    private TextView headerText;

    private TextView subHeaderText;

    /**
     * Shared with the adapter, so after filtering it holds only the rows currently on screen.
     */
    private ArrayList <Cab> cabList = new ArrayList <>();

    private ArrayList <Delivery> deliveryList = new ArrayList <>();

    /**
     * Stays empty unless the intent carries "bundleTitleKey"; the empty value selects the delivery
     * list.
     */
    String searchType = "";

    private CabListAdapter cabAdapter;

    private Cab selectedCab;

    private void initViews() {
        searchView = (SearchView) findViewById(R.id.searchView);
        subHeaderText = (TextView) findViewById(R.id.txtTitleHeaderText);
        headerText = (TextView) findViewById(R.id.txtHeaderTextNew);
        searchContainer = (RelativeLayout) findViewById(R.id.containerHeaderSearch);
        headerContainer = (RelativeLayout) findViewById(R.id.containerHeader);
        listView = (ListView) findViewById(R.id.lstView);
        backIcon = (ImageView) findViewById(R.id.ivBack);
        closeIcon = (ImageView) findViewById(R.id.imgCloseSearch);
    }

    private void bindClickListeners() {
        backIcon.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
    }

    private void loadCabs() {


        try {
            Intent idService = getIntent();
            if ((idService != null) && (idService.hasExtra("bundleTitleKey"))) {
                searchType = idService.getStringExtra("bundleTitleKey");
            }
            // Only "cab", in any letter case, gives the cab list; any other value, or no extra at
            // all, gives the delivery list. Both lists end with "Other".
            if (searchType.equalsIgnoreCase("cab")) {
                cabList.clear();
                cabList.add(new Cab("1", "Meru"));
                cabList.add(new Cab("2", "Airport"));
                cabList.add(new Cab("3", "Sajan"));
                cabList.add(new Cab("4", "Govinda"));
                cabList.add(new Cab("5", "Sanam"));
                cabList.add(new Cab("6", "Other"));
            } else {
                cabList.clear();
                cabList.add(new Cab("1", "Fassos"));
                cabList.add(new Cab("2", "SnapDeal"));
                cabList.add(new Cab("3", "Acmehome"));
                cabList.add(new Cab("4", "Manyavar"));
                cabList.add(new Cab("5", "Other"));
            }
        } catch (Exception e) {
            AppLogger.error(e);
        }

    }

    private void setupSearchView() {

        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            // Returning false leaves submit to the SearchView's default handling; filtering has
            // already happened on each change.
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            public boolean onQueryTextChange(String newText) {
                AppLogger.info("jdoe", "onQueryTextChange searchQuery " + newText);
                // Runs on every keystroke, so the list narrows as the user types. Returning true
                // tells the SearchView the change was handled.
                cabAdapter.filterItems(newText.toString().trim());
                listView.invalidate();
                return true;
            }
        };

        searchView.setOnQueryTextListener(queryTextListener);

        searchView.setQueryHint("Enter your cab name");
        ((EditText) searchView.findViewById(R.id.search_src_text)).setHintTextColor(getResources().getColor(R.color.white_6d));
        ((EditText) searchView.findViewById(R.id.search_src_text)).setTextColor(getResources().getColor(R.color.white_6d));
        ((ImageView) searchView.findViewById(R.id.search_mag_icon))
            .setColorFilter(ContextCompat.getColor(this, R.color.white_6e),
                android.graphics.PorterDuff.Mode.MULTIPLY);
        // Move the close button to the end of its parent
        ImageView imgSearchCancel = (ImageView) searchView.findViewById(R.id.search_close_btn);
        // Removing and re-adding the close button appends it as the last child of its parent.
        ViewGroup parent = (ViewGroup) imgSearchCancel.getParent();
        parent.removeView(imgSearchCancel);
        parent.addView(imgSearchCancel);
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        initViews();
        bindClickListeners();
        // The list must be filled before the adapter is built, because the constructor copies it
        // into allItems. The search view is set up last because its listener calls cabAdapter.
        loadCabs();
        cabAdapter = new CabListAdapter(cabList, this, "cab");
        listView.setAdapter(cabAdapter);
        setupSearchView();
    }

    @Override
    public String getActivityName() {
        return "CabOrDeliverySearchActivity";
    }

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_cab_or_pickup_search;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back and close-search both fall through to finish() without setting a result.
            case R.id.ivBack:
            case R.id.imgCloseSearch:
                finish();
        }
    }

    public class CabListAdapter extends BaseAdapter {

        /**
         * Assigned the caller's list itself, so clearing and refilling it here also changes
         * cabList.
         */
        public List items = new ArrayList();
        public Context context;
        public String category;
        /**
         * A copy of the list as it was at construction. Every filter rebuilds items from it, so
         * earlier filters never lose rows.
         */
        private List allItems = new ArrayList();

        private CabListAdapter(List items, Context context, String category) {

            this.items = items;
            this.context = context;
            this.category = category;
            allItems.addAll(items);
        }

        /**
         * Matches are plain substring tests on lower-cased names, kept in their original order.
         * The query "ot" keeps only "Other". An empty query matches every name, because every
         * string contains the empty string.
         */
        public void filterItems(String charText) {

            AppLogger.debug("jdoe", "filter:  " + charText);
            AppLogger.debug("jdoe", "localList size " + allItems.size());
            AppLogger.debug("jdoe", "cabArrayListLocal size " + items.size());

            charText = charText.toLowerCase(Locale.getDefault());
            items.clear();
            AppLogger.debug("jdoe", "localList size " + allItems.size());

            for (Object cab : allItems) {
                if (((Cab)cab).getName().toLowerCase().contains(charText)) {
                    items.add(cab);
                }
            }
            if (allItems.isEmpty()) {
                items.addAll(allItems);
            }

            // Notifies the outer cabAdapter field, which is this same instance once onCreate has
            // assigned it.
            cabAdapter.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            CabRowHolder holder = null;
            // A new row is inflated only when no recycled view is supplied. Its child views are
            // cached in a CabRowHolder stored as the view's tag, which every call then reads back.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.row_cab_item, null);
                holder = new CabRowHolder();
                holder.nameText = (TextView) view.findViewById(R.id.txtCabName);
                holder.rowLayout = (RelativeLayout) view.findViewById(R.id.containerRow);
                holder.actionLayout = (RelativeLayout) view.findViewById(R.id.containerIcon);
                holder.iconView = (ImageView) view.findViewById(R.id.imgCabAction);
                view.setTag(holder);
            }
            holder = (CabRowHolder) view.getTag();
            holder.nameText.setText(((Cab) items.get(position)).getName());
            // The listener is replaced on each bind, so a recycled row always reports its current
            // position.
            holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // cabList is the filtered list the adapter shows, so position picks the tapped
                    // row; for example, after filtering down to "Other", position 0 is that entry.
                    selectedCab = cabList.get(position);

                    Intent intentCabList = new Intent();
                    // The returned "cab_list" is the list as currently filtered, which may not
                    // include every option.
                    intentCabList.putParcelableArrayListExtra("cab_list", cabList);
                    intentCabList.putExtra("cab", selectedCab);
                    setResult(RESULT_CANCELED, intentCabList);
                    finish();

                }
            });

            return view;

        }

        /**
         * Caches a row's child views so findViewById runs once per inflated row.
         */
        public class CabRowHolder {
            TextView nameText;
            RelativeLayout rowLayout;
            RelativeLayout actionLayout;
            ImageView iconView;
        }
    }
}

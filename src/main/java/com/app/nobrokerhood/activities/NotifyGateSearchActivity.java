/*
 * Lets the user search and pick one entry from a list of cab companies, delivery companies or
 * daily-help services, chosen by the "bundleTitleKey" intent extra. onCreate loads the matching
 * list from AppHelper into both the displayed list and a full copy, builds the inner adapter over
 * the displayed list, then styles the search box. Typing filters the adapter in place. Tapping a
 * row or the add button either opens NotifyGateOptionActivity for the "OTHERS" type or hands the
 * entry back to the caller and closes. An entry passed in under "ITEM" is marked in the list with
 * the selected icon.
 */
package com.app.nobrokerhood.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.MySolreMexInviteModel;
import com.app.nobrokerhood.models.NotifyGateRemoteConfig;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import util.AppHelper;
import util.AppLogger;

public class NotifyGateSearchActivity extends PromotionBaseActivity implements View.OnClickListener {
    private SearchView searchView;
    private ListView listView;
    private ConfigAdapter adapter;
    private ImageView backButton;
    /**
     * Same list instance the adapter shows as filteredItems, so every filter call clears and
     * refills it; after typing it holds only the current matches.
     */
    private List items = new ArrayList();
    private RelativeLayout topLayout;
    /**
     * Full, unfiltered copy of the loaded entries; the add button reads its last element, so
     * filtering never changes what it picks.
     */
    private List allItems = new ArrayList();
    private RelativeLayout emptyLayout;
    private Button addButton;
    /**
     * Entry passed in through the "ITEM" extra; its id decides which row shows the selected icon.
     */
    private NotifyGateRemoteConfig selectedItem;


    /**
     * Wires the search box to the adapter's filter and styles it. The type picks the hint text
     * and, for "CAB" and "DELIVERY", relabels the add button, while "OTHERS" keeps the button's
     * layout label; addButton must already be bound and the adapter built.
     */
    private void setupSearch(String type) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String text) {
                // Every change, including clearing the box, refilters from the adapter's own
                // snapshot, so an empty query brings back every entry.
                adapter.filter(text.toString().trim());
                listView.invalidate();
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String text) {
                // Returning false leaves submit handling to the SearchView; results are already
                // live from onQueryTextChange.
                return false;
            }
        });

        switch (type){
            case "OTHERS":
                searchView.setQueryHint("Enter Service Name");
                break;
            case "CAB":
                searchView.setQueryHint("Enter Cab Name");
                addButton.setText("Add New Company");
                break;
            case "DELIVERY":
                searchView.setQueryHint("Enter Delivery Name");
                addButton.setText("Add New Company");
                break;
        }

        // Reaches the appcompat SearchView's inner views by their library ids to recolour the
        // text, hint, search icon and close button.
        TextView searchEditText = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setHintTextColor(getResources().getColor(R.color.grey_4));
        searchEditText.setTextColor(getResources().getColor(R.color.whiteColor));
        searchEditText.setTextAppearance(this, R.style.EditTextStyle);

        ImageView searchTextView = searchView.findViewById(androidx.appcompat.R.id.search_mag_icon);
        searchTextView.setColorFilter(
                ContextCompat.getColor(this, R.color.day_night_192_192_192), PorterDuff.Mode.MULTIPLY);

        ImageView closeIcon = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        closeIcon.setColorFilter(ContextCompat.getColor(this, R.color.day_night_192_192_192));
        ViewGroup searchContainer = (ViewGroup) closeIcon.getParent(); // Parent container of the close button
        // Removing and re-adding the close button appends it as the last child of its container,
        // moving it to the end of the row.
        searchContainer.removeView(closeIcon);
        searchContainer.addView(closeIcon);
    }


    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.notify_gate_search_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception thrown during setup is caught and logged, so the screen stays open with
        // only the steps that finished before it.
        try {
            searchView = findViewById(R.id.searchView);
            topLayout = findViewById(R.id.topCard);
            emptyLayout = findViewById(R.id.empty_layout);
            addButton = findViewById(R.id.add_button);
            listView = findViewById(R.id.lv);
            backButton = findViewById(R.id.BackButton);
            backButton.setOnClickListener(this);
            addButton.setOnClickListener(this);
            items.clear();
            Intent intentMy = getIntent();
            // The extra picks which list to load; each branch fills items and allItems with the
            // same entries and builds the adapter over items, so adapter and activity share that
            // list.
            if (intentMy != null && intentMy.hasExtra("bundleTitleKey")) {
                if(intentMy.getStringExtra("bundleTitleKey").equals("CAB")) {
                    List<NotifyGateRemoteConfig> cabList = AppHelper.getInstance2().getCabCompanyList();
                    items.addAll(cabList);
                    allItems.addAll(cabList);
                    // The "society" type sends row taps down the return-result path instead of
                    // opening NotifyGateOptionActivity.
                    adapter = new ConfigAdapter(items, NotifyGateSearchActivity.this, "society");
                    setupSearch("CAB");
                }else if(intentMy.getStringExtra("bundleTitleKey").equals("DELIVERY")) {
                    List<NotifyGateRemoteConfig> deliveryList = AppHelper.getInstance2().getDeliveryCompanies();
                    items.addAll(deliveryList);
                    allItems.addAll(deliveryList);
                    adapter = new ConfigAdapter(items, NotifyGateSearchActivity.this, "society");
                    setupSearch("DELIVERY");
                }else if(intentMy.getStringExtra("bundleTitleKey").equals("OTHERS")){
                    List<MySolreMexInviteModel> solreMexList = AppHelper.getInstance2().getSolreMexList();
                    // Daily-help entries are MySolreMexInviteModel, while getView, filter and the
                    // click handlers treat entries as NotifyGateRemoteConfig, so each is turned
                    // into an "Others" entry, as the services list does.
                    for (MySolreMexInviteModel help : solreMexList) {
                        items.add(new NotifyGateRemoteConfig("Others", help.getTypeId(), help.getDisplay_name(), help.getIconName()));
                    }
                    allItems.addAll(items);
                    // The "OTHERS" type makes a row tap open NotifyGateOptionActivity instead of
                    // returning a result.
                    adapter = new ConfigAdapter(items, NotifyGateSearchActivity.this, "OTHERS");
                    setupSearch("OTHERS");
                }
            }
            listView.setAdapter(adapter);
            // Reads the previously chosen entry, if any, so it can be marked in the list.
            selectedItem = intentMy.getParcelableExtra("ITEM");

            if(selectedItem != null) {
                for (int i = 0; i < items.size(); i++) {
                    NotifyGateRemoteConfig currentItem = (NotifyGateRemoteConfig) items.get(i);

                    // Matching is by id, so selectedId takes the passed-in id only if some loaded
                    // entry has it; otherwise no row is marked.
                    if (currentItem.getId().equals(selectedItem.getId())) {
                        adapter.selectedId = selectedItem.getId();  // Mark the selected item
                    }
                }
            }

            // Redraws the rows so the selected icon reflects selectedId.
            adapter.notifyDataSetChanged();
            // With no entries loaded at all, the empty-state layout replaces the list.
            if(items.isEmpty()){
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }catch (Exception e){
            AppLogger.e(e);
        }
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back closes the screen without setting a result.
        if (id == R.id.BackButton) {
            finish();
        } else if (id == R.id.add_button && !allItems.isEmpty()) {
            // The add button always picks the last entry of the full list, whatever the current
            // filter, and does nothing on an empty list.
            adapter.setSelectedId(((NotifyGateRemoteConfig) allItems.get(allItems.size()-1)).getId());
            // Same two outcomes as a row tap in the adapter: "OTHERS" opens the option screen with
            // the entry, any other type hands it back and closes.
            if (adapter.type.equals("OTHERS")) {
                NotifyGateRemoteConfig item = (NotifyGateRemoteConfig) allItems.get(allItems.size() - 1);
                Intent notifyOpt = new Intent(NotifyGateSearchActivity.this, NotifyGateOptionActivity.class);
                notifyOpt.putExtra("bundleTitleKey", "others");
                notifyOpt.putExtra("ITEM", item);
                startActivity(notifyOpt);
                finish();
            }else{
                NotifyGateRemoteConfig item = (NotifyGateRemoteConfig) allItems.get(allItems.size() - 1);
                Intent pickUpLocation = new Intent();
                pickUpLocation.putExtra("bundleTitleKey", item);
                // The entry goes back under the "bundleTitleKey" extra, the same key this screen
                // reads its type from.
                setResult(RESULT_CANCELED, pickUpLocation);
                finish();
            }
        }
    }

    @Override
    public String getActivityName() {
        return "NotifyGateSearchActivity";
    }

    /**
     * Adapter over the on-screen list. filteredItems is the caller's list itself and sourceItems a
     * private snapshot taken at construction that filter rebuilds from; type decides what a row
     * tap does and selectedId which row shows the selected icon.
     */
    public class ConfigAdapter extends BaseAdapter {
        public List filteredItems = new ArrayList();
        public Context context;
        public class ViewHolder {
            TextView titleView;
            ImageView iconView, selectedIcon;
            RelativeLayout rowLayout;
        }
        public String type;
        private String imageBaseUrl;
        private List sourceItems = new ArrayList();
        /**
         * Starts empty, so no row is marked until an id is set.
         */
        public String selectedId = "";

        /**
         * Keeps filteredList by reference and copies its current contents into sourceItems, so the
         * list must already be filled when the adapter is built, as onCreate does.
         */
        private ConfigAdapter(List filteredList, Context ctx, String type) {
            this.filteredItems = filteredList;
            this.context = ctx;
            this.type = type;
            sourceItems.addAll(filteredList);
        }
        @Override
        public int getCount() {
            return this.filteredItems.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the entry; code that needs the entry reads
            // filteredItems directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ConfigAdapter.ViewHolder holder;
            if (convertView == null) {
                // Inflates a row only when no recycled view is offered; recycled rows reuse the
                // ViewHolder stored in their tag and skip the findViewById calls.
                convertView = getLayoutInflater().inflate(R.layout.notify_gate_row, null);
                holder = new ConfigAdapter.ViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.option_name);
                holder.rowLayout = convertView.findViewById(R.id.layout);
                holder.selectedIcon = convertView.findViewById(R.id.selected_icon);
                holder.iconView = convertView.findViewById(R.id.iconImage);
                convertView.setTag(holder);
            } else {
                holder = (ConfigAdapter.ViewHolder) convertView.getTag();
            }
            // The logo base URL is fetched once, on the first bind, and reused for every icon.
            if(imageBaseUrl == null)
                imageBaseUrl = AppHelper.getInstance2().getLogoBaseUrl();
            if(filteredItems.get(position) instanceof NotifyGateRemoteConfig) {
                holder.titleView.setText(((NotifyGateRemoteConfig) filteredItems.get(position)).getDisplayName());
                if (((NotifyGateRemoteConfig) filteredItems.get(position)).getIconName() != null) {
                    // The icon URL is the base URL with the icon name appended; entries without an
                    // icon name get a plain placeholder drawable.
                    String url = imageBaseUrl+((NotifyGateRemoteConfig) filteredItems.get(position)).getIconName();
                    Glide.with(context).load(url).into(holder.iconView);
                } else {
                    Glide.with(context).load(R.drawable.ic_rectangle_white).into(holder.iconView);
                }
            }
            // The listener is replaced on every bind so a recycled row acts on the entry at its
            // current position.
            holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type.equals("OTHERS")) {
                        NotifyGateRemoteConfig item = (NotifyGateRemoteConfig) filteredItems.get(position);
                        Intent notifyOpt = new Intent(NotifyGateSearchActivity.this, NotifyGateOptionActivity.class);
                        notifyOpt.putExtra("bundleTitleKey", "others");
                        notifyOpt.putExtra("ITEM", item);
                        startActivity(notifyOpt);
                        finish();
                    }else{
                        NotifyGateRemoteConfig item = (NotifyGateRemoteConfig) filteredItems.get(position);
                        Intent pickUpLocation = new Intent();
                        pickUpLocation.putExtra("bundleTitleKey", item);
                        setResult(RESULT_CANCELED, pickUpLocation);
                        finish();
                    }
                }
            });

            // Both branches set the visibility because a recycled row may still show the icon from
            // an earlier entry.
            if (filteredItems.get(position) instanceof NotifyGateRemoteConfig
                    && selectedId.equals(((NotifyGateRemoteConfig)filteredItems.get(position)).getId())) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
            }
            return convertView;
        }

        public void setSelectedId(String id) {
            this.selectedId = id;
        }

        /**
         * Case-insensitive substring match on display names, rebuilt from sourceItems each time:
         * the query "CAB" becomes "cab" and keeps "City Cab" but drops "Quick Ride". Both sides
         * are lowercased with the default locale.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            // Clearing here also empties the activity's items list, since both refer to the same
            // list.
            this.filteredItems.clear();
            for(Object object : sourceItems) {
                if(object instanceof NotifyGateRemoteConfig){
                    if (((NotifyGateRemoteConfig) object).getDisplayName().toLowerCase().contains(charText)) {
                        this.filteredItems.add(object);
                    }
                }
            }

            if(this.sourceItems.isEmpty()){
                this.filteredItems.addAll(this.sourceItems);
            }
            // Shows the empty-state layout when nothing matched and the list otherwise.
            if (filteredItems.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
            this.notifyDataSetChanged();
        }
    }


}

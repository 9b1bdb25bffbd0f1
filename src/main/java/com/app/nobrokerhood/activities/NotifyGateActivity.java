/*
 * Builds a two-column grid of gate-notification tiles with two section headings. onCreate loads
 * two tile sets from DoorUtilities and appends the second set unless the intent turns it off. It
 * then drops tiles that the society feature map disables, and drops COLLECT_AT_GATE when
 * pref_manage_courier is off. Next it inserts two heading strings into items at fixed positions.
 * HomeTileAdapter renders items, and its view types drive the span lookup. After the grid is set
 * up, the header views are bound and two enum fetches are started.
 */
package com.app.nobrokerhood.activities;

import app.adapters.HomeTileAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.models.HomeTileNames;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import app.api.ApiRepository;
import prefs.PrefsManager;
import util.AppLogger;
import app.util.DoorUtilities;

public class NotifyGateActivity extends PromotionBaseActivity implements View.OnClickListener {

    private View container;
    /**
     * Holds a mix of String headings and HomeTileNames tiles in display order. The adapter is
     * built on this list, so the positions in it are the adapter positions.
     */
    private List items = new ArrayList();
    private TextView title;
    private ImageView backBtn;

    private HomeTileAdapter adapter;

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_notifygate;
    }

    @Override
    public String getActivityName() {
        return "NotifyGateActivity";
    }

    /**
     * onCreate calls this after the adapter is set. It must run before bindListeners and the title
     * updates, because they dereference the fields set here.
     */
    private void initViews(){
        container = findViewById(R.id.container);
        title = container.findViewById(R.id.title);
        backBtn = container.findViewById(R.id.back_btn);
    }

    private void bindListeners(){
        backBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView options = findViewById(R.id.optionsList);
        Collection firstCollection = DoorUtilities.getInstance2().getHomeTileMap(
                "notify_first_json").values();
        HomeTileNames[] firstArray = (HomeTileNames[]) firstCollection.toArray(new HomeTileNames[0]);
        Collection secCollection = DoorUtilities.getInstance2().getHomeTileMap(
                "notify_second_json").values();
        HomeTileNames[] secondArray = (HomeTileNames[]) secCollection.toArray(new HomeTileNames[0]);

        List<Object> firstList = new ArrayList<>(Arrays.asList((Object[]) firstArray));

        // The second set is skipped only when bundleHideGuest is present and true. A missing
        // intent, a missing extra or a false value all keep it.
        if(getIntent() == null || !getIntent().hasExtra("bundleHideGuest")
                || !getIntent().getBooleanExtra("bundleHideGuest", false))
            firstList.addAll(Arrays.asList(secondArray));

        Map<String, Boolean> featureMap = DoorUtilities.getInstance2().getSocietyFeatureMap();
        List<Object> removeFeatureList = new ArrayList<>();
        boolean isCollectAtGate = true;

        // Disabled tiles are only collected here and removed after the loop. A tile is disabled
        // only if its feature type is a key mapped to false, so a feature type absent from the map
        // keeps its tile.
        for (int i = 0; i < firstList.size(); i++) {
            if(firstList.get(i) instanceof HomeTileNames &&
                    featureMap.containsKey(((HomeTileNames) (firstList.get(i))).getFeatureType()) &&
                    !(featureMap.get(((HomeTileNames) firstList.get(i)).getFeatureType())))
                removeFeatureList.add(firstList.get(i));

            // COLLECT_AT_GATE is removed while the user has not enabled pref_manage_courier.
            // Removing inside the loop shifts the later items, so the index steps back one place.
            if (firstList.get(i) instanceof HomeTileNames &&
                    (((HomeTileNames) firstList.get(i)).getTileid()
                            .equalsIgnoreCase("COLLECT_AT_GATE")) &&
                    !PrefsManager.getInstance().getBoolean(
                            DoorAppController.getInstance(), "pref_manage_courier",
                            false)) {
                firstList.remove(i);
                isCollectAtGate = false;
                i--;
            }
        }

        // removeAll drops every element equal to a collected tile, so the loop's indexes were not
        // disturbed by these removals.
        if(!removeFeatureList.isEmpty())
            firstList.removeAll(removeFeatureList);

        Object[] list = firstList.toArray();
        for (int i = 0; i < list.length; i++) {
            if (i == 0)
                items.add("I am expecting...");
            else if ((i == 4 && !isCollectAtGate) || (isCollectAtGate && i == 5))
                items.add("I have given something to...");
            items.add(list[i]);
        }
        GridLayoutManager lLayout = new GridLayoutManager(this, 2);
        options.setLayoutManager(lLayout);
        adapter = new HomeTileAdapter(items,this);
        lLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                AppLogger.log(getTAG(), "getSpanSize: " + position);
                // A type 0 item fills one of the two columns, while types 1 and 2 take the whole
                // row. Any other type gets -1.
                switch(adapter.getItemViewType(position)){
                    case 0: return 1;
                    case 1: return 2;
                    case 2: return 2;
                }
                return -1;
            }
        });

        options.setAdapter(adapter);
        initViews();
        bindListeners();
        title.setText("Notify Gate");
        // The label is "Notify Gate" unless the intent carries a title extra, which replaces it.
        if(getIntent() != null && getIntent().hasExtra("title")){
            title.setText(getIntent().getStringExtra("title"));
        }
        //Fetch enum data
        ApiRepository repository = new ApiRepository(NotifyGateActivity.this);
        // Both fetches are started here with a type and a key. Their results are not read by this
        // activity.
        repository.fetchEnums("CAB", "cab_company_list_api");
        repository.fetchEnums("DELIVERY", "delivery_company_list_api");
    }
}

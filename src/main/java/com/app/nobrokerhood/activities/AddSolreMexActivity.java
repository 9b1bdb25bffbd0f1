/*
 * Fetches every daily help of the selected society and keeps those whose type matches the service
 * name from the intent, ignoring case. The list object is shared with SolreMexAdapter, so the
 * response refills it in place and then notifies the adapter. The adapter calls back into
 * addSolreMex and callPhone. Adding sends the help, society and apartment ids, and the screen
 * closes only once the server accepts them.
 */
package com.app.nobrokerhood.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.DailyHelps;
import com.app.nobrokerhood.models.DailyHelpsWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapters.SolreMexAdapter;
import app.session.SessionManager;
import app.util.ApiRequest;
import app.util.ApiUrls;
import network.ResponseListener;
import util.AppHelper;
import util.AppLogger;

/**
 * Adds a daily help of one service (the "bundleItem" extra, its display name) to the flat: lists the society's
 * helps of that service, each with a call and an "Add to My Flat" action (SolreMexAdapter). Adding one ends the
 * screen with result code 1276 and "dail_help_added" for the screen that opened it (MySolreMexActivity).
 */
public class AddSolreMexActivity extends AppCompatActivity {

    /**
     * Final and shared with the adapter for the screen's lifetime; it is only cleared and
     * refilled, never replaced.
     */
    private final List<DailyHelps> helps = new ArrayList<>();
    private SolreMexAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_solre_mex);
        // Serves as both the title and the type filter. When it is null the title is empty and no
        // help matches.
        String solreMexType = getIntent().getStringExtra("bundleItem");
        ((TextView) findViewById(R.id.title)).setText(solreMexType);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SolreMexAdapter(helps, this, solreMexType);
        recyclerView.setAdapter(adapter);
        // The selected apartment is read without a null check, so one must be selected before this
        // screen opens.
        String societyId = AppHelper.getInstance().getSelectedApartment().getSociety().getId();
        // The society id travels in the query string, and the params map stays empty for this
        // fetch.
        new ApiRequest(ApiUrls.DAILY_HELPS + "?societyId=" + societyId, new HashMap<>(), 0, new ResponseListener<DailyHelpsWrapper>() {
            @Override
            public void onSuccess(DailyHelpsWrapper response) {
                // Cleared first, so a repeated response replaces the list instead of appending to
                // it. Null data leaves the list empty.
                helps.clear();
                if (response.getData() != null) {
                    for (DailyHelps help : response.getData()) {
                        // Helps without attributes are skipped. The type match ignores case, so
                        // "maid" matches "Maid".
                        if (help.getAttributes() != null && solreMexType != null && solreMexType.equalsIgnoreCase(help.getAttributes().getType())) {
                            helps.add(help);
                        }
                    }
                }
                // Runs even when nothing matched, so an emptied list is redrawn as empty.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(VolleyError error) {
                // Failures are only logged; the list keeps whatever it showed before, which is
                // empty on the first load.
                AppLogger.e(error);
            }
        }, DailyHelpsWrapper.class).executeWithTitle("Please wait...", getSupportFragmentManager());
    }

    /** Adds the help to the person's flat, then returns to the screen that opened this one. */
    public void addSolreMex(DailyHelps help) {
        // The society comes from the selected apartment, while the apartment id comes from the
        // session.
        Map<String, String> params = new HashMap<>();
        params.put("dailyHelpId", help.getId());
        params.put("societyId", AppHelper.getInstance().getSelectedApartment().getSociety().getId());
        params.put("apartmentId", SessionManager.session.getApartment().getId());
        new ApiRequest(ApiUrls.ADD_DAILY_HELP, params, 1, new ResponseListener<DailyHelpsWrapper>() {
            @Override
            public void onSuccess(DailyHelpsWrapper response) {
                // The screen returns result code 1276 with dail_help_added set to true. It
                // finishes only after the server accepts the add.
                setResult(1276, new Intent().putExtra("dail_help_added", true));
                finish();
            }

            @Override
            public void onError(VolleyError error) {
                // On failure no result is set and the screen stays open.
                AppLogger.e(error);
            }
        }, DailyHelpsWrapper.class).executeWithTitle("Please wait...", getSupportFragmentManager());
    }

    /**
     * ACTION_DIAL opens the dialler with the number filled in; it places no call by itself.
     */
    public void callPhone(String phone) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}

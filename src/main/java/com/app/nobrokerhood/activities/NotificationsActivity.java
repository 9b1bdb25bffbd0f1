/*
 * Shows a list of messages in a RecyclerView, loaded from the server page by page with 20 items
 * per page. onCreate builds the list and the empty view, requests page 1 and attaches an
 * endless-scroll listener whose loadMoreItems raises isLoading and pageNo before requesting the
 * next page. Each response is appended to the shared messages list, and isLoading and isLastPage
 * are the values the scroll listener reads before asking for more. A granted call-phone permission
 * makes the adapter's callPhone run.
 */
package com.app.nobrokerhood.activities;

import app.adapters.MessageListAdapter;
import app.util.ApiRequest;
import app.util.ApiUrls;
import util.AppLogger;
import app.util.EndlessScrollListener;

import network.ResponseListener;
import prefs.PrefsManager;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.MessageListModel;

import java.util.ArrayList;
import java.util.List;

public class NotificationsActivity extends PromotionBaseActivity implements View.OnClickListener{
    private RecyclerView recyclerView;
    /**
     * Accumulates every page received; it is passed to the adapter in onCreate.
     */
    private List messages = new ArrayList();
    private MessageListAdapter adapter;
    LinearLayoutManager layoutManager;
    private TextView titleView;
    /**
     * Set to true only while a scroll-triggered page is pending; the first load from onCreate
     * leaves it false.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * pageNo is the page last requested, starting at 1; PAGE_SIZE is sent as pageSize and also
     * decides when the last page has arrived.
     */
    private int pageNo = 1;
    private final int PAGE_SIZE = 20;
    private View emptyView;

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.layout_notifications;
    }

    @Override
    public String getActivityName() {
        return "NotificationsActivity";
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.imgBack) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is logged, and the rest of onCreate is skipped.
        try {
            View layout = findViewById(R.id.toolbarContainer);
            View button = layout.findViewById(R.id.imgBack);
            button.setOnClickListener(this);
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            // Configure the toolbar
            titleView = findViewById(R.id.title);
            titleView.setText("Notifications");


            adapter = new MessageListAdapter(messages, this);
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation()));
            recyclerView.setAdapter(adapter);
            emptyView = findViewById(R.id.emptyLayout);
            ImageView image = (ImageView) findViewById(R.id.emptyImage);
            TextView title = (TextView) findViewById(R.id.emptyTitle);
            TextView subtitle = (TextView) findViewById(R.id.emptySubtitle);

            image.setImageResource(R.drawable.no_messages);
            title.setText(R.string.no_new_messages);
            subtitle.setVisibility(View.GONE);

            // The first page is requested before the scroll listener is attached.
            loadMessages();

            recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
                @Override
                public int getTotalPageCount() {
                    return 1;
                }

                @Override
                public boolean isLastPage() {
                    return isLastPage;
                }

                @Override
                public boolean isLoading() {
                    return isLoading;
                }

                @Override
                protected void loadMoreItems() {
                    isLoading = true;
                    pageNo += 1;
                    loadMessages();
                }
            });
        } catch (Exception ex) {
            AppLogger.error(ex);

        }
    }

    private void loadMessages() {

        ResponseListener<MessageListModel> listener = new ResponseListener<MessageListModel>() {
            @Override
            public void onSuccess(MessageListModel response) {
                try {
                    messages.addAll(response.getData());
                    // a page shorter than the page size is the last one
                    if (response.getData().size() < PAGE_SIZE)
                        isLastPage = true;
                    // isLoading is cleared once the page has been handled, so further pages can be requested.
                    isLoading = false;
                    // When the first page is empty, the empty view replaces the list.
                    if (messages.size() > 0) {
                        recyclerView.setVisibility((View.VISIBLE));
                        emptyView.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }catch (Exception exception){
                    pageFailed();
                }

            }

            @Override
            public void onError(VolleyError error) {
                pageFailed();
            }

        };
        // The query parameters are appended straight onto BASE_URL; for example, page 2 gives
        // pageNo=2&pageSize=20.
        String imageData = "pageNo=" + pageNo + "&pageSize=" + PAGE_SIZE;
        ApiRequest<MessageListModel> apiRequest = new ApiRequest<>(ApiUrls.BASE_URL + imageData, null, Request.Method.GET, listener, MessageListModel.class);
        apiRequest.executeWithTitle("Please wait...", getSupportFragmentManager());
    }

    /**
     * A page that failed is asked for again on the next scroll; the list already loaded stays, and
     * the empty view shows only when nothing is loaded.
     */
    private void pageFailed() {
        // Only a scroll-triggered load raised pageNo, so only that load is rolled back; a failed
        // request for page 3 returns pageNo to 2, and the next scroll asks for 3 again. A failed
        // first load keeps pageNo at 1.
        if (isLoading) {
            pageNo -= 1;
        }
        isLoading = false;
        if (messages.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean callRefresh = false;

        for (String permission : permissions){
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)){
                AppLogger.debug("denied",permission);
            }else if(ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED){
                if (permission.equals(Manifest.permission.CALL_PHONE))
                    callRefresh = true;
            }else if(permission.equals(Manifest.permission.CALL_PHONE)) {
                PrefsManager.getInstance().setBoolean(this, "permission_call", true);
            }
        }

        if (callRefresh){
            adapter.callPhone();
        }

    }
}

/*
 * Shows a paged, searchable list of society residents in a RecyclerView, fetched page by page over
 * GET requests. onCreate finds the views, attaches the search watcher, builds the list and loads
 * page 1. Scrolling to the end makes PagingScrollListener set loading, advance currentPage and
 * request that page, and each new page is appended. Each change to the search text bumps
 * requestGeneration and reloads page 1, so responses to older requests are ignored and page 1
 * replaces the list. The search bar opens and closes with a circular reveal anchored near its
 * right edge.
 */
package com.app.nobrokerhood.activities;

import app.adapters.CommitteeAdapter;

import network.ResponseListener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.ResidentResponse;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.AppLogger;
import app.util.ApiRequest;
import app.util.ApiUrls;
import app.util.DoorUtilities;

public class SocietyCommiteeActivity extends PromotionBaseActivity
      implements View.OnClickListener {

   /**
    * Set true by the scroll listener before a next-page request and cleared when a response for
    * the current generation arrives, so the list end cannot fire a second request while one is in
    * flight.
    */
   private boolean loading = false;
   /**
    * Set when a response has no data or fewer than pageLength items, and reset by every search
    * change, after which the scroll listener stops asking for more.
    */
   private boolean lastPage = false;
   private int pageSize = 10;
   /**
    * One-based page to fetch next; the scroll listener advances it and a failed later page rolls
    * it back.
    */
   private int currentPage = 1;

   private RecyclerView recyclerView;
   private List residents;
   private CommitteeAdapter adapter;
   private EditText searchInput;
   private RelativeLayout searchLayout;

   private String searchQuery = "";
   /**
    * Incremented on every search text change; each request keeps the value it started with and its
    * callbacks drop the result if it no longer matches. For example, typing "a" then "ab" leaves
    * generation 2, so a late reply carrying 1 is discarded.
    */
   private int requestGeneration = 0;
   private String screenTitle = "Society Committee";
   @Override
   public void onPointerCaptureChanged(boolean hasCapture) {}


   @Override
   protected Integer getLayoutResourceId() {
      return R.layout.activity_society_commitee_directory;
   }

   private ProgressBar progressBar;
   private ImageView clearSearchButton;

   /**
    * Sent as the "length" parameter and also used as the last-page threshold, so a reply of 3
    * items (3 < 5) ends paging.
    */
   private final int pageLength = 5;
   /**
    * Filled lazily by loadResidents the first time it is null.
    */
   private String societyId;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // setupViews must run before setupRecyclerView and before any load, because both use
      // recyclerView and progressBar found there.
      setupViews();
      setupSearchInput();
      setupRecyclerView();
      loadResidents(currentPage);
   }

   private void loadCurrentPage() {
      loadResidents(currentPage);
   }

   private void fetchSocietyId() {
      this.societyId = DoorUtilities.getInstance2().getSocietyId(this);
   }

   private void setupRecyclerView() {
      residents = new ArrayList();
      // residents is reassigned to each response later, so after the first reply this field no
      // longer refers to the list first given to the adapter.
      adapter = new CommitteeAdapter((ArrayList) residents, this);
      final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
      recyclerView.setLayoutManager(linearLayoutManager);
      recyclerView.setItemAnimator(new DefaultItemAnimator());
      recyclerView.setAdapter(adapter);
      // The listener gets the same layout manager so its child and item counts describe this list.
      recyclerView.addOnScrollListener(new PagingScrollListener(this, linearLayoutManager));
   }

   /**
    * Connects the generic end-of-list check to this activity's paging fields, calling the outer
    * loadCurrentPage for the fetch.
    */
   class PagingScrollListener extends EndlessScrollListener {
      private SocietyCommiteeActivity activity;

      PagingScrollListener(SocietyCommiteeActivity activity, LinearLayoutManager layoutManager) {
         super(layoutManager);
         this.activity = activity;
      }

      @Override
      public boolean isLastPage() {
         return activity.lastPage;
      }

      @Override
      public boolean isLoading() {
         return activity.loading;
      }

      @Override
      protected void loadMoreItems() {
         // loading is raised before currentPage moves and the request starts, so further
         // onScrolled calls during the fetch do nothing.
         activity.loading = true;
         activity.currentPage += 1;
         loadCurrentPage();
      }
   }

   private void setupSearchInput() {
      searchInput = (EditText) findViewById(R.id.input);
      searchInput.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {

         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {

         }

         @Override
         public void afterTextChanged(Editable s) {
            // Any text change restarts paging at page 1 with the new query; pressing the clear
            // button also reaches this through setText("").
            searchQuery = s.toString();
            requestGeneration++;
            currentPage = 1;
            lastPage = false;
            loadResidents(1);
         }
      });
   }

   private void setupViews() {
      recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
      progressBar = findViewById(R.id.bottomProgressBar);
      final View actionbar = findViewById(R.id.actionbar);
      final TextView header = actionbar.findViewById(R.id.headerTitle);
      // A "screen_title" extra overrides the default header text.
      if (getIntent() != null && getIntent().hasExtra("screen_title")) {
         screenTitle = getIntent().getStringExtra("screen_title");
      }
      header.setText(screenTitle);
      final ImageView searchImageView = actionbar.findViewById(R.id.search);
      searchImageView.setVisibility(View.VISIBLE);
      searchImageView.setImageDrawable(getResources().getDrawable(R.drawable.search_24));
      searchImageView.setColorFilter(getResources().getColor(R.color.language_black));

      searchImageView.setOnClickListener(this);
      searchLayout = findViewById(R.id.searchLayout);
      actionbar.findViewById(R.id.backButton).setOnClickListener(this);
      clearSearchButton = findViewById(R.id.clear);
      clearSearchButton.setOnClickListener(this);
   }

   @Override
   public String getActivityName() {
      return "SocietyCommiteeActivity";
   }

   @Override
   public void onBackPressed() {
      if (isPipVisible()) {
         closeCardView();
      } else {
         // With the search bar open, back runs the clear button's handler, which empties the query
         // and collapses the bar instead of leaving.
         if (searchLayout.getVisibility() == View.VISIBLE) {
            clearSearchButton.performClick();
         } else {
            super.onBackPressed();
         }
      }
   }

   public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
      LinearLayoutManager layoutManager;

      public EndlessScrollListener(LinearLayoutManager layoutManager) {
         this.layoutManager = layoutManager;
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
         super.onScrolled(recyclerView, dx, dy);
         final int visibleItemCount = layoutManager.getChildCount();
         int totalItemCount = layoutManager.getItemCount();
         int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

         // Request the next page once the end of the list comes into view
         if (!isLoading() && !isLastPage()) {
            // Fires once the last item is on screen: 5 visible children from position 10 with 15
            // items gives 15 >= 15. The check on first position skips the -1 that RecyclerView
            // reports when nothing is laid out.
            if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0) {
               AppLogger.debug(getTAG(), "onScrolled() loadMoreItems()");
               loadMoreItems();
            }
         }
      }

      public abstract boolean isLastPage();

      public abstract boolean isLoading();

      protected abstract void loadMoreItems();
   }


   @Override
   public void onClick(View view) {
      switch (view.getId()) {
         case R.id.backButton:
            finish();
            break;
         case R.id.search:
            DoorUtilities.getInstance2().logEventWithExtras("SocietyDirectory", "SearchResidents", new HashMap());
            // The reveal centre is shifted left by the offsets so the circle grows from about
            // where the search icon sits.
            animateReveal(searchLayout.getId(), 1, true, true);
            searchInput.requestFocus();
            DoorUtilities.getInstance2().hideKeyboard(this);
            break;
         case R.id.clear:
            searchInput.setText("");
            animateReveal(searchLayout.getId(), 1, true, false);
            DoorUtilities.hideKeyboardIfFocused(this);
            break;

      }
   }

   public void animateReveal(int viewId, int fromXFactr, boolean animateWithOffset, boolean isRevealed) {
      View myView = findViewById(viewId);
      int width = myView.getWidth();
      // With a 1000 px wide view, margin_32 at 32 px and margin_18 at 18 px, the centre x becomes
      // 1000 - 16 - 18 = 966.
      if (fromXFactr > 0) {
         width -= (getResources().getDimensionPixelSize(R.dimen.margin_32)
               - getResources().getDimensionPixelSize(R.dimen.margin_32) / 2);
      }

      if (animateWithOffset) {
         width -= getResources().getDimensionPixelSize(R.dimen.margin_18);
      }
      int cy = (myView.getHeight()) / 2;

      Animator anim = null;
      if (isRevealed) {
         // The start radius (0) and end radius (the centre x) are swapped when hiding, so the
         // circle shrinks back to the same point.
         anim = ViewAnimationUtils.createCircularReveal(myView, width, cy, 0, width);
      } else {
         anim = ViewAnimationUtils.createCircularReveal(myView, width, cy, width, 0);
      }
      anim.setDuration(220);
      final boolean finalIsRevealed = isRevealed;
      final View finalMyView = myView;
      anim.addListener(new AnimatorListenerAdapter() {

         @Override
         public void onAnimationEnd(Animator animation) {
            // Only a collapse hides the view, and only after the animation ends so it stays
            // visible while shrinking.
            if (!finalIsRevealed) {
               super.onAnimationEnd(animation);
               finalMyView.setVisibility(View.GONE);
            }
         }
      });
      // Made visible before starting, otherwise an expanding reveal on a GONE view would show
      // nothing.
      if (isRevealed) {
         myView.setVisibility(View.VISIBLE);
      }
      anim.start();

   }

   public void loadResidents(final int page) {
      // The bottom spinner is used only for later pages; page 1 relies on the request's own
      // loading handling.
      if (page > 1) {
         progressBar.setVisibility(View.VISIBLE);
      }
      if (societyId == null) {
         fetchSocietyId();
      }
      // Captured now so the callbacks can tell whether a newer search replaced this request.
      final int generation = requestGeneration;
      ResponseListener<ResidentResponse> residentResponseResponseListener
            = new ResponseListener<ResidentResponse>() {
         @Override
         public void onSuccess(ResidentResponse postResponse) {
            if (generation != requestGeneration) {
               return;
            }
            try {

               if (postResponse.getData() == null || postResponse.getData().size() < pageLength) {
                  lastPage = true;
               }
               // Cleared before the adapter update so the scroll listener can request the next
               // page; the error path clears it as well so a failed page can be requested again.
               loading = false;
               List residencies = postResponse.getData();
               // residents now holds only this page's items, not the whole list shown.
               residents = residencies;
               progressBar.setVisibility(View.GONE);
               // Later pages are appended to the adapter's list; page 1, whether a first load or a
               // new search, replaces it.
               if (page > 1) {
                  adapter.addResidents(residents);
               } else {
                 adapter.setResidents(residents);
               }
               adapter.notifyDataSetChanged();
            } catch (Exception ex) {
               AppLogger.e(ex);
               if (progressBar != null && progressBar.isEnabled()) {
                  progressBar.setVisibility(View.GONE);
               }
            }
         }

         @Override
         public void onError(VolleyError postResponse) {
            if (generation == requestGeneration) {
               loading = false;
               if (page > 1) {
                  // Rolls back the page number so the next scroll to the end asks for the same
                  // page again: if page 3 fails, currentPage returns to 2 and the next trigger
                  // moves it back to 3.
                  currentPage = page - 1;
               }
            }
            if (progressBar != null && progressBar.isEnabled()) {
               progressBar.setVisibility(View.GONE);
            }
         }
      };

      final Map<String, String> varifyMobilePostParams = new HashMap<>();
      varifyMobilePostParams.put("societyId", societyId);
      varifyMobilePostParams.put("page", page + "");
      varifyMobilePostParams.put("length", pageLength + "");
      if (searchQuery.length() > 0)
         varifyMobilePostParams.put("query", URLEncoder.encode(searchQuery));
      String finalUrl = DoorUtilities.getInstance2().toQueryString(varifyMobilePostParams);
      String controllerName = ApiUrls.SOCIETY_RESIDENTS_URL;
      ApiRequest apiRequest = null;
      apiRequest = new ApiRequest<>(controllerName + finalUrl,
            new HashMap<String, String>(), Request.Method.GET, residentResponseResponseListener, ResidentResponse.class);
      // Only an unfiltered first page goes through executeWithTitle with the "Loading..." title
      // and the fragment manager; searches and later pages use plain execute.
      if (searchQuery.length() > 0 || page > 1) {
         apiRequest.execute();
      } else {
         apiRequest.executeWithTitle("Loading...", getSupportFragmentManager());
      }

   }

}

/*
 * Shows one tab of the host's ticket list as a paged RecyclerView, and opens a ticket's details
 * when a row is tapped. The "screenType" argument picks the tab: "personal" gives tab 0, anything
 * else gives tab 1. Each resume calls getList, which fetches page 1; the scroll listener fetches
 * later pages. Every response goes through getTicketList into parseTicktFilterResponse, which
 * fills complaintsArrayList, or into noTicktFilter, which shows the empty view. The host must be a
 * NewComplaintsActivity, because the code casts to it to read the filter id, created-by-me flag
 * and filter label and to write the tab counts.
 */
package com.app.nobrokerhood.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.CreateTicketActivity;
import com.app.nobrokerhood.activities.NewComplaintsActivity;
import com.app.nobrokerhood.activities.TicketDetailsActivity;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.models.FilterNames;
import com.app.nobrokerhood.models.IssueApartment;
import com.app.nobrokerhood.models.ResidentList;
import com.app.nobrokerhood.models.TicketAssignee;
import com.app.nobrokerhood.models.TicketDetailsWrapper;
import com.app.nobrokerhood.models.TicketList;
import com.app.nobrokerhood.models.TicketsWrapper;
import com.app.nobrokerhood.utilities.ExpandableTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import adapters.ItemListAdapter;
import network.ResponseListener;
import app.util.ApiRequest;
import app.util.ApiUrls;
import util.AppHelper;
import util.AppLogger;
import util.EndlessScrollListener;

public class ComplaintsFragment extends Fragment implements View.OnClickListener {

    /**
     * Shown while complaintsArrayList has rows; swapped for mNoComplaintsView by hideNoTicketView
     * and noTicktFilter.
     */
    public RecyclerView mComplaintsExpList;
    /**
     * 0 for the personal tab, 1 otherwise; it picks the "visibilityAll" query value and which of
     * the host's counters a response updates.
     */
    private int tabIndex;
    private Button mCreateTicketBtn;
    /**
     * Request code for CreateTicketActivity; onActivityResult branches on result extras rather
     * than on this code.
     */
    private final int reqCreateTicket = 1211;
    private View mView;
    private View mNoComplaintsView;
    /**
     * The one list the adapter reads, through setData and getItemCountImpl. It is cleared when
     * page 1 arrives and appended to for later pages, so the rows on screen are every page fetched
     * since the last reset.
     */
    public ArrayList<TicketList> complaintsArrayList = new ArrayList<>();
    /**
     * Set by setUserVisibleHint; when true, list requests show a titled loading dialog, otherwise
     * they run without one.
     */
    public boolean isFragmentVisible = false;
    private final int REQ_TICKET_DETAILS = 1132;
    /**
     * One-based page number sent as "page". The scroll listener increments it before fetching;
     * getList, a forced refresh and setTabIndex put it back to 1.
     */
    private int mPageNo = 1;
    private LinearLayoutManager mLayoutManager;
    private EndlessScrollListener recyclerViewEndlessScrollListener;
    private ItemListAdapter<TicketList> adapter;
    /**
     * Keyed by a ticket's parentStateUI; bind reads the entry's background colour to tint the
     * status chip. Replaced in onCreateView with the helper's complaint filters.
     */
    private Map<String, FilterNames> filterMap = new HashMap<>();
    private TextView mNoTicketTitleTextView, mNoTicketTextView;

    /**
     * Set together with notificationTicketId when getTicketDetails is asked to defer; onResume
     * opens that ticket and then clears both.
     */
    private boolean fromNotification = false;
    private String notificationTicketId = null;

    public ComplaintsFragment() {
    }


    /**
     * Picks the empty-state title from the host's current filter id; any id not listed falls
     * through to the default message.
     */
    private void changeNoTicketText() {
        String filterID = ((NewComplaintsActivity) getActivity()).filterId;
        String mTxtSingle = "";
        switch (filterID) {
            case "CLOSED":
                mTxtSingle = "No closed tickets!";
                break;
            case "OPEN":
                mTxtSingle = "No open tickets";
                break;
            case "RESOLVED":
                mTxtSingle = "No resolved tickets!";
                break;
            case "IN_PROGRESS":
                mTxtSingle = "No in progress tickets!";
                break;
            case "ON_HOLD":
                mTxtSingle = "No on hold tickets!";
                break;
            default:
                mTxtSingle = "You’ve not raised any Tickets!";
                break;

        }
        if (!TextUtils.isEmpty(mTxtSingle))
            mNoTicketTitleTextView.setText(mTxtSingle);
    }

    /**
     * Resets the activity's filter flag and the page to 1, then fetches with the activity's
     * created-by-me flag, as the later pages do, and copies the activity's filter title into its
     * title view.
     */
    private void getList() {
        ((NewComplaintsActivity) getActivity()).filterApplied = false;
        // The page must be 1 before the fetch so the response replaces the list instead of being
        // appended.
        this.mPageNo = 1;
        // isForceRefresh is false here, so the list is cleared only because the page is 1, inside
        // parseTicktFilterResponse, once a non-empty response arrives.
        getTicketList(((NewComplaintsActivity) getActivity()).filterId, false,
                ((NewComplaintsActivity) getActivity()).createdByMeOnly);
        ((NewComplaintsActivity) getActivity()).filterLabel.setText(((NewComplaintsActivity) getActivity()).filterName);
    }

    /**
     * Called only once rows exist, so the list replaces the empty-state view.
     */
    private void hideNoTicketView() {
        mComplaintsExpList.setVisibility(View.VISIBLE);
        mNoComplaintsView.setVisibility(View.GONE);
    }


    private void initClickListeners() {
        mCreateTicketBtn.setOnClickListener(this);


        // The listener's own page argument is ignored; the fragment's mPageNo counter drives
        // paging. Example: after page 1 has loaded, the first load-more raises mPageNo to 2 and
        // requests page=2 with the same filter and created-by-me flag.
        recyclerViewEndlessScrollListener = new EndlessScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                AppLogger.verbose("scroll_listener", "load_more:");
                mPageNo++;
                getTicketList(((NewComplaintsActivity) getActivity()).filterId, false,
                        ((NewComplaintsActivity) getActivity()).createdByMeOnly);

            }
        };
        // Needs mLayoutManager, which setData creates inside initView, so initView must run before
        // this method.
        mComplaintsExpList.addOnScrollListener(recyclerViewEndlessScrollListener);
    }

    /**
     * Looks up the views setData and the empty-state methods use, then builds the adapter; the
     * lookups must come first because setData uses mComplaintsExpList.
     */
    private void initView(View view) {

        mNoComplaintsView = view.findViewById(R.id.no_ticket_view);
        mComplaintsExpList = view.findViewById(R.id.ticket_recycler_view);
        mCreateTicketBtn = view.findViewById(R.id.create_ticket_btn);

        mNoTicketTitleTextView = view.findViewById(R.id.no_ticket_title_tv);
        mNoTicketTextView = view.findViewById(R.id.no_ticket_text_tv);
        setData();
    }

    /**
     * Runs when a first page or forced refresh returns no tickets. It sets the title for the
     * filter, empties the shared list, swaps in the empty view, keeps the host's filter button
     * visible and zeroes this tab's count before the host redraws its tab titles.
     */
    private void noTicktFilter() {
        changeNoTicketText();
        AppLogger.info("issue_refresg", "noTicktFilter");
        complaintsArrayList.clear();
        adapter.notifyDataSetChanged();
        getActivity().findViewById(R.id.filter_button).setVisibility(View.VISIBLE);
        mComplaintsExpList.setVisibility(View.GONE);
        mNoComplaintsView.setVisibility(View.VISIBLE);
        // Tab 0 owns personalCount and tab 1 owns communityCount; the same split is used in
        // parseTicktFilterResponse.
        if (tabIndex == 0) {
            ((NewComplaintsActivity) getActivity()).personalCount = 0;
        } else if (tabIndex == 1) {
            ((NewComplaintsActivity) getActivity()).communityCount = 0;
        }
        ((NewComplaintsActivity) getActivity()).updateTabTitles();
    }

    /**
     * Logs an analytics event, then passes the response's data to TicketDetailsActivity under the
     * "ticket_details" extra.
     */
    private void openNextActivity(TicketDetailsWrapper ticketDetailResponse) {

        AppHelper.getInstance2().logEventWithExtras("Ticketing"
                , "ViewTicket", new HashMap<>());
        Intent intent = new Intent(getActivity(), TicketDetailsActivity.class);
        intent.putExtra("ticket_details", ticketDetailResponse.getData());
        // When that screen returns RESULT_OK with "ticket_state_changed", onActivityResult
        // refetches page 1.
        startActivityForResult(intent, REQ_TICKET_DETAILS);
    }

    /**
     * Takes a response with at least one ticket. It stores the server total as this tab's count,
     * empties the list on a forced refresh or on page 1, and appends the new tickets. Example: 10
     * rows shown and page 2 brings 10 more, so 20 rows are shown and the count is the server
     * total, not 20.
     */
    private void parseTicktFilterResponse(TicketsWrapper complaintsResponse, boolean isFilterClicked) {

        if (tabIndex == 0) {
            AppLogger.info("check_total_tickets", "Fragment mPersonalCount:" + complaintsResponse.getData().getTotal());
            ((NewComplaintsActivity) getActivity()).personalCount = complaintsResponse.getData().getTotal();
        } else if (tabIndex == 1) {
            AppLogger.debug("check_total_tickets", "Fragment mCommunityCount:" + complaintsResponse.getData().getTotal());
            ((NewComplaintsActivity) getActivity()).communityCount = complaintsResponse.getData().getTotal();
        }


        if (isFilterClicked) {
            resetDataOnFilterClick();
        }


        if (mPageNo == 1) {
            complaintsArrayList.clear();
        }
        complaintsArrayList.addAll(complaintsResponse.getData().getTickets());
        // The caller only passes responses with tickets, so after the append this holds and the
        // list view is shown.
        if (complaintsArrayList.size() > 0) {
            adapter.setData(complaintsArrayList);
            hideNoTicketView();
            adapter.notifyDataSetChanged();
            AppLogger.info("complaint_list", "complaints::notify data chnaged");
        }
        ((NewComplaintsActivity) getActivity()).updateTabTitles();


    }

    /**
     * Only logs each ticket's id.
     */
    private void prinntTicket(TicketsWrapper complaintsResponse) {
        for (TicketList list : complaintsResponse.getData().getTickets()) {
            AppLogger.debug("actual_ticket_id_live", "Fragment Id:" + list.getTicketId());
        }
    }

    private void setData() {
        // Item count and binding both read complaintsArrayList directly, so clearing or appending
        // to that list followed by notifyDataSetChanged is enough to refresh rows.
        adapter = new ItemListAdapter<TicketList>(complaintsArrayList) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup parent, ItemListAdapter<TicketList> adapter, int viewType) {
                // Uses the fragment's layout inflater to build each row, which the ViewHolder then
                // scans for its child views.
                return new ViewHolder(getLayoutInflater().inflate(R.layout.adapter_view_complaints, parent, false));
            }

            @Override
            public int getItemCountImpl(ItemListAdapter<TicketList> adapter) {
                return complaintsArrayList.size();
            }

            @Override
            public void onBindViewHolderImpl(RecyclerView.ViewHolder holder, ItemListAdapter<TicketList> adapter, int position) {
                TicketList ticketList = complaintsArrayList.get(position);
                bind((ViewHolder) holder, position, ticketList);
            }
        };
        // Kept in a field because the endless scroll listener needs the same layout manager to
        // track the last visible row.
        mLayoutManager = new LinearLayoutManager(getActivity());
        mComplaintsExpList.setLayoutManager(mLayoutManager);
        mComplaintsExpList.setHasFixedSize(false);

        adapter.setData(complaintsArrayList);
        mComplaintsExpList.setItemAnimator(new DefaultItemAnimator());
        mComplaintsExpList.setAdapter(adapter);

        // The position indexes complaintsArrayList, and the ticket's getId, not its display ticket
        // id, is sent to the details request.
        adapter.setOnClickEvent(new ItemListAdapter.ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                TicketList ticket = complaintsArrayList.get(position);

                getTicketDetails(ticket.getId(), false);
            }
        });

        // Covers a view rebuilt while the list still holds rows from before.
        if (complaintsArrayList.size() > 0) {
            hideNoTicketView();
            mComplaintsExpList.getAdapter().notifyDataSetChanged();
            AppLogger.info("refresh_new_data", "if data availavble::");
        } else {
            AppLogger.info("refresh_new_data", " else no data availavble::");
        }
    }

    /**
     * Fills one row from a ticket. Optional fields (subcategory, location, preferred date and
     * time, creator, rating) are hidden when absent so a recycled row does not show another
     * ticket's values.
     */
    public void bind(ViewHolder holder, int position, TicketList ticket) {

        holder.rlViewType.setVisibility(View.GONE);
        // Builds a 1 dp high full-width divider with a 22 dp top margin, converted to pixels for
        // the screen. Example: at density 2.0 that is 2 px high with a 44 px top margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics()));
        params.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, getResources().getDisplayMetrics())
                , (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22f, getResources().getDisplayMetrics())
                , (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, getResources().getDisplayMetrics())
                , (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, getResources().getDisplayMetrics()));
        holder.locationBottomLineView.setLayoutParams(params);
        if (ticket != null && ticket.getDesc() != null) {
            holder.viewMoreText.setText(ticket.getDesc());
        }

        // When the callback reports isShowMore as false, scrolls back to this row after 500 ms so
        // the collapsed text stays in view; position is the one captured when the row was bound.
        holder.viewMoreText.setOnActionListener(new ExpandableTextView.OnActionListener() {
            @Override
            public void onItemClickListener(boolean isShowMore, View view) {
                AppLogger.info("show_less", "click :" + isShowMore + "pos:" + position);
                if (!isShowMore)
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mComplaintsExpList.smoothScrollToPosition(position);
                        }
                    }, 500);
            }
        });


        // Prefixes the display ticket id with a localized hint string.
        holder.ticketIdtxt.setText(getString(R.string.txt_id_hint_) + ticket.getTicketId());
        holder.categoryTextView.setText(AppHelper.getInstance2().capitalizeAndLower(ticket.getCategoryUI()));
        if (TextUtils.isEmpty(ticket.getSubCategoryUI())) {
            holder.subcategoryTextView.setVisibility(View.GONE);
        } else {
            holder.subcategoryTextView.setVisibility(View.VISIBLE);
            holder.subcategoryTextView.setText(AppHelper.getInstance2().capitalizeAndLower(ticket.getSubCategoryUI()));
        }
        holder.ticketOpenDataTime.setText(ticket.getCreatedByString());

        IssueApartment issueApartment = ticket.getApartment();
        // An area takes precedence over the apartment; with neither, the location line is hidden.
        if (ticket.getArea() != null) {
            holder.issueLocationTextView.setVisibility(View.VISIBLE);
            holder.issueLocationTextView.setText(getString(R.string.txt_location_hint_) + ticket.getArea().getName());
        } else if (issueApartment != null) {
            holder.issueLocationTextView.setVisibility(View.VISIBLE);
            holder.issueLocationTextView.setText(getString(R.string.txt_location_hint_) + ticket.getApartment().getName());
        } else {
            holder.issueLocationTextView.setVisibility(View.GONE);
        }
        // Date and time slots are checked separately, so either can show without the other.
        if (ticket.getPreferredSlotDate() != null && !ticket.getPreferredSlotDate().isEmpty()) {
            holder.preferredDateSlot.setVisibility(View.VISIBLE);
            holder.preferredDateSlot.setText(getString(R.string.txt_pref_date_hint) + ticket.getPreferredSlotDate());
        } else {
            holder.preferredDateSlot.setVisibility(View.GONE);
        }
        if (ticket.getPreferredSlotTime() != null && !ticket.getPreferredSlotTime().isEmpty()) {
            holder.preferredTimeSlot.setVisibility(View.VISIBLE);
            holder.preferredTimeSlot.setText(getString(R.string.txt_pref_time_hint) + ticket.getPreferredSlotTime());
        } else {
            holder.preferredTimeSlot.setVisibility(View.GONE);
        }
        holder.ticketStatus.setText(ticket.getStateUI());
        // Hidden by default and shown again below only for closed tickets that have a rating.
        holder.ratingBar.setVisibility(View.GONE);
        // Tickets whose parent state is "ALL", in any case, keep the chip's current tint.
        if (!"ALL".equalsIgnoreCase(ticket.getParentState())) {
            try {
                // Uses the colour from filterMap for the ticket's parentStateUI, or light green
                // when there is no entry. A colour string Color.parseColor cannot read throws, and
                // the catch logs it, leaving the chip's previous tint.
                if (filterMap != null && filterMap.get(ticket.getParentStateUI()) != null)
                    holder.ticketStatus.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(filterMap.get(ticket.getParentStateUI()).getBackground_color())));
                else
                    holder.ticketStatus.setBackgroundTintList(ColorStateList.valueOf(DoorAppController.getInstance().getResources().getColor(R.color.light_green_color)));
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }
        // A rating of 0 or less counts as unrated and keeps the bar hidden.
        if (ApiUrls.TicketState.CLOSED.toString().equalsIgnoreCase(ticket.getParentState())) {
            if (ticket.getRating() > 0) {
                holder.ratingBar.setRating(ticket.getRating());
                holder.ratingBar.setVisibility(View.VISIBLE);
            } else {
                holder.ratingBar.setVisibility(View.GONE);
            }
        }
        // Only the first resident in the created-by list is shown. Admin wins over MC, MC over the
        // apartment name, and with none of them the name is shown alone.
        ArrayList<ResidentList> createdBy = ticket.getCreatedByResidentList();
        if (createdBy != null && createdBy.size() > 0) {
            ResidentList residentList = createdBy.get(0);
            AppLogger.info("main_list_user_type", "Admin: " + ticket.getAdmin() + " , getMc:" + ticket.getMc());
            holder.createdNameTxt.setVisibility(View.VISIBLE);
            if (ticket.getAdmin()) {
                holder.createdNameTxt.setText("Created By : " + residentList.getPerson().getName() + " , " + "Society ADMIN");
            } else if (ticket.getMc()) {
                holder.createdNameTxt.setText("Created By : " + residentList.getPerson().getName() + " , " + "Society MC");
            } else if (residentList.getApartment() != null && !residentList.getApartment().getName().isEmpty()) {
                holder.createdNameTxt.setText("Created By : " + residentList.getPerson().getName() + " , " + residentList.getApartment().getName());
            } else {
                holder.createdNameTxt.setText("Created By : " + residentList.getPerson().getName());
            }
        } else {
            holder.createdNameTxt.setVisibility(View.GONE);
        }
        TicketAssignee assignee = ticket.getAssignee();
        // An assignee whose status is false shows as "NA", the same as having no assignee.
        if (assignee != null && assignee.getStatus()) {
            holder.assigneeNametxt.setText(ticket.getAssignee().getName());
        } else {
            holder.assigneeNametxt.setText("NA");
        }
        // The comment count is joined directly to the localized suffix string.
        holder.totalResponseCount.setText(ticket.getCommentsCount() + getString(R.string.txt_comments));

    }

    /**
     * With isToopTipOpen true, the id is only stored, and onResume fetches it later; otherwise the
     * details are fetched at once.
     */
    public void getTicketDetails(String ticketId, boolean isToopTipOpen) {
        AppLogger.debug("tag", "get ticket details");
        if (isToopTipOpen) {
            fromNotification = true;
            notificationTicketId = ticketId;
        } else {
            getTicketDetails(ticketId);
        }

    }

    /**
     * Does nothing for a null id. Otherwise it requests the ticket's details for the current
     * society, and a response status of 1 opens the details screen.
     */
    private void getTicketDetails(String ticketId) {
        if (ticketId == null) {
            AppLogger.debug("ComplaintsFragment", "ticket id is null");
            return;
        }

        AppLogger.info("refresh_ticket_details", "ticketId::" + ticketId);
        // The ticket id is placed between the base details URL and "/get?", and the encoded
        // societyId query is appended when the request is built.
        String url = ApiUrls.ticketDetailsUrl + ticketId + "/get?";

        ResponseListener listener = new ResponseListener<TicketDetailsWrapper>() {
            @Override
            public void onSuccess(TicketDetailsWrapper ticketDetailResponse) {
                AppLogger.info("complaint_list", "Details" + ticketDetailResponse);
                if (ticketDetailResponse.getSts() == 1) {
                    openNextActivity(ticketDetailResponse);
                } else {
                    // A non-empty server message is shown as is; otherwise the generic ticketing
                    // error string is used.
                    if (ticketDetailResponse.getMsg() != null && ticketDetailResponse.getMsg().length() > 0) {
                        AppHelper.getInstance2().showUniqueAlert(ticketDetailResponse.getMsg(), getActivity());
                    } else {
                        AppHelper.getInstance2().showUniqueAlert(getResources().getString(R.string.ticketing_txt_error_msg), getActivity());
                    }
                }

            }

            @Override
            public void onError(VolleyError error) {

            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("societyId", AppHelper.getInstance2().getSocietyId(getActivity()));
        Map<String, String> hMap = new HashMap<>();
        ApiRequest<TicketDetailsWrapper> apiRequest = new ApiRequest<>
                (url + AppHelper.getInstance2().toQueryString(params), hMap, Request.Method.GET, listener, TicketDetailsWrapper.class);
        // Always shows a titled loading dialog through the host's fragment manager, unlike
        // getTicketList, which checks isFragmentVisible.
        apiRequest.executeWithTitle("Loading...", getActivity().getSupportFragmentManager());
    }

    /**
     * Requests one page of 10 tickets for the given state filter. When isForceRefresh is true, the
     * page goes back to 1 before the query is built, and the same flag tells
     * parseTicktFilterResponse to empty the list first.
     */
    public void getTicketList(String filter, boolean isForceRefresh, boolean isCreatedByMe) {
        ResponseListener listener = new ResponseListener<TicketsWrapper>() {
            @Override
            public void onSuccess(TicketsWrapper complaintsResponse) {
                // A list that arrives after the screen was turned or closed finds this fragment
                // detached, and is dropped.
                if (getActivity() == null) return;
                if (complaintsResponse.getSts() == 1) {

                    // A non-empty page is merged. An empty page shows the empty state only when it
                    // is the first page or a forced refresh; an empty later page leaves the rows
                    // already loaded in place.
                    if (complaintsResponse.getData().getTickets().size() > 0) {
                        AppLogger.info("server_response", "actual Size:" + complaintsResponse.getData().getTickets());
                        parseTicktFilterResponse(complaintsResponse, isForceRefresh);
                        prinntTicket(complaintsResponse);
                    } else if (isForceRefresh || mPageNo == 1) {
                        noTicktFilter();
                    }
                } else {
                    // Any status other than 1 shows the generic ticketing error and leaves the
                    // list unchanged.
                    AppHelper.getInstance2().showUniqueAlert(getResources().getString(R.string.ticketing_txt_error_msg), getActivity());
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        };
        String url = ApiUrls.ticketListUrl;
        if (isForceRefresh) {
            mPageNo = 1;
        }
        Map<String, String> params = new HashMap<>();
        params.put("createdByMe", "" + isCreatedByMe);
        params.put("societyId", AppHelper.getInstance2().getSocietyId(getActivity()));
        params.put("page", "" + mPageNo);
        params.put("pageSize", "10");
        params.put("state", filter);
        // Tab 0 asks for visibilityAll=false and tab 1 for true; no other tab value is produced by
        // onCreateView or setTabIndex.
        if (tabIndex == 0) {
            params.put("visibilityAll", "false");
        } else if (tabIndex == 1) {
            params.put("visibilityAll", "true");
        }
        AppLogger.info("not_refresh_data", "tabIndex:" + tabIndex);
        Map<String, String> hMap = new HashMap<>();
        ApiRequest<TicketsWrapper> apiRequest = new ApiRequest<>
                (url + AppHelper.getInstance2().toQueryString(params), hMap, Request.Method.GET, listener, TicketsWrapper.class);
        AppLogger.info("fragment_visible", "isFragmentVisible status:" + isFragmentVisible);
        // The titled dialog is used only for the tab the user is looking at.
        if (isFragmentVisible) {
            apiRequest.executeWithTitle("Loading...", getActivity().getSupportFragmentManager());
        } else {
            apiRequest.execute();
        }
        AppLogger.info("filter_type_text", "Filter Type:" + filter);
    }


    /**
     * Both branches refetch page 1 with a forced refresh and restore the host's filter label.
     * Which branch runs depends on the returned extra, not on the request code, so a created
     * ticket and a changed ticket refresh the same way.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            AppLogger.info("on_activity_res", "com fragment-req code:" + requestCode);
            if (data.hasExtra("new_ticket_created")) {
                ((NewComplaintsActivity) getActivity()).filterApplied = false;
                this.mPageNo = 1;
                getTicketList(((NewComplaintsActivity) getActivity()).filterId, true,
                        ((NewComplaintsActivity) getActivity()).createdByMeOnly);
                ((NewComplaintsActivity) getActivity()).filterLabel.setText(((NewComplaintsActivity) getActivity()).filterName);
                // Runs after the request is queued, so rows are cleared at once while page 1
                // arrives later.
                resetDataOnFilterClick();
                AppLogger.debug("on_activity_res", "dfdff new ticket created, refresh list");
            } else if (data.hasExtra("ticket_state_changed")) {
                ((NewComplaintsActivity) getActivity()).filterApplied = false;
                this.mPageNo = 1;
                getTicketList(((NewComplaintsActivity) getActivity()).filterId, true,
                        ((NewComplaintsActivity) getActivity()).createdByMeOnly);
                ((NewComplaintsActivity) getActivity()).filterLabel.setText(((NewComplaintsActivity) getActivity()).filterName);
                resetDataOnFilterClick();
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            AppLogger.info("on_activity_res", "com fragment-req code: Back" + requestCode);
        }


    }

    /**
     * The create button appears on the empty-state view; it opens ticket creation, whose result is
     * handled in onActivityResult.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.create_ticket_btn:
                /*ticketing analytics*/
                AppHelper.getInstance2().logEventWithExtras("Ticketing"
                        , "AddTicket-emptyScreen", new HashMap<>());
                startActivityForResult(new Intent(getActivity(), CreateTicketActivity.class), reqCreateTicket);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the host's status bar colour as soon as the fragment is created.
        AppHelper.getInstance2().setStatusBarColor2(getActivity(), getResources().getColor(R.color.email_toolbar_color));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_compaints_new, container, false);
        // Comparing from the literal means a missing "screenType" falls to tab 1 instead of
        // failing.
        String screenType = getArguments().getString("screenType");
        if ("personal".equalsIgnoreCase(screenType)) {
            tabIndex = 0;
        } else
            tabIndex = 1;

        // initView must come first because it creates the layout manager and adapter the scroll
        // listener and later fetches use.
        initView(mView);
        initClickListeners();
        // Loaded after the adapter exists; bind reads this map whenever rows are bound.
        filterMap = AppHelper.getInstance2().getComplaintFilters();
        AppLogger.debug("new_desing_tab", " screenType: " + screenType);
        return mView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume refetches page 1, so returning to this screen always shows fresh data.
        getList();
        // A ticket id deferred by getTicketDetails is opened once and then cleared, so a later
        // resume does not open it again.
        if (fromNotification && notificationTicketId != null && notificationTicketId.length() > 0) {
            getTicketDetails(notificationTicketId);
            notificationTicketId = null;
            fromNotification = false;
        }

    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        AppLogger.info("fragment_visible", "isVisibleToUser:" + isVisibleToUser);
        // Stored before the super call; the next getTicketList reads it to decide whether to show
        // a loading dialog.
        isFragmentVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Empties the shared list. The adapter check allows a call before onCreateView has built the
     * adapter.
     */
    public void resetDataOnFilterClick() {
        complaintsArrayList.clear();
        if (adapter != null) {
            adapter.setData(complaintsArrayList);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Switches to tab 1 and page 1 after clearing rows; the next fetch then requests
     * visibilityAll=true from the first page.
     */
    public void setTabIndex() {
        resetDataOnFilterClick();
        tabIndex = 1;
        mPageNo = 1;
    }


    /**
     * Looks up every row view once at creation so bind can set them directly each time the row is
     * reused.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlViewType;
        private ExpandableTextView viewMoreText;
        private TextView ticketIdtxt;
        private View viewBottomLine;
        private LinearLayout llMainView;
        private TextView ticketOpenDataTime;
        private TextView categoryTextView;
        private TextView subcategoryTextView;
        private TextView issueLocationTextView;
        private TextView preferredDateSlot;
        private TextView preferredTimeSlot;
        private TextView createdNameTxt;
        private TextView assigneeNametxt;
        private TextView totalResponseCount;
        private AppCompatRatingBar ratingBar;
        private View locationBottomLineView;
        private TextView ticketStatus;
        public ViewHolder(View itemView) {
            super(itemView);
            rlViewType =itemView.findViewById(R.id.rl_view_type);
            ticketStatus = itemView.findViewById(R.id.tv_ticket_state);
            viewMoreText = itemView.findViewById(R.id.view_more_text);
            llMainView = itemView.findViewById(R.id.ll_main_view);
            ticketIdtxt = itemView.findViewById(R.id.txt_ticket_id);
            ticketOpenDataTime = itemView.findViewById(R.id.ticket_open_data_time);
            viewBottomLine = itemView.findViewById(R.id.view_bottom_line);
            locationBottomLineView = itemView.findViewById(R.id.location_bottom_line_view);
            categoryTextView = itemView.findViewById(R.id.tv_cat);
            subcategoryTextView = itemView.findViewById(R.id.tv_sub_cat);
            issueLocationTextView = itemView.findViewById(R.id.tv_location);
            preferredDateSlot = itemView.findViewById(R.id.tv_date_slot);
            preferredTimeSlot = itemView.findViewById(R.id.tv_time_slot);
            createdNameTxt = itemView.findViewById(R.id.txt_created_by_name);
            assigneeNametxt = itemView.findViewById(R.id.txt_assignee_name);
            totalResponseCount = itemView.findViewById(R.id.total_response_count);
            ratingBar = itemView.findViewById(R.id.tvew_rating_bar);
        }
    }


}

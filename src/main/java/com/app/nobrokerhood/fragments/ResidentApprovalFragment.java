/*
 * Shows a paged, searchable list of resident approval requests for the current society, and opens
 * a detail screen for the row that is tapped. Every load goes through callGetResident, which sends
 * a GET with the page number, the page size and any search text. The response then replaces the
 * list for page 1 or is appended for later pages. The paging state in currentPage, isLastPage and
 * isLoading is shared by the scroll listener, the debounced search handler, the page-size popup
 * and the return from the detail screen, and each of these resets or advances it before calling
 * callGetResident. onViewCreated must bind the views before the first request, because the
 * response callbacks use them.
 */
package com.app.nobrokerhood.fragments;

import app.adapters.ResidentApprovalAdapter;

import prefs.PrefsManager;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.BaseMediaActivity;
import com.app.nobrokerhood.admin.ui.StaffDetailsFragment;
import com.app.nobrokerhood.models.ApprovalDetails;
import com.app.nobrokerhood.models.ResidentApprovalData;
import com.app.nobrokerhood.models.ResidentApprovalResponse;

import app.util.ApiRequest;
import app.util.ApiUrls;
import util.AppLogger;
import app.util.DoorUtilities;
import app.util.ItemClickListener;

import network.ResponseListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Handles clicks for the back, search and header views itself, and is the BackClickListener that
 * the detail screen calls when the user returns.
 */
public class ResidentApprovalFragment extends SuperFragment implements View.OnClickListener, StaffDetailsFragment.BackClickListener{
    public static final String TAG=ResidentApprovalFragment.class.getName();

    // Reloads the first page once the search text has settled
    private final android.os.Handler mHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message message) {
            // Any change to the search restarts paging at page 1 and clears isLastPage, so
            // scrolling can fetch further pages of the new results; the request reads the query
            // from queryText.
            currentPage = 1;
            isLastPage = false;
            callGetResident(currentPage);
        }
    };
    private RecyclerView residentRecyclerView;
    private TextView titleTextView;
    private TextView textShow;
    private ImageView searchImageView;
    private AppCompatAutoCompleteTextView searchTextView;
    private View errorView;
    private TextView textErrorTitle;
    private TextView textErrorMessage;
    private ImageView imageError;

   /**
    * Holds the page most recently returned; callGetResident reassigns it to each response's data,
    * while the adapter keeps the rows that are on screen.
    */
   private List<ResidentApprovalData> residentApprovalDataList = new ArrayList<>();
   private ResidentApprovalAdapter adapterResidentApproval;

   /**
    * Number of rows requested per page, and also the test for the last page: a response with fewer
    * rows than this ends paging. The count popup changes it to 10, 20 or 30.
    */
   private int PAGE_SIZE = 20;
   /**
    * Current search text; the text watcher writes it, and each request and showErrorView read it.
    */
   private String queryText = "";
   /**
    * Page number starting at 1, sent as the start parameter; it moves forward on scroll and goes
    * back by one when a later page fails.
    */
   private int currentPage = 1;
   /**
    * The scroll listener reads this flag and isLoading, and requests no further page while either
    * is true.
    */
   private Boolean isLastPage = false;
   private boolean isLoading = false;
   private int TOTAL_PAGES = 10;

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
       super.onViewCreated(view, savedInstanceState);
       // initUI must run first, because initRecyclerView and the request callbacks use the views
       // it binds. The search watcher is attached after the first request, so that request goes
       // out with an empty query.
       initUI(view);
       initRecyclerView();
       callGetResident(currentPage);
       initSearchEditText();
   }

   private void initSearchEditText() {

       searchTextView.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

           }

           @Override
           public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

           }

           @Override
           public void afterTextChanged(Editable editable) {
               // Every edit, including the clear done by onBackPressed, stores the text and
               // schedules a debounced reload instead of loading at once.
               queryText = editable.toString();
               performFiltering(queryText);
           }
       });
   }

   @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

      // Only inflates the layout; initUI binds the views later, in onViewCreated.
      View view=inflater.inflate(R.layout.fragment_reside_approval, container, false);
        return view;
    }

    private void initUI(@NonNull View view ) {

        residentRecyclerView = view.findViewById(R.id.list_resident_approval);
        titleTextView = view.findViewById(R.id.textTitle);
        ImageView imageBack =  view.findViewById(R.id.imageBack);
        Group defaultViewGroup =  view.findViewById(R.id.defaultViewGroup);
        View textShowLayout =  view.findViewById(R.id.layoutHeader);
        textShow =  view.findViewById(R.id.textHeaderShow);
        searchImageView =  view.findViewById(R.id.imageSearch);
        searchTextView =  view.findViewById(R.id.editSearch);
        errorView =  view.findViewById(R.id.errorView);
        textErrorTitle =  view.findViewById(R.id.textErrorTitle);
        textErrorMessage =  view.findViewById(R.id.textErrorMesaage);
        imageError =  view.findViewById(R.id.imageErrorIcon);
        // Starts in list mode with the search field and error view hidden; the search field
        // appears only after the search icon is tapped.
        searchTextView.setVisibility(View.GONE);
        defaultViewGroup.setVisibility(View.GONE);
        residentRecyclerView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        textShowLayout.setOnClickListener(this);
        imageBack.setOnClickListener(this);
        searchImageView.setOnClickListener(this);
        titleTextView.setText(getString(R.string.resident_approval));

    }

    private void initRecyclerView() {

        // The adapter is built over the fragment's list, and later pages reach it through
        // setResidents and addResidents.
        adapterResidentApproval = new ResidentApprovalAdapter(getActivity(), residentApprovalDataList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        residentRecyclerView.setLayoutManager(mLayoutManager);
        residentRecyclerView.setItemAnimator(new DefaultItemAnimator());
        residentRecyclerView.setAdapter(adapterResidentApproval);
        adapterResidentApproval.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(Object item, View view, int position) {
                DoorUtilities.getInstance2().logEventWithExtras("AdminApp","ResidentApprovalCard",new HashMap<>());
                DoorUtilities.hideSoftKeyboard(Objects.requireNonNull(ResidentApprovalFragment.this.getActivity()));
                // Copies the tapped row's resident, person, apartment and vehicle fields into an
                // ApprovalDetails for the detail screen. Any exception while copying, such as a
                // missing person or apartment, is logged and the detail screen does not open.
                ResidentApprovalData data = (ResidentApprovalData) item;
                try {
                    ApprovalDetails approvalDetails = new ApprovalDetails();
                    approvalDetails.setIcon(data.getOwnerORTenantUI().getPerson().getPhoto());
                    approvalDetails.setName(data.getOwnerORTenantUI().getPerson().getName());
                    approvalDetails.setTypeUI(data.getOwnerORTenantUI().getResidentTypeUI());
                    approvalDetails.setType(data.getOwnerORTenantUI().getResidentType());
                    // The apartment name goes into a one-item list because setApartmentName takes
                    // a list of names.
                    List<String>apartmentNames=new ArrayList<>();
                    apartmentNames.add(data.getOwnerORTenantUI().getApartment().getName());
                    approvalDetails.setApartmentName(apartmentNames);
                    approvalDetails.setApartmentId(data.getOwnerORTenantUI().getApartment().getId());
                    approvalDetails.setResidentType(data.getOwnerORTenantUI().getResidentType());
                    approvalDetails.setPhoneNumber(data.getOwnerORTenantUI().getPerson().getPhone());
                    approvalDetails.setEmailId(data.getOwnerORTenantUI().getPerson().getEmail());
                    approvalDetails.setId(data.getOwnerORTenantUI().getPerson().getId());
                    approvalDetails.setRequestedDate(data.getApprovalRequestCreatedOn());
                    approvalDetails.setVehicleModel(data.getOwnerORTenantUI().getVehicles());
                    // Only the first vehicle supplies the type and number, and both stay null when
                    // the vehicle list is null or empty.
                    approvalDetails.setVehicleType((data.getOwnerORTenantUI().getVehicles()==null||data.getOwnerORTenantUI().getVehicles().size()==0)?null:data.getOwnerORTenantUI().getVehicles().get(0).getType());
                    approvalDetails.setVehicleNumber((data.getOwnerORTenantUI().getVehicles()==null||data.getOwnerORTenantUI().getVehicles().size()==0)?null:data.getOwnerORTenantUI().getVehicles().get(0).getNumber());
                    approvalDetails.setAttachedPicList(data.getOwnerORTenantUI().getPerson().getVerificationDetails());
                    approvalDetails.setCode(data.getOwnerORTenantUI().getPerson().getCode());
                    displayStaffApprovalDetails(approvalDetails);

                } catch (Exception e) {
                    AppLogger.logException(e);
                }
            }
        });

        // Requests the next page when the last row comes into view, guarded by isLastPage and
        // isLoading.
        residentRecyclerView.addOnScrollListener(new PaginationScrollListener(mLayoutManager) {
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
                // Sets isLoading before the request goes out so further scroll events cannot
                // request the same page twice; onSuccess and onError clear it.
                isLoading = true;
                // currentPage moves forward here; if the request fails, onError moves it back so
                // the next scroll asks for the same page again.
                currentPage += 1;
                loadNextPage();

            }
        });
    }

    private void loadNextPage() {
        callGetResident(currentPage);
    }


    protected void performFiltering(CharSequence constraint) {
        // Debounces the search: each keystroke cancels the pending reload and schedules a new one
        // 350 ms later, so only the last change in a burst loads. For example, typing a then b 200
        // ms apart cancels the first message and reloads once, 350 ms after b.
        mHandler.removeMessages(100);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(100, constraint), 350);
    }

    /**
     * The page comes in as a parameter and the callbacks keep it, so they use the page that was
     * asked for, not the field, which may have changed since, to choose between replacing,
     * appending and error handling.
     */
    private void callGetResident(int currentPage) {

        ResponseListener<ResidentApprovalResponse> responseListener = new ResponseListener<ResidentApprovalResponse>() {
            @Override
            public void onSuccess(ResidentApprovalResponse residentApprovalResponse) {
                AppLogger.debug(TAG,"onSuccess");
                // A full page of at least PAGE_SIZE rows means more may follow, while a short or
                // null page ends paging. With PAGE_SIZE 20, a reply of 20 rows keeps paging on and
                // a reply of 7 rows sets isLastPage.
                if (residentApprovalResponse.getData() != null &&
                        residentApprovalResponse.getData().size() >= PAGE_SIZE) {
                    /**
                     *
                     * this will prevent the onScrolled of PaginationScrollListener.java from entering isLastPage
                     */
                    isLastPage = false;


                } else {

                    isLastPage = true;
                }
                isLoading = false;


                // Page 1 replaces the adapter's rows, or shows the error view when the response
                // has no rows; later pages are appended.
                residentApprovalDataList = residentApprovalResponse.getData();
                if (currentPage > 1) {
                    adapterResidentApproval.addResidents(residentApprovalDataList);
                } else if (currentPage == 1) {
                    if (residentApprovalDataList!=null&&residentApprovalDataList.size() != 0) {
                        errorView.setVisibility(View.GONE);
                        residentRecyclerView.setVisibility(View.VISIBLE);
                        adapterResidentApproval.setResidents(residentApprovalDataList);
                    } else {
                        showErrorView();

                    }
                }

                adapterResidentApproval.notifyDataSetChanged();

            }

            @Override
            public void onError(VolleyError volleyError) {
                AppLogger.debug(TAG,"onError");
                isLoading = false;
                // The parameter shadows the field, so only the field is moved back: a failed page
                // 3 sets currentPage to 2, and the next scroll asks for page 3 again. A failed
                // first page shows the error view instead.
                if (currentPage > 1) {
                    ResidentApprovalFragment.this.currentPage = currentPage - 1;
                }
                if (currentPage == 1) showErrorView();  // show error page
            }
        };

        Map<String, String> params = new HashMap<>();
        // start holds the page number, not a row offset, and length holds the page size; the
        // search term is URL-encoded and added only when it is not empty. Page 2 with size 20 and
        // query ab sends start 2, length 20 and searchQuery ab.
        params.put("societyId", DoorUtilities.getInstance2().getSocietyId(getActivity()));
        params.put("start", String.valueOf(currentPage));
        params.put("length", String.valueOf(PAGE_SIZE));
        if (!TextUtils.isEmpty(queryText)) {
            params.put("searchQuery", URLEncoder.encode(queryText));
        }

        String queryString = DoorUtilities.getInstance2().toQueryString(params);
        String url = ApiUrls.RESIDENT_APPROVAL_LIST_URL + queryString;
        // method 0 is a GET request
        ApiRequest<ResidentApprovalResponse> residentRequest = new ApiRequest<>(url,
                new HashMap<>(), 0, responseListener,
                ResidentApprovalResponse.class);
        residentRequest.executeWithTitle("Loading..", getFragmentManager());


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Goes through every permission in the result. A permission for which a rationale should
        // be shown is only logged. A granted CALL_PHONE marks that the call should go ahead, and a
        // CALL_PHONE that is neither granted nor due a rationale is saved under the preference key
        // permission_call. After the loop, the adapter places the call once if CALL_PHONE was
        // granted.
        boolean shouldCall = false;
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
                AppLogger.debug("denied", permission);
            } else {
                if (ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
                    if (permission.equals(Manifest.permission.CALL_PHONE)) {
                        shouldCall = true;
                    }
                } else {
                    if (permission.equals(Manifest.permission.CALL_PHONE)) {
                        PrefsManager
                                .getInstance().putBoolean(getActivity(),
                                "permission_call", true);
                    }
                }
            }
        }
        if (shouldCall) {
            adapterResidentApproval.callResident();
        }
    }


    private void showCountDialog(View v) {
        // Offers page sizes 10, 20 and 30 in a popup anchored to the tapped header.
        PopupMenu popup = new PopupMenu(getActivity(), v);
        List<String> countList = new ArrayList<>();
        countList.add("10");
        countList.add("20");
        countList.add("30");
        for (String text : countList) {
            popup.getMenu().add(text);
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // The header label and PAGE_SIZE follow the chosen count, and the list reloads from
                // the first page.
                textShow.setText("Show" + "  " + item.getTitle());
                // Picking 30 sets PAGE_SIZE to 30, and the reload asks for start 1 with length 30.
                // Every menu title is one of the numbers added above, so the parse always gets a
                // number.
                PAGE_SIZE = Integer.parseInt(item.getTitle().toString());
                currentPage = 1;
                isLastPage = false;
                callGetResident(currentPage);
                return true;
            }
        });
        popup.show();
    }

    @Override
    public String getFragmentName() {
        return "ResidentApprovalFragment";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageBack:
                onBackPressed();
                break;
            // Replaces the title and search icon with the search field, using a circular reveal,
            // and gives the field focus.
            case R.id.imageSearch:
                titleTextView.setVisibility(View.GONE);
                searchTextView.setVisibility(View.VISIBLE);
                searchImageView.setVisibility(View.GONE);
                DoorUtilities.getInstance2().logEventWithExtras("SocietyDirectory", "SearchResidents", new HashMap<>());
                DoorUtilities.getInstance2().animateCircularReveal((BaseMediaActivity) getActivity(),
                        searchTextView.getId(),
                        1,
                        true, true);
                searchTextView.requestFocus();
                DoorUtilities.getInstance2().hideKeyboard(getActivity());
                break;
            case R.id.layoutHeader:
                showCountDialog(view);
                break;
        }

    }

    void onBackPressed() {
        if (searchTextView.getVisibility() == View.VISIBLE) {
            // Clearing the text fires the watcher, which schedules a reload of the unfiltered
            // first page, so closing the search also brings back the full list. Back leaves the
            // screen only when the search is already closed.
            searchTextView.setText("");
            titleTextView.setVisibility(View.VISIBLE);
            searchImageView.setVisibility(View.VISIBLE);
            DoorUtilities.getInstance2().animateCircularReveal((BaseMediaActivity) getActivity(),
                    searchTextView.getId(),
                    1,
                    true, false);
            DoorUtilities.hideKeyboardIfFocused(getActivity());
        } else {
            getActivity().onBackPressed();
        }
    }

    private void displayStaffApprovalDetails(ApprovalDetails approvalDetails) {
        try {
            // The resident_approval_details flag and the serialized ApprovalDetails are passed to
            // StaffDetailsFragment as arguments, and this fragment registers as its back listener
            // so that onBackClicked can reload.
            StaffDetailsFragment fragment = new StaffDetailsFragment();
            FragmentManager manager = getFragmentManager();
            Bundle bundle = new Bundle();
            bundle.putBoolean("resident_approval_details", true);
            bundle.putSerializable("approval_details", approvalDetails);
            fragment.setListener(this);
            fragment.setArguments(bundle);
            // Removes this fragment and adds the detail screen into riseUpsFragment in one
            // transaction on the back stack, so popping the stack brings this fragment back. If
            // anything throws, the error is logged and the list stays.
            manager.beginTransaction().remove(this).add(R.id.riseUpsFragment, fragment).addToBackStack(null).commit();
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    @Override
    public void onBackClicked() {
        // Coming back from the detail screen reloads page 1 and scrolls to the top, so the list is
        // rebuilt from the server's first page.
        currentPage=1;
        residentRecyclerView.scrollToPosition(0);
        callGetResident(currentPage);
    }

    /**
     * Abstract, so the fragment supplies the paging state through isLastPage and isLoading and the
     * load step through loadMoreItems.
     */
    public  abstract class  PaginationScrollListener extends RecyclerView.OnScrollListener{
        LinearLayoutManager layoutManager;

        public PaginationScrollListener(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Loads more when the child count plus the first visible position reaches the
            // adapter's item count, meaning the last row is visible. With 20 items, the first
            // visible at 13 and 7 children, 7 + 13 >= 20, so a load starts. When no row is visible
            // the first position is -1, and the second check rejects that.
            int totalItemCount = layoutManager.getChildCount();
            int totalCount = layoutManager.getItemCount();
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            if (!isLoading() && !isLastPage()) {
                if ((totalItemCount+firstPosition) >= totalCount && firstPosition >= 0) {
                    AppLogger.debug(TAG,"onScrolled() loadMoreItems()");
                    loadMoreItems();
                }
            }
        }

        public abstract boolean isLastPage();

        public abstract boolean isLoading();

        protected abstract void loadMoreItems();
    }
    /**
     * Replaces the list with the error panel. The wording depends on whether a search is active:
     * an empty result with a query reads as no matching results, and an empty list without one
     * reads as no data.
     */
    void showErrorView(){
        errorView.setVisibility(View.VISIBLE);
        residentRecyclerView.setVisibility(View.GONE);
        imageError.setImageResource(R.drawable.ic_error_icon_new);
        if ((queryText == null || TextUtils.isEmpty(queryText))) {
            textErrorTitle.setText(getString(R.string.no_data_staff));
            textErrorMessage.setText(getString(R.string.no_staff_added));
        }else {
            textErrorTitle.setText(getString(R.string.no_results_found));
            textErrorMessage.setText(getString(R.string.search_results_not_matching));
        }
    }
}

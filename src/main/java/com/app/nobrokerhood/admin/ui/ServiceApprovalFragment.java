/*
 * Lists pending service approvals for the society, fetched page by page and shown through
 * StaffApprovalAdapter. The fields page, lastPage and loading form the paging state.
 * PagingScrollListener advances page and sets loading at the list end, the fetchApprovals
 * callbacks clear loading and set lastPage, and a debounced search restarts at page 1. Tapping a
 * card builds ApprovalDetails and shows StaffDetailsFragment over the hidden list; returning
 * through onBackClicked reloads page 1.
 */
package com.app.nobrokerhood.admin.ui;

import app.adapters.StaffApprovalAdapter;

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
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.BaseMediaActivity;
import com.app.nobrokerhood.fragments.SuperFragment;
import com.app.nobrokerhood.models.ApartmentResidentApproval;
import com.app.nobrokerhood.models.ApprovalDetails;
import com.app.nobrokerhood.models.ServiceApprovalResponse;
import com.app.nobrokerhood.models.StaffApprovalData;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.ResponseListener;
import prefs.PrefsManager;
import app.util.ApiRequest;
import app.util.ApiUrls;
import util.AppHelper;
import util.AppLogger;
import app.util.ItemClickListener;

public class ServiceApprovalFragment extends SuperFragment implements View.OnClickListener,StaffDetailsFragment.BackClickListener {
	public static final String TAG = ServiceApprovalFragment.class.getName();
	private RecyclerView recyclerView;
	private View countButton;
	private TextView countLabel;
	private AppCompatAutoCompleteTextView searchEditText;
	private View emptyView;
	private TextView searchLabel;
	private TextView errorTitle;
	private TextView errorMessage;
	private ImageView errorImage;
	private ImageView searchIcon;
	private StaffApprovalAdapter adapter;
	/**
	 * Replaced by each response's list in onSuccess, so it can become null.
	 */
	private List<StaffApprovalData> approvals = new ArrayList<>();
	/**
	 * Sent as searchQuery when non-empty; it also picks the empty-state texts in showErrorView.
	 */
	private String searchQuery = "";
	/**
	 * 1-based page number sent as start; PagingScrollListener advances it, and search and
	 * onBackClicked reset it to 1.
	 */
	private int page = 1;
	/**
	 * Becomes true once a response brings fewer than pageSize items, which stops further scroll
	 * loading.
	 */
	private Boolean lastPage = false;
	private boolean loading = false;
	private int initialPageSize = 10;
	/**
	 * Sent as length and compared with each response's size to decide lastPage.
	 */
	private int pageSize = 20;
	/**
	 * Each debounced message restarts the search at page 1 and clears lastPage so scrolling can
	 * page again.
	 */
	private final Handler searchHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ServiceApprovalFragment.this.lastPage = false;
			ServiceApprovalFragment.this.page = 1;
			fetchApprovals(1);
		}
	};

	@Override
	public String getFragmentName() {
		return "ServiceApprovalFragment";
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.countButton:
				showCountDialog(view);
				break;
			case R.id.backButton:
				onBackPressed();
				break;
			// Shows the search field in place of the label and icon, with a circular reveal.
			case R.id.searchIcon:
				searchLabel.setVisibility(View.GONE);
				searchEditText.setVisibility(View.VISIBLE);
				searchIcon.setVisibility(View.GONE);
				AppHelper.getInstance().logEventWithExtras("SocietyDirectory","SearchResidents",new HashMap<>());
				AppHelper.getInstance().animateCircularReveal((BaseMediaActivity) getActivity(), searchEditText.getId(), 1,true,true);
				searchEditText.requestFocus();
				AppHelper.getInstance().hideKeyboard(getActivity());
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		return layoutInflater.inflate(R.layout.fragment_service_approval, viewGroup, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initUI(view);
		initRecyclerView();
		initSearchEditText();
		// The first load uses the field page, which is 1 for a fresh fragment.
		fetchApprovals(this.page);
	}

	private void initRecyclerView() {
		this.recyclerView.setVisibility(View.VISIBLE);
		this.emptyView.setVisibility(View.GONE);
		this.adapter = new StaffApprovalAdapter(getActivity(), approvals);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		this.recyclerView.setLayoutManager(linearLayoutManager);
		this.recyclerView.setItemAnimator(new DefaultItemAnimator());
		this.recyclerView.setAdapter(this.adapter);
		this.adapter.setListener(new ItemClickListener<Object>() {
			@Override
			public void onItemClick(Object item, View view, int position) {
				AppHelper.getInstance().logEventWithExtras("AdminApp","ServiceApprovalCard",new HashMap<>());
				AppHelper.hideSoftKeyboard(getActivity());
				// A null anywhere in the getSolreMexUI or person chain throws inside the try and
				// is only logged, so no details screen opens.
				StaffApprovalData o = (StaffApprovalData) item;
				try {
					ApprovalDetails selectedData = new ApprovalDetails();
					selectedData.setIcon(o.getSolreMexUI().getPerson().getPhoto());
					selectedData.setName(o.getSolreMexUI().getPerson().getName());
					selectedData.setType(o.getSolreMexUI().getType());
					selectedData.setTypeUI(o.getSolreMexUI().getTypeUI());
					selectedData.setPhoneNumber(o.getSolreMexUI().getPerson().getPhone());
					selectedData.setRequestedDate(o.getApprovalRequestCreatedOn());
					selectedData.setPermanentAddress(o.getSolreMexUI().getPerson().getAddress());
					selectedData.setAttachedPicList(o.getSolreMexUI().getPerson().getVerificationDetails());
					selectedData.setId(o.getSolreMexUI().getId());
					selectedData.setCode(o.getSolreMexUI().getPerson().getCode());
					List<String> flatNumberadded = new ArrayList<String>();
					// A null apartment list yields an empty name list rather than null.
					if (o.getSolreMexUI().getWorkingApartments() != null) {
						for (ApartmentResidentApproval apartmentData : o.getSolreMexUI().getWorkingApartments()) {
							flatNumberadded.add(apartmentData.getName());
						}
					}
					selectedData.setApartmentName(flatNumberadded);
					selectedData.setGender(o.getSolreMexUI().getGenderUI());
					displayStaffApprovalDetails(selectedData);
				} catch (Exception e) {
					AppLogger.e(e);
				}
			}
		});
		// This listener drives paging and reads and writes this fragment's page state through the
		// static accessors below.
		this.recyclerView.addOnScrollListener(new PagingScrollListener(this, linearLayoutManager));
	}

	private void initSearchEditText() {
		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(final CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Every text change, including the clearing in onBackPressed, schedules a new
				// search.
				searchQuery = editable.toString();
				performFiltering(searchQuery);
			}
		});
	}

	protected void performFiltering(CharSequence constraint) {
		// debounce
		this.searchHandler.removeMessages(100);
		final Handler handler = this.searchHandler;
		handler.sendMessageDelayed(handler.obtainMessage(100, constraint), 350);
	}

	private void initUI(View view) {
		this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		this.countButton = view.findViewById(R.id.countButton);
		this.countLabel = (TextView) view.findViewById(R.id.countLabel);
		this.searchLabel = (TextView) view.findViewById(R.id.searchLabel);
		this.searchIcon = (ImageView)view.findViewById(R.id.searchIcon);
		this.searchEditText = (AppCompatAutoCompleteTextView) view.findViewById(R.id.searchEditText);
		this.emptyView = view.findViewById(R.id.emptyView);
		this.errorTitle = (TextView) view.findViewById(R.id.error_title_textview);
		this.errorMessage = (TextView) view.findViewById(R.id.error_detail_textview);
		this.errorImage = (ImageView) view.findViewById(R.id.error_imageview);
		this.searchEditText.setVisibility(View.GONE);
		this.searchIcon.setOnClickListener(this);
		view.findViewById(R.id.backButton).setOnClickListener(this);
		this.searchLabel.setText(getString(R.string.search_for_pending_approvals));
		this.countButton.setOnClickListener(this);
	}

	private void showCountDialog(View v) {
		PopupMenu popupMenu = new PopupMenu(getActivity(), v);
		List<String> data = new ArrayList<>();
		data.add("10");
		data.add("20");
		data.add("30");
		for (String d : data) {
			popupMenu.getMenu().add(d);
		}
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// The listener only sets the label text; picking 20 shows Show  20 with two
				// spaces.
				countLabel.setText("Show" + "  " + item.getTitle());
				return true;
			}
		});
		popupMenu.show();
	}

	void onBackPressed() {
		// While search is open, back closes it instead of leaving; clearing the text triggers a
		// debounced reload without the query.
		if (this.searchEditText.getVisibility() == View.VISIBLE) {
			this.searchEditText.setText("");
			this.searchLabel.setVisibility(View.VISIBLE);
			this.searchIcon.setVisibility(View.VISIBLE);
			AppHelper.getInstance().animateCircularReveal((BaseMediaActivity) getActivity(), searchEditText.getId(), 1, true,false);
			AppHelper.hideKeyboardIfFocused(getActivity());
		} else {
			getActivity().onBackPressed();
		}
	}

	/**
	 * The callbacks compare the page parameter, not the field, so each response is handled for the
	 * page it asked for.
	 */
	private void fetchApprovals(int page) {
		ResponseListener<ServiceApprovalResponse> listener = new ResponseListener<ServiceApprovalResponse>() {
			@Override
			public void onSuccess(ServiceApprovalResponse data) {
				AppLogger.b(TAG, "onSuccess");
				// A full page means more may follow. With pageSize 20, a response of 20 items
				// keeps paging on, while 7 items or a null list marks the last page.
				if (data.getData() != null && data.getData().size() >= pageSize) {
					lastPage = false;
				} else {
					lastPage = true;
				}
				// The flag is cleared on success and on error, so scrolling can load again.
				loading = false;
				approvals = data.getData();
				// Later pages are appended. Page 1 replaces the list, or shows the empty view when
				// nothing came back.
				if (page > 1) {
					adapter.addStaff(approvals);
				} else if (page == 1) {
					if (approvals != null && approvals.size() != 0) {
						emptyView.setVisibility(View.GONE);
						recyclerView.setVisibility(View.VISIBLE);
						adapter.setStaff(approvals);
					} else {
						showErrorView();
					}
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onError(VolleyError error) {
				AppLogger.b(TAG, "onError");
				loading = false;
				// A failed later page rolls page back by one, so the next scroll asks for the same
				// page again. A failed first page shows the empty view.
				if (page > 1) {
					ServiceApprovalFragment.this.page = page - 1;
				}
				if (page == 1) {
					showErrorView();
				}
			}
		};
		Map<String, String> params = new HashMap<>();
		params.put("societyId",AppHelper.getInstance().getSocietyId(getActivity()));
		// start carries the page number, not an item offset; page 3 sends start 3 and length 20.
		params.put("start", String.valueOf(page));
		params.put("length", String.valueOf(pageSize));
		if (!TextUtils.isEmpty(searchQuery)) {
			params.put("searchQuery", URLEncoder.encode(searchQuery));
		}
		String param = AppHelper.getInstance().toQueryString(params);
		String url = ApiUrls.SERVICE_APPROVALS_URL+param;
		ApiRequest<ServiceApprovalResponse> request = new ApiRequest<ServiceApprovalResponse>(url, new HashMap<>(), Request.Method.GET, listener, ServiceApprovalResponse.class);
		request.executeWithTitle("Loading..", getFragmentManager());
	}

	private void loadNextPage() {
		fetchApprovals(page);
	}

	void showErrorView() {
		// The texts depend on whether a search is active: no pending staff without a query, no
		// search results with one.
		this.emptyView.setVisibility(View.VISIBLE);
		this.recyclerView.setVisibility(View.GONE);
		this.errorImage.setImageResource(R.drawable.ic_no_staff);
		if (TextUtils.isEmpty(searchQuery)) {
			errorTitle.setText(getString(R.string.no_staff_pending));
			errorMessage.setText(getString(R.string.no_staff_pending_description));
		} else {
			errorTitle.setText(getString(R.string.empty_search_results_error_title));
			errorMessage.setText(getString(R.string.empty_search_results_error_description));
		}
	}

	@Override
	public void onBackClicked() {
		// Called when StaffDetailsFragment goes back; it reloads page 1 and shows the list from
		// the top.
		page=1;
		recyclerView.scrollToPosition(0);
		fetchApprovals(page);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		boolean isCallAllowed = false;

		// Check the status of the call permission
		for (String permission : permissions) {
			// A permission whose rationale should still be shown is only logged as denied.
			if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
				AppLogger.b("denied", permission);
			} else {
				if (ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
					if (permission.equals(Manifest.permission.CALL_PHONE)) {
						isCallAllowed = true;
					}
				} else {
					// CALL_PHONE refused while no rationale is to be shown is recorded under
					// permission_call in preferences.
					if (permission.equals(Manifest.permission.CALL_PHONE)) {
						PrefsManager.getInstance().putValue(getActivity(), "permission_call", Boolean.TRUE);
					}
				}
			}
		}
		// Phone actions open only when CALL_PHONE was among the granted permissions.
		if (isCallAllowed) {
			adapter.openPhoneActions();
		}
	}

	// Paging state access for PagingScrollListener
	static Boolean getLastPage(ServiceApprovalFragment fragment) {
		return fragment.lastPage;
	}

	static boolean getLoading(ServiceApprovalFragment fragment) {
		return fragment.loading;
	}

	static void setLoading(ServiceApprovalFragment fragment, boolean loading) {
		fragment.loading = loading;
	}

	static int getPage(ServiceApprovalFragment fragment) {
		return fragment.page;
	}

	static void setPage(ServiceApprovalFragment fragment, int page) {
		fragment.page = page;
	}

	static void requestNextPage(ServiceApprovalFragment fragment) {
		// loadNextPage fetches the field page, which PagingScrollListener has just advanced.
		fragment.loadNextPage();
	}


	public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
		LinearLayoutManager layoutManager;

		public EndlessScrollListener(LinearLayoutManager layoutManager) {
			this.layoutManager = layoutManager;
		}

		@Override
		public void onScrolled(RecyclerView view, int dx, int dy) {
			super.onScrolled(view, dx, dy);
			// firstVisibleItem holds the child count and visibleItemCount the first visible
			// position. When their sum reaches the item count, the last item is on screen: 5
			// children from position 15 with 20 items gives 20 >= 20, so the next page loads. A
			// position of -1, as in an empty list, never triggers.
			int firstVisibleItem = layoutManager.getChildCount();
			int totalItemCount = layoutManager.getItemCount();
			int visibleItemCount = layoutManager.findFirstVisibleItemPosition();
			// No request starts while one is in flight or after the last page.
			if (!isLoading() && !isLastPage()) {
				if ((firstVisibleItem + visibleItemCount) >= totalItemCount &&
						visibleItemCount >= 0) {
					AppLogger.b(TAG, "onScrolled() loadMoreItems()");
					loadMoreItems();
				}
			}
		}

		protected abstract void loadMoreItems();

		public abstract boolean isLastPage();

		public abstract boolean isLoading();
	}

	private void displayStaffApprovalDetails(ApprovalDetails approvalData) {
		StaffDetailsFragment staffDetailsFragment = new StaffDetailsFragment();
		try {
			FragmentManager fragmentManager = getFragmentManager();
			Bundle args = new Bundle();
			args.putBoolean("service_approval_details", true);
			args.putSerializable("approval_details", approvalData);
			staffDetailsFragment.setArguments(args);
			staffDetailsFragment.setListener(this);
			// The list is hidden, not removed, and the details fragment goes on the back stack, so
			// back reveals the list again. The listener set above calls onBackClicked on return.
			fragmentManager.beginTransaction().hide(this).add(R.id.fragmentContainer, staffDetailsFragment).addToBackStack(null).commit();
		} catch (Exception e) {
			AppLogger.e(e);
		}

	}
}

/*
 * Pages through facilities from the service and keeps every accepted page in memory. currentPage
 * records the highest page shown; loadFacilities sends the stored list again for any page at or
 * below it and requests only higher pages. Page 1 uses the full progress indicator and later pages
 * use a bottom one. Responses go through showPage, which applies the sts check, ignores pages that
 * arrive late, and appends new items only while a view is attached.
 */
package app.presenter;

import contract.FacilityListingContract;
import contract.FacilityListingView;
import api.FacilityApiService;
import app.util.ContextHelper;

import com.app.nobrokerhood.models.FacilityListingResponse;

import java.util.ArrayList;
import java.util.List;

public class FacilityListingPresenter implements FacilityListingContract {

  private final FacilityApiService repository;
  private final ContextHelper connectivity;

  private FacilityListingView view;
  /**
   * Starts at 0, so the first network request must be for page 1 or above; a page of 0 or less
   * only shows the empty list again.
   */
  private int currentPage = 0;
  private List<FacilityListingResponse.Data> facilities = new ArrayList<>();

  public FacilityListingPresenter(FacilityApiService repository, ContextHelper connectivity) {
    this.repository = repository;
    this.connectivity = connectivity;
  }

  @Override
  public void attach(FacilityListingView view) {
    this.view = view;
  }

  @Override
  public void detach() {
    this.view = null;
  }

  @Override
  public void loadFacilities(final int page, int pageSize, String searchQuery) {
    // For example, with currentPage at 2 a request for page 2 shows the stored items again, while
    // page 3 goes to the network.
    if (page <= currentPage) {
      // Show existing data if requesting a page we already have
      if (view != null && facilities != null) {
        view.showAllFacilities(facilities);
      }
      return;
    }

    if (view != null) {
      // Show loading indicator based on whether it's first page or not
      if (page == 1) {
        view.showProgress();
      } else {
        view.showBottomProgressBar();
      }

      view.clearContent();
      view.clearEmpty();

      if (!connectivity.isAvailable()) {
        view.hideProgress();
        view.hideBottomProgressBar();
        view.showError(connectivity.getErrorText());
        view.clearFacilities();
        return;
      }
    }

    repository.getFacilities(page, pageSize, searchQuery, new FacilityApiService.FacilityCallback<FacilityListingResponse>() {
      @Override
      public void onSuccess(FacilityListingResponse response) {
        if (view != null) {
          view.hideProgress();
          view.hideBottomProgressBar();
        }
        deliverPage(response, page);
      }

      @Override
      public void onFailure() {
        if (view == null) {
          return; // View detached, avoid callbacks
        }

        view.hideProgress();
        view.hideBottomProgressBar();
        view.showGenericError();
        view.clearFacilities();
      }
    });
  }

  private void deliverPage(FacilityListingResponse response, int page) {
    showPage(response, page);
  }

  private void showPage(FacilityListingResponse response, int page) {
    if (response == null) {
      if (view != null) {
        view.clearFacilities();
      }
      if (view != null) {
        view.showGenericError();
      }
      return;
    }

    if (response.getSts() != 1) {
      String message = response.getMsg();
      if (message != null && !message.isEmpty()) {
        if (view != null) {
          view.clearFacilities();
        }
        if (view != null) {
          view.showError(message);
        }
      } else {
        if (view != null) {
          view.clearFacilities();
        }
        if (view != null) {
          view.showGenericError();
        }
      }
      return;
    }

    // Checked again because two requests for the same page can both pass the first check before
    // either response arrives; the later one is dropped here.
    if (page <= currentPage) {
      return;
    }

    List<FacilityListingResponse.Data> newItems = response.getData();

    // An empty page shows the empty state only for the first page; an empty later page leaves the
    // list and currentPage unchanged, so that page can be requested again.
    if (newItems.isEmpty()) {
      if (view != null && page <= 1) {
        view.showEmpty();
      }
      return;
    }

    // currentPage and the stored list advance only while a view is attached, so a page that
    // arrives after detach is fetched again next time.
    if (view != null) {
      view.showFacilities(newItems);

      // Update state
      currentPage = page;
      // Pages are appended in arrival order; a page at or below currentPage is dropped above, so
      // duplicates are not added.
      facilities.addAll(newItems);
    }
  }
}

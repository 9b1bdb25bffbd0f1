/*
 * Loads the classes for a society and building and keeps the last successful response in memory.
 * loadClasses sends that cached response straight to an attached view unless forceRefresh clears
 * it; otherwise it resets the view, checks connectivity and calls the API. The cache path and the
 * network path both go through showListing, so the same status rules apply to each.
 */
package app.presenter;

import contract.ClassListingContract;
import contract.ClassListingView;
import api.ApiClient;
import app.util.ContextHelper;

import com.app.nobrokerhood.models.ClassDetails;
import com.app.nobrokerhood.models.ClassListingResponse;

import java.util.List;

public class ClassListingPresenter implements ClassListingContract {

  private final ApiClient repository;
  private final ContextHelper connectivity;

  private ClassListingView view;
  /**
   * Set only after a response with sts 1, so error responses are never cached; a response with an
   * empty class list is cached as well.
   */
  private ClassListingResponse lastResponse;

  public ClassListingPresenter(ApiClient repository, ContextHelper connectivity) {
    this.repository = repository;
    this.connectivity = connectivity;
  }

  @Override
  public void attach(ClassListingView view) {
    this.view = view;
  }

  @Override
  public void detach() {
    this.view = null;
  }

  @Override
  public void loadClasses(String societyId, String buildingId, String memberId, boolean forceRefresh) {
    // Clearing this first means a forced reload cannot fall into the cached branch below.
    if (forceRefresh) {
      lastResponse = null;
    }

    // Always show cached response if available and not forcing refresh
    if (view != null && lastResponse != null) {
      showListing(lastResponse);
      return;
    }

    if (view != null) {
      view.showProgress();
      view.clearContent();
      view.clearEmpty();
      view.clearError();

      if (!connectivity.isAvailable()) {
        view.hideProgress();
        view.showError(connectivity.getErrorText());
        view.clearItems();
        return;
      }
    }

    repository.getClasses(societyId, buildingId, memberId, new ApiClient.ClassCallback<ClassListingResponse>() {
      @Override
      public void onSuccess(ClassListingResponse response) {
        if (view != null) {
          view.hideProgress();
        }
        deliverResponse(response);
      }

      @Override
      public void onFailure() {
        if (view == null) {
          return; // View detached, avoid callbacks
        }

        view.hideProgress();
        view.showGenericError();
        view.clearItems();
      }
    });
  }

  private void deliverResponse(ClassListingResponse response) {
    showListing(response);
  }

  /**
   * Each view call is guarded separately because this runs both directly and from the callback,
   * where the view may already be gone; caching still happens when no view is attached.
   */
  private void showListing(ClassListingResponse response) {
    if (response == null) {
      if (view != null) {
        view.clearItems();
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
          view.clearItems();
        }
        if (view != null) {
          view.showError(message);
        }
      } else {
        if (view != null) {
          view.clearItems();
        }
        if (view != null) {
          view.showGenericError();
        }
      }
      return;
    }

    List<ClassDetails> classDetails = response.getClassDetailsList();
    lastResponse = response;

    if (classDetails.isEmpty()) {
      if (view != null) {
        view.showEmpty();
      }
      return;
    }

    if (view != null) {
      view.showContent();
    }

    if (view != null) {
      view.showClasses(classDetails);
    }
  }
}

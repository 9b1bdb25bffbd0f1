/*
 * Cancels a facility booking for an attached view and reports the outcome back to it. The view is
 * held only between attach and detach. cancelBooking does nothing while no view is attached, and
 * it checks connectivity before calling the service. The asynchronous callback checks the view
 * again because it may have detached in the meantime. A response with sts equal to 1 counts as
 * success; any other value shows the server message, or a generic error when that message is null
 * or empty.
 */
package app.presenter;

import contract.CancelBookingContract;
import contract.CancelBookingView;
import api.FacilityApiService;
import app.util.ContextHelper;

import com.app.nobrokerhood.models.CancelFacilityBookingResponse;

public class CancelBookingPresenter implements CancelBookingContract {

  private final FacilityApiService repository;
  private final ContextHelper connectivity;

  private CancelBookingView view;

  public CancelBookingPresenter(FacilityApiService repository, ContextHelper connectivity) {
    this.repository = repository;
    this.connectivity = connectivity;
  }

  @Override
  public void attach(CancelBookingView view) {
    this.view = view;
  }

  @Override
  public void detach() {
    this.view = null;
  }

  @Override
  public void cancelBooking(String bookingId) {
    if (view == null) {
      return;
    }

    if (!connectivity.isAvailable()) {
      view.showError(connectivity.getErrorText());
      return;
    }

    view.setLoading(true);

    repository.cancelFacilityBooking(bookingId, new FacilityApiService.FacilityCallback<CancelFacilityBookingResponse>() {
      @Override
      public void onSuccess(CancelFacilityBookingResponse response) {
        if (view == null) {
          return; // View detached, avoid callbacks
        }

        view.setLoading(false);

        if (response == null) {
          view.showGenericError();
          return;
        }

        if (response.getSts() != 1) {
          String message = response.getMsg();
          if (message != null && !message.isEmpty()) {
            view.showError(message);
          } else {
            view.showGenericError();
          }
          return;
        }

        // On success the data field carries the text shown to the user, and onCancelled then lets
        // the view react to the cancellation.
        String message = response.getData();
        view.showMessage(message);
        view.onCancelled();
      }

      @Override
      public void onFailure() {
        if (view != null) {
          view.setLoading(false);
          view.showGenericError();
        }
      }
    });
  }
}

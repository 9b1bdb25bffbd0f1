/*
 * Subscribes to and unsubscribes from classes for an attached view, and both calls follow the same
 * steps. Each method checks connectivity and shows loading only when a view is present, then calls
 * the API; the callback drops results if the view has since detached. sts equal to 1 means success
 * and shows a fixed confirmation text. Any other value shows the server message or, when that
 * message is null or empty, a generic error.
 */
package app.presenter;

import contract.ClassBookingPresenter;
import contract.ClassBookingView2;
import api.ApiClient;
import app.util.ContextHelper;

import com.app.nobrokerhood.models.ClassSubscribeResponse;
import com.app.nobrokerhood.models.ClassUnSubscribeResponse;

public class QuavoNorPresenter implements ClassBookingPresenter {

  private final ApiClient repository;
  private final ContextHelper connectivity;

  private ClassBookingView2 view;

  public QuavoNorPresenter(ApiClient repository, ContextHelper connectivity) {
    this.repository = repository;
    this.connectivity = connectivity;
  }

  @Override
  public void attach(ClassBookingView2 view) {
    this.view = view;
  }

  @Override
  public void detach() {
    this.view = null;
  }

  @Override
  public void subscribeClass(String societyId, String classId, String unitId) {
    // Without a view the request is still sent, and the callback ignores its result.
    if (view != null) {
      if (!connectivity.isAvailable()) {
        view.showError(connectivity.getErrorText());
        return;
      }
      view.setLoading(true);
    }

    repository.subscribeClass(societyId, classId, unitId, new ApiClient.ClassCallback<ClassSubscribeResponse>() {
      @Override
      public void onSuccess(ClassSubscribeResponse response) {
        if (view == null) {
          return;
        }

        // Loading is turned off before the response is inspected, so no outcome leaves the
        // indicator on.
        view.setLoading(false);

        if (response == null) {
          view.showGenericError();
          return;
        }

        if (response.getSts() != 1) {
          String message = response.getMsg();
          if (message != null && !message.isEmpty()) {
            if (view != null) {
              view.showError(message);
            }
          } else if (view != null) {
            view.showGenericError();
          }
          return;
        }

        // Success - show success message and subscribed class details
        view.showMessage("Class Subscribed Successfully");
        // On success the view receives the class details nested in the response data, so it can
        // show what was subscribed.
        view.showSubscribedClass(response.getData().getClassDetails());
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

  @Override
  public void unsubscribeClass(String societyId, String bookingId, String unitId) {
    // Takes the bookingId of the existing subscription to end, where subscribeClass takes a
    // classId.
    if (view != null) {
      if (!connectivity.isAvailable()) {
        view.showError(connectivity.getErrorText());
        return;
      }
      view.setLoading(true);
    }

    repository.unsubscribeClass(societyId, bookingId, unitId, new ApiClient.ClassCallback<ClassUnSubscribeResponse>() {
      @Override
      public void onSuccess(ClassUnSubscribeResponse response) {
        if (view == null) {
          return;
        }

        view.setLoading(false);

        if (response == null) {
          view.showGenericError();
          return;
        }

        if (response.getSts() != 1) {
          String message = response.getMsg();
          if (message != null && !message.isEmpty()) {
            if (view != null) {
              view.showError(message);
            }
          } else if (view != null) {
            view.showGenericError();
          }
          return;
        }


        // Success - show success message and notify unsubscribed
        view.showMessage("Class Unsubscribed Successfully");
        // Unlike subscribe, success passes no payload to the view; onUnsubscribed is the only
        // signal.
        view.onUnsubscribed();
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

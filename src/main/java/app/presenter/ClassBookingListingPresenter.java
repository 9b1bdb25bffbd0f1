/*
 * Loads a member's class bookings and gives the view a single list that mixes section headers with
 * bookings. loadClassBookings resets the view's progress, content, empty and error states, checks
 * connectivity, then calls the API; the callback ignores results once the view has detached. A
 * successful result is split by isUpcoming into an active group and a previous group. Each group
 * is preceded by its header only when it is non-empty, and previous bookings are flagged as past
 * before display.
 */
package app.presenter;

import contract.ClassBookingListingContract;
import contract.ClassBookingListingView;
import api.ApiClient;
import app.util.ContextHelper;

import com.app.nobrokerhood.models.ClassBookingListingResponse;
import com.app.nobrokerhood.models.ClassBookingWrapper;
import com.app.nobrokerhood.models.MyBookingsHeader;

import java.util.ArrayList;
import java.util.List;

public class ClassBookingListingPresenter implements ClassBookingListingContract {

  private final ApiClient repository;
  private final ContextHelper connectivity;

  /**
   * Set by attach and cleared by detach; the callback returns early when this is null, so results
   * that arrive after detach are dropped.
   */
  private ClassBookingListingView view;


  public ClassBookingListingPresenter(ApiClient repository, ContextHelper connectivity) {
    this.repository = repository;
    this.connectivity = connectivity;
  }

  @Override
  public void attach(ClassBookingListingView view) {
    this.view = view;
  }

  @Override
  public void detach() {
    this.view = null;
  }

  @Override
  public void loadClassBookings(String societyId, String memberId, String unitId) {
    // Without a view the request is still sent, with no connectivity check, and its callback then
    // returns early.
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

    repository.getClassBookings(societyId, memberId, unitId, new ApiClient.ClassCallback<ClassBookingListingResponse>() {
      @Override
      public void onSuccess(ClassBookingListingResponse response) {
        if (view == null) {
          return; // View detached, avoid callbacks
        }

        view.hideProgress();

        if (response == null) {
          view.showGenericError();
          view.clearItems();
          return;
        }

        if (response.getSts() != 1) {
          String message = response.getMsg();
          if (message != null && !message.isEmpty()) {
            view.showError(message);
            view.clearItems();
          } else {
            view.showGenericError();
            view.clearItems();
          }
          return;
        }

        List<ClassBookingWrapper> classBookings = response.getData();

        // An empty list shows the empty state without calling showContent or showBookings.
        if (classBookings.isEmpty()) {
          view.showEmpty();
          return;
        }

        // Organize bookings into Active and Previous sections
        List<Object> organized = new ArrayList<>();
        List<ClassBookingWrapper> activeBookings = new ArrayList<>();
        List<ClassBookingWrapper> previousBookings = new ArrayList<>();

        // Separate active and previous bookings based on upcoming status
        for (ClassBookingWrapper booking : classBookings) {
          // Input order is kept within each group because each booking is appended as it is read.
          if (booking.isUpcoming()) {
            activeBookings.add(booking);
          } else {
            previousBookings.add(booking);
          }
        }

        // Add Active Classes section if there are upcoming bookings
        if (!activeBookings.isEmpty()) {
          organized.add(new MyBookingsHeader("Active Classes"));
          organized.addAll(activeBookings);
        }

        // Add Previous Classes section if there are past bookings
        if (!previousBookings.isEmpty()) {
          // Mark previous bookings as past bookings
          for (ClassBookingWrapper booking : previousBookings) {
            // Null bookings, or bookings with null class details, are still listed but are not
            // flagged.
            if (booking != null && booking.getClassDetails() != null) {
              booking.getClassDetails().setPastBooking(true);
            }
          }
          organized.add(new MyBookingsHeader("Previous Classes"));
          organized.addAll(previousBookings);
        }

        view.showContent();
        view.showBookings(organized);
      }

      @Override
      public void onFailure() {
        if (view != null) {
          view.hideProgress();
          view.clearItems();
          view.showGenericError();
        }
      }
    });
  }

}

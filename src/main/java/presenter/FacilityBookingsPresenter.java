/*
 * Loads a member's facility bookings and drives the attached view through placeholder, error,
 * empty and list states. attach must come before loadFacilityBookings, which otherwise does
 * nothing; detach clears the view, so a reply that arrives later is dropped. A successful reply is
 * flattened into one list with a header before each non-empty section, and previous bookings are
 * marked as past.
 */
package presenter;

import api.FacilityApiService;
import app.util.ContextHelper;
import contract.FacilityBookingsFragmentContract;
import contract.FacilityBookingsPresenterContract;

import com.app.nobrokerhood.models.FacilityBookingView;
import com.app.nobrokerhood.models.FacilityBookingWrapper;
import com.app.nobrokerhood.models.MyBookingsHeader;
import com.app.nobrokerhood.models.MyFacilityBookingResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the member's facility bookings, shown as an upcoming and a previous section.
 */
public class FacilityBookingsPresenter implements FacilityBookingsPresenterContract {

  private final FacilityApiService repository;
  /**
   * Checked before each request; when it reports no connection, the view shows its error text and
   * no request is made.
   */
  private final ContextHelper connectivity;

  private FacilityBookingsFragmentContract view;

  public FacilityBookingsPresenter(FacilityApiService repository, ContextHelper connectivity) {
    this.repository = repository;
    this.connectivity = connectivity;
  }

  @Override
  public void attach(FacilityBookingsFragmentContract view) {
    this.view = view;
  }

  @Override
  public void detach() {
    this.view = null;
  }

  @Override
  public void loadFacilityBookings(String memberId, String type, String societyId) {
    if (view == null) {
      return;
    }
    // Hides rows or an empty view left by an earlier load, so only the placeholder shows while
    // this one runs.
    view.hideEmptyView();
    view.hideRecyclerView();
    view.showPlaceholder();

    if (!connectivity.isAvailable()) {
      view.hidePlaceholder();
      view.showError(connectivity.getErrorText());
      return;
    }

    repository.getMyFacilityBookings(memberId, type, societyId, new FacilityApiService.FacilityCallback<MyFacilityBookingResponse>() {
      @Override
      public void onSuccess(MyFacilityBookingResponse response) {
        if (view == null) {
          return; // View detached, avoid callbacks
        }
        view.hidePlaceholder();

        if (response == null) {
          view.showGenericError();
          return;
        }
        // Any sts other than 1 counts as failure; the server's msg is shown when it is non-empty,
        // otherwise the generic error.
        if (response.getSts() != 1) {
          String message = response.getMsg();
          if (message != null && !message.isEmpty()) {
            view.showError(message);
          } else {
            view.showGenericError();
          }
          return;
        }

        MyFacilityBookingResponse.Data data = response.getData();
        List<FacilityBookingView> organized = new ArrayList<>();
        // Example: two upcoming and no previous bookings give [Upcoming header, booking, booking];
        // null data or two empty lists reach the empty view instead.
        if (data != null && data.getUpcoming() != null && !data.getUpcoming().isEmpty()) {
          organized.add(new MyBookingsHeader("Upcoming Bookings"));
          organized.addAll(data.getUpcoming());
        }
        if (data != null && data.getPrevious() != null && !data.getPrevious().isEmpty()) {
          organized.add(new MyBookingsHeader("Previous Bookings"));
          for (FacilityBookingWrapper booking : data.getPrevious()) {
            // Sets the flag on the response's own objects before they are added to the list.
            booking.setPastBooking(true);
            organized.add(booking);
          }
        }

        if (organized.isEmpty()) {
          view.showEmptyView();
          return;
        }
        view.showRecyclerView();
        view.showBookings(organized);
      }

      @Override
      public void onFailure() {
        // A failure that arrives after detach is ignored.
        if (view != null) {
          view.hidePlaceholder();
          view.showGenericError();
        }
      }
    });
  }
}

/*
 * Drives the facility booking screen: loading time slots for a facility and date range, placing a
 * booking, and fetching the maximum capacity for a party size. Each operation calls the service
 * asynchronously and reports back through the attached view, and results are dropped once detach
 * has cleared it. A response counts as success only when sts is 1; otherwise its message is shown,
 * or a generic error when that message is null or empty. loadTimeSlots records its arguments so
 * that reloadTimeSlots can repeat the last request.
 */
package app.presenter;

import contract.BookingPresenterContract;
import contract.BookingView;
import api.FacilityApiService;
import app.util.ContextHelper;

import com.app.nobrokerhood.models.BookingMaxCapacity;
import com.app.nobrokerhood.models.FacilityBookingResponse;
import com.app.nobrokerhood.models.FacilityBookingWrapper;
import com.app.nobrokerhood.models.FacilityTimeSlotsResponse;
import com.app.nobrokerhood.models.MaxSize;

public class FacilityBookingPresenter implements BookingPresenterContract {

  private final FacilityApiService repository;
  private final ContextHelper connectivity;
  // Parameters of the last slots request, used for reloads
  private String lastFacilityId;
  private String lastDate;
  private String lastEndDate;

  private BookingView view;

  public FacilityBookingPresenter(FacilityApiService repository, ContextHelper connectivity) {
    this.repository = repository;
    this.connectivity = connectivity;
  }

  @Override
  public void attach(BookingView view) {
    this.view = view;
  }

  @Override
  public void detach() {
    this.view = null;
  }

  @Override
  public void loadTimeSlots(String facilityId, String date, String endDate) {
    // Store the parameters for reload
    this.lastFacilityId = facilityId;
    this.lastDate = date;
    this.lastEndDate = endDate;

    // Slots are cleared and the placeholder shown before the connectivity check, so an offline
    // attempt ends in the slots error state rather than showing stale slots.
    if (view != null) {
      view.setSlotsLoading(true);
      // Clear existing slots and show the placeholder UI
      view.clearSlots();
      view.showSlotsPlaceholder();

      if (!connectivity.isAvailable()) {
        view.showError(connectivity.getErrorText());
        view.setSlotsLoading(false);
        view.showSlotsError();
        return;
      }
    }

    repository.getTimeSlots(facilityId, date, endDate, new FacilityApiService.FacilityCallback<FacilityTimeSlotsResponse>() {
      @Override
      public void onSuccess(FacilityTimeSlotsResponse response) {
        if (view == null) {
          return; // View detached, avoid callbacks
        }


        // Loading and the placeholder are ended before the response is examined, so every outcome
        // below starts with loading already off.
        view.setSlotsLoading(false);
        view.hideSlotsPlaceholder();

        if (response == null) {
          view.showGenericError();
          view.showSlotsError();
          return;
        }

        // The failure cases differ. A server message goes to a dialogue and clears the slots
        // through clearSlotsOnError. A missing message only shows the generic error and leaves the
        // slots area as it is, apart from the hidden placeholder.
        if (response.getSts() != 1) {
          String message = response.getMsg();
          if (message != null && !message.isEmpty()) {
            view.showDialogue(message);
            view.clearSlotsOnError();
          } else {
            view.showGenericError();
          }
          return;
        }

        FacilityTimeSlotsResponse.Data data = response.getData();
        // facilityId comes from the enclosing call, not from the response, so the view receives
        // the identifier that was requested.
        view.showTimeSlots(data.getAvailabilityByUnit(), facilityId, data.getFacility());
      }

      @Override
      public void onFailure() {
        if (view != null) {
          view.setSlotsLoading(false);
          view.showSlotsError();
          view.showGenericError();
        }
      }
    });
  }

  @Override
  public void reloadTimeSlots(String societyId) {
    // Reload using the same facilityId and date
    loadTimeSlots(lastFacilityId, lastDate, lastEndDate);
  }

  @Override
  public void bookFacility(String societyId) {
    // The connectivity check and the progress indicator need a view; with no view attached the
    // booking request is still sent and its result is discarded by the callback.
    if (view != null) {
      if (!connectivity.isAvailable()) {
        view.showError(connectivity.getErrorText());
        return;
      }
      view.showProgress();
    }

    repository.bookFacility(societyId, new FacilityApiService.FacilityCallback<FacilityBookingResponse>() {
      @Override
      public void onSuccess(FacilityBookingResponse response) {
        if (view == null) {
          return; // View detached, avoid callbacks
        }

        view.hideProgress();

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

        FacilityBookingWrapper resp = response.getData();
        view.onBookingSuccess(resp);
      }

      @Override
      public void onFailure() {
        if (view != null) {
          view.hideProgress();
          view.showGenericError();
        }
      }
    });
  }

  /**
   * Passes every booking field to the service as given. Unlike bookFacility, a server failure
   * message appears as a dialogue rather than as an error.
   */
  @Override
  public void bookFacilityWithDetails(String facilityId, String personId, String bookingType, String fromTime, String toTime, String date, String endDate, String societyId, String apartmentId, String unit, String slotId, String amount, String additionalUsers) {
    if (view != null) {
      if (!connectivity.isAvailable()) {
        view.showError(connectivity.getErrorText());
        return;
      }
      view.showProgress();
    }

    repository.bookFacilityWithDetails(facilityId, personId, bookingType, fromTime, toTime, date, endDate, societyId, apartmentId, unit, slotId, amount, additionalUsers, new FacilityApiService.FacilityCallback<FacilityBookingResponse>() {
      @Override
      public void onSuccess(FacilityBookingResponse response) {
        if (view == null) {
          return; // View detached, avoid callbacks
        }

        view.hideProgress();

        if (response == null) {
          view.showGenericError();
          return;
        }

        if (response.getSts() != 1) {
          String message = response.getMsg();
          if (message != null && !message.isEmpty()) {
            view.showDialogue(message);
          } else {
            view.showGenericError();
          }
          return;
        }


        FacilityBookingWrapper resp = response.getData();
        view.onBookingSuccess(resp);
      }

      @Override
      public void onFailure() {
        if (view != null) {
          view.hideProgress();
          view.showGenericError();
        }
      }
    });
  }

  /**
   * Unlike the booking methods, no connectivity check is made and no progress is shown before the
   * request; a successful result reaches the view through showMaxCapacity.
   */
  @Override
  public void fetchMaxCapacity(String societyId, String facilityId, String unitId, String memberId, String adults, String children) {
    repository.getMaxCapacity(societyId, facilityId, unitId, memberId, adults, children, new FacilityApiService.FacilityCallback<BookingMaxCapacity>() {
      @Override
      public void onSuccess(BookingMaxCapacity response) {
        if (view == null) {
          return; // View detached, avoid callbacks
        }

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

        MaxSize respp = response.getData();
        view.showMaxCapacity(respp);
      }

      @Override
      public void onFailure() {
        if (view != null) {
          view.hideProgress();
          view.showGenericError();
        }
      }
    });
  }
}

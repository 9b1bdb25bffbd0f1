/*
 * Shows a month calendar of one daily helper's attendance and opens a bottom sheet for a chosen
 * day. onViewCreated reads the arguments, builds the view model and its observer, and installs a
 * CalendarFragment. After a delay it listens for month changes, and each change clears the maps
 * and asks the view model for that month's status. The observer turns the returned list of type
 * codes into typeMap (date to code) and presentMap (date to background drawable), which are pushed
 * into the calendar. Selecting a past day restyles presentMap, redraws and opens
 * AttendanceBottomSheetDialog, whose network callback refetches the shown month.
 */
package com.app.nobrokerhood.features.attendance.ui;

import calendar.ActionEvent;
import calendar.CalendarFragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.features.attendance.model.AttendanceResponse;
import com.app.nobrokerhood.maintenance.ui.LoadingDialogFragment;
import com.app.nobrokerhood.models.DailyHelps;
import com.app.nobrokerhood.models.ResidentApartment;
import com.app.nobrokerhood.models.UserDataWrapper;

import common.Resource;
import app.ui.ToastHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;

import app.api.ApiRepository;

import app.util.ApiUrls;
import util.AppHelper;
import util.AppLogger;
import app.util.UserDataStore;

public class AttendanceFragment extends Hilt_AttendanceFragment implements ApiRepository.ApiCallback {
    private AttendanceViewModel attendanceViewModel;
    CalendarFragment caldroidFragment;
    private DailyHelps model;
    private View view;
    private View view_bottom;
    private final String TAG = AttendanceFragment.class.getSimpleName();
    /**
     * Last month and year loaded; starting both at 0 makes the calendar's first layout count as a
     * change and trigger the first fetch.
     */
    int prevMonth = 0;
    int prevYear = 0;
    /**
     * Readable label of the selected day, passed to the bottom sheet as "date": day, the
     * ApiUrls.MONTH_NAMES entry at the zero-based month, year and short English weekday.
     */
    private String dateToShow;
    /**
     * Selected day sent to the bottom sheet as day/month/year with a one-based, unpadded month, so
     * day 5 of month 3 becomes "5/3/" followed by the year.
     */
    private String dateToSend = "";
    /**
     * Type code of the selected day, or of today after a load, passed to the bottom sheet as
     * "type".
     */
    private int dateType = 0;
    private boolean isProfile = false;
    private boolean isFromProfileDeepLink = false;
    /**
     * Keys are Dates at midnight, produced by formatting and re-parsing with a date-only pattern,
     * so entries built in different methods refer to the same day.
     */
    Map<Date, Drawable> presentMap = new HashMap();
    /**
     * Raw type code per day from the last successful load, used to restore a day's normal drawable
     * when another day is selected.
     */
    Map<Date, Integer> typeMap = new HashMap();
    /**
     * One dialog instance, reused by showProgressDialog and dismissed in onDestroy.
     */
    private final LoadingDialogFragment progressDialogFragment = new LoadingDialogFragment();

    /**
     * Requests the status only when the stored user data has a selected apartment with a society
     * id; otherwise no request is made and no loading state appears. model must be set, because
     * its person id is read without a check. The result comes back through the live data watched
     * in initObservers.
     */
    private void fetchAttendanceStatus(int month, int year) {
        ResidentApartment selectedApartment = AppHelper.getInstance2().findSelectedApartment(getUserApartments());
        if (selectedApartment != null && selectedApartment.getSociety() != null && selectedApartment.getSociety().getId() != null) {
            this.attendanceViewModel.getAttendanceStatus(this.model.getPerson().getId(), month, year, selectedApartment.getSociety().getId(), selectedApartment.getApartment().getId());
        }
    }

    private void getAttendance() {
        // commit() in onViewCreated runs asynchronously, so the calendar's views are touched only
        // after one second; any exception here, such as a view not yet created, is logged instead
        // of thrown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    AttendanceFragment.this.caldroidFragment.getMonthTitleTextView().setTextAppearance(AttendanceFragment.this.getContext(), R.style.BoldNumber);
                    AttendanceFragment.this.caldroidFragment.refreshView();
                    // Reload the attendance whenever the calendar switches to another month
                    AttendanceFragment.this.caldroidFragment.getCalendarView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View layoutView, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            int month = AttendanceFragment.this.caldroidFragment.getMonth();
                            int year = AttendanceFragment.this.caldroidFragment.getYear();
                            AttendanceFragment attendanceFragment = AttendanceFragment.this;
                            // The listener fires on every layout pass; comparing with prevMonth
                            // and prevYear turns it into a fetch only when the shown month or year
                            // differs.
                            if (attendanceFragment.prevMonth != month || attendanceFragment.prevYear != year) {
                                attendanceFragment.prevMonth = month;
                                attendanceFragment.prevYear = year;
                                // Without a model nothing is fetched, but the month is still
                                // recorded as seen.
                                if (attendanceFragment.model != null) {
                                    AttendanceFragment.this.presentMap.clear();
                                    AttendanceFragment.this.typeMap.clear();
                                    AttendanceFragment.this.fetchAttendanceStatus(month, year);
                                }
                                AppLogger.debug("dana", "month : " + AttendanceFragment.this.caldroidFragment.getMonth() + ", year : " + AttendanceFragment.this.caldroidFragment.getYear());
                            }
                        }
                    });
                } catch (Exception e) {
                    AppLogger.logException(e);
                }
            }
        }, 1000L);
    }

    /**
     * Must run after view_bottom is looked up, since it sets that view's visibility.
     * isFromDeepLink is read only when the isProfile key is present; otherwise it keeps its
     * default of false.
     */
    private void getBundleData() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("bundleInviteHelp")) {
            this.model = (DailyHelps) arguments.getParcelable("bundleInviteHelp");
        }
        if (arguments != null && arguments.containsKey("isProfile")) {
            this.isProfile = arguments.getBoolean("isProfile");
            this.isFromProfileDeepLink = arguments.getBoolean("isFromDeepLink");
        }
        // The bottom view stays hidden when opened from a profile or from a deep link, and is
        // shown otherwise.
        if (this.isProfile) {
            this.view_bottom.setVisibility(View.GONE);
        } else if (this.isFromProfileDeepLink) {
            this.view_bottom.setVisibility(View.GONE);
        } else {
            this.view_bottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the user data stored as JSON under "user_data"; returns null when nothing is stored,
     * and that null is what fetchAttendanceStatus passes to findSelectedApartment.
     */
    private List<ResidentApartment> getUserApartments() {
        UserDataWrapper userDataWrapper = UserDataStore.JsonStorageHolder.readObject(getContext(), "user_data", UserDataWrapper.class);
        if (userDataWrapper != null) {
            return userDataWrapper.getData().getApartments();
        }
        return null;
    }

    private void initObservers() {
        // Observing with the view lifecycle owner stops delivery when the view is destroyed, so
        // the callback does not run against a view that is gone.
        this.attendanceViewModel.getAttendanceStatusLiveData().observe(getViewLifecycleOwner(), resource -> onAttendanceStatusChanged(resource));
    }

    /**
     * Nothing happens unless both the resource and the view model's remembered month and year are
     * non-null. LOADING shows the progress dialog and ERROR hides it and shows a toast. SUCCESS
     * hides it and, when sts is 1 and the list is non-empty, rebuilds the maps and repaints the
     * calendar; any exception while doing so is logged.
     */
    private void onAttendanceStatusChanged(Resource resource) {
        Pair<Integer, Integer> monthYear = this.attendanceViewModel.getMonthYear();
        if (monthYear != null && resource != null) {
            int month = monthYear.getFirst().intValue();
            int year = monthYear.getSecond().intValue();
            switch (resource.getStatus()) {
                case LOADING:
                    showProgressDialog(true);
                    break;
                case SUCCESS:
                    showProgressDialog(false);
                    AttendanceResponse response = (AttendanceResponse) resource.getData();
                    try {
                        if (response.getSts() == 1) {
                            // typeMap is rebuilt from scratch on each successful load, while
                            // presentMap is cleared only in the month-change listener.
                            this.typeMap.clear();
                            if (response.getData() != null && !response.getData().isEmpty()) {
                                Calendar calendar = Calendar.getInstance();
                                // month is one-based, hence minus one for Calendar.MONTH (field
                                // 2). Setting DAY_OF_MONTH (field 5) to 0 lets the lenient
                                // calendar resolve to the last day of the previous month. For
                                // month 3 it starts at the end of February, so the first one-day
                                // add in the loop gives 1 March.
                                calendar.set(2, month - 1);
                                calendar.set(1, year);
                                calendar.set(5, 0);
                                ArrayList<Date> disabledDates = new ArrayList<>();
                                // List entry i-1 is the code for day i of the month, and each
                                // iteration first advances the calendar by one day.
                                for (int i = 1; i <= response.getData().size(); i++) {
                                    calendar.add(5, 1);
                                    DateFormat format = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                                    // Formatting and re-parsing with "dd MMM yyyy" drops the time
                                    // of day, so the key is the midnight Date used by every other
                                    // lookup.
                                    Date date = format.parse(format.format(calendar.getTime()));
                                    List<Integer> data = response.getData();
                                    int index = i - 1;
                                    this.typeMap.put(date, data.get(index));
                                    // Fields 2, 1 and 5 are MONTH, YEAR and DAY_OF_MONTH. In the
                                    // current month and year, a day gets a drawable only if it is
                                    // not after today: code 0 maps to present, 1 to unmarked and
                                    // any other value to absent.
                                    if (calendar.get(2) == Calendar.getInstance().get(2)
                                            && year == Calendar.getInstance().get(1)) {
                                        AppLogger.debug("Robin", "onSuccess: " + Calendar.getInstance().get(5) + "  " + calendar.get(2));
                                        // In the current month only days up to today are marked
                                        if (calendar.get(5) <= Calendar.getInstance().get(5)) {
                                            if (response.getData().get(index).intValue() == 0) {
                                                this.presentMap.put(date, getResources().getDrawable(R.drawable.attendance_present_bg));
                                            } else if (response.getData().get(index).intValue() == 1) {
                                                this.presentMap.put(date, getResources().getDrawable(R.drawable.attendance_unmarked_bg));
                                            } else {
                                                this.presentMap.put(date, getResources().getDrawable(R.drawable.attendance_absent_bg));
                                            }
                                        }
                                    } else if (calendar.get(6) <= Calendar.getInstance().get(6)
                                            || year != Calendar.getInstance().get(1)) {
                                        if (response.getData().get(index).intValue() == 0) {
                                            this.presentMap.put(date, getResources().getDrawable(R.drawable.attendance_present_bg));
                                        } else if (response.getData().get(index).intValue() == 1) {
                                            this.presentMap.put(date, getResources().getDrawable(R.drawable.attendance_unmarked_bg));
                                        } else {
                                            this.presentMap.put(date, getResources().getDrawable(R.drawable.attendance_absent_bg));
                                        }
                                    }
                                    // Compares the day of year and the year. Today's entry
                                    // overrides its mark with the highlight drawable and becomes
                                    // the default selection for the bottom sheet.
                                    if (calendar.get(6) == Calendar.getInstance().get(6)
                                            && calendar.get(1) == Calendar.getInstance().get(1)) {
                                        // A code other than 0, 1 or 2 gets no today drawable and
                                        // keeps the one set above.
                                        this.dateType = response.getData().get(index);
                                        if (response.getData().get(index).intValue() == 0) {
                                            this.presentMap.put(date, getResources().getDrawable(R.drawable.attendance_present_today_bg));
                                        } else if (response.getData().get(index).intValue() == 2) {
                                            this.presentMap.put(date, getResources().getDrawable(R.drawable.attendance_absent_today_bg));
                                        } else if (response.getData().get(index).intValue() == 1) {
                                            this.presentMap.put(date, getResources().getDrawable(R.drawable.attendance_unmarked_today_bg));
                                        }
                                        String dayName = new SimpleDateFormat("EEE", Locale.ENGLISH).format(calendar.getTime());
                                        // The Date getters are deprecated ones: getDate is the day
                                        // of month and getMonth is zero-based, which fits the
                                        // MONTH_NAMES index, while dateToSend keeps the one-based
                                        // month.
                                        this.dateToShow = calendar.getTime().getDate() + " " + ApiUrls.MONTH_NAMES[calendar.getTime().getMonth()] + " " + year + ", " + dayName;
                                        this.dateToSend = calendar.getTime().getDate() + "/" + month + "/" + year;
                                    }
                                }
                                // Both maps go to the calendar, the codes are stored in the view
                                // model, and refreshView then redraws so the new backgrounds
                                // appear.
                                this.caldroidFragment.setBackgroundDrawableForDates(this.presentMap);
                                this.caldroidFragment.setTypeForDates(this.typeMap);
                                this.attendanceViewModel.saveMonthlyAttendanceStatus(this.typeMap);
                                this.caldroidFragment.setDisableDates(disabledDates);
                                this.caldroidFragment.refreshView();
                                // After a non-empty load the bottom view is shown, even when
                                // getBundleData hid it for a profile or deep link.
                                this.view_bottom.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        AppLogger.logException(e);
                    }
                    break;
                case ERROR:
                    // On failure the dialog is hidden and only a generic toast is shown; the
                    // message goes to the debug log.
                    showProgressDialog(false);
                    AppLogger.debug(this.TAG, resource.getMessage());
                    ToastHelper.showToast(DoorAppController.getInstance(), "Something went wrong", Boolean.FALSE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Passes the day label, the helper's person id as visitorId, the day/month/year string, the
     * current dateType and the profile flag. When the sheet reports a network result, onCallBack
     * refetches the shown month. model must be set.
     */
    private void launchAttendanceBottomSheet(String date, String dateToSend) {
        AppHelper.getInstance2().logEventName("service_attendance_date_click");
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        bundle.putString("visitorId", this.model.getPerson().getId());
        bundle.putString("dateToSend", dateToSend);
        bundle.putInt("type", this.dateType);
        bundle.putBoolean("isProfile", this.isProfile);
        AttendanceBottomSheetDialog attendanceBottomSheetDialog = new AttendanceBottomSheetDialog();
        attendanceBottomSheetDialog.setArguments(bundle);
        attendanceBottomSheetDialog.setNetworkCallListener(this::onCallBack);
        attendanceBottomSheetDialog.show(getChildFragmentManager(), "AttendanceFragment");
    }

    /**
     * The dialog is looked up by TAG so a repeated LOADING does not add it twice.
     * dismissAllowingStateLoss avoids an exception when the state is already saved, and any other
     * failure is only printed.
     */
    private void showProgressDialog(boolean isShown) {
        try {
            FragmentManager childFragmentManager = getChildFragmentManager();
            Fragment existingDialog = childFragmentManager.findFragmentByTag(this.TAG);
            if (isShown) {
                if (existingDialog == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE", "Loading...");
                    this.progressDialogFragment.setArguments(bundle);
                    this.progressDialogFragment.show(childFragmentManager, this.TAG);
                }
            } else if (existingDialog != null && existingDialog.isAdded()) {
                ((DialogFragment) existingDialog).dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getFragmentName() {
        return "AttendanceFragment";
    }

    @Override
    public void initHelper() {
    }

    @Override
    public void onCallBack(Object valueOf, String origin) {
        // Runs after the bottom sheet's network call and reloads the month the calendar currently
        // shows, so a changed day is repainted.
        fetchAttendanceStatus(this.caldroidFragment.getMonth(), this.caldroidFragment.getYear());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance, container, false);
        this.view = view;
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the progress dialog if it is still attached, so it does not outlive the
        // fragment.
        if (this.progressDialogFragment != null && this.progressDialogFragment.isAdded()) {
            this.progressDialogFragment.dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here: view_bottom must exist before getBundleData, and the view model must
        // exist before initObservers.
        this.view_bottom = view.findViewById(R.id.view_bottom);
        this.caldroidFragment = new CalendarFragment();
        this.attendanceViewModel = new ViewModelProvider(this).get(AttendanceViewModel.class);
        initObservers();
        this.caldroidFragment.setListener(new ActionEvent() {
            @Override
            public void onSelectDate(Date date, View dayView, int type) {
                // Adding 1 to the deprecated getMonth and 1900 to getYear gives a one-based month
                // and the full year. calendar holds the current time for the isFuture test.
                int day = date.getDate();
                int month = date.getMonth() + 1;
                int year = date.getYear() + 1900;
                String dayName = new SimpleDateFormat("EEE", Locale.ENGLISH).format(Long.valueOf(date.getTime()));
                Calendar calendar = Calendar.getInstance();
                Calendar calendar2 = Calendar.getInstance();
                calendar2.set(2, month);
                calendar2.set(1, year);
                calendar2.set(5, 0);
                calendar2.add(5, 1);
                boolean isFuture = date.after(calendar.getTime());
                // Only past days of the month currently shown can be selected
                if (!isFuture && AttendanceFragment.this.caldroidFragment.getMonth() == month) {
                    AttendanceFragment.this.dateToShow = day + " " + ApiUrls.MONTH_NAMES[date.getMonth()] + " " + year + ", " + dayName;
                    AttendanceFragment.this.dateToSend = day + "/" + month + "/" + year;
                    AttendanceFragment.this.dateType = type;
                    // Days are matched on day and month only (dd MMM), so the comparison ignores
                    // the year.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM", Locale.ENGLISH);
                    String selectedDay = simpleDateFormat.format(date);
                    // Replacing the value of a key already in a HashMap is not a structural
                    // change, so it is allowed during this entrySet loop. The matched day gets the
                    // highlighted drawable for its type, and every other day in typeMap goes back
                    // to its normal drawable. view_bottom is shown only when presentMap has at
                    // least one entry.
                    for (Map.Entry<Date, Drawable> entry : AttendanceFragment.this.presentMap.entrySet()) {
                        AttendanceFragment.this.view_bottom.setVisibility(View.VISIBLE);
                        if (simpleDateFormat.format(entry.getKey()).equalsIgnoreCase(selectedDay)) {
                            if (AttendanceFragment.this.dateType == 0) {
                                AttendanceFragment.this.presentMap.put(entry.getKey(), AttendanceFragment.this.getResources().getDrawable(R.drawable.attendance_present_today_bg));
                            } else if (AttendanceFragment.this.dateType == 2) {
                                AttendanceFragment.this.presentMap.put(entry.getKey(), AttendanceFragment.this.getResources().getDrawable(R.drawable.attendance_absent_today_bg));
                            } else if (AttendanceFragment.this.dateType == 1) {
                                AttendanceFragment.this.presentMap.put(entry.getKey(), AttendanceFragment.this.getResources().getDrawable(R.drawable.attendance_unmarked_today_bg));
                            }
                        } else if (AttendanceFragment.this.typeMap.containsKey(entry.getKey())) {
                            if (AttendanceFragment.this.typeMap.get(entry.getKey()).intValue() == 0) {
                                AttendanceFragment.this.presentMap.put(entry.getKey(), AttendanceFragment.this.getResources().getDrawable(R.drawable.attendance_present_bg));
                            } else if (AttendanceFragment.this.typeMap.get(entry.getKey()).intValue() == 1) {
                                AttendanceFragment.this.presentMap.put(entry.getKey(), AttendanceFragment.this.getResources().getDrawable(R.drawable.attendance_unmarked_bg));
                            } else if (AttendanceFragment.this.typeMap.get(entry.getKey()).intValue() == 2) {
                                AttendanceFragment.this.presentMap.put(entry.getKey(), AttendanceFragment.this.getResources().getDrawable(R.drawable.attendance_absent_bg));
                            }
                        }
                    }
                    // The updated backgrounds are redrawn after half a second, and failures are
                    // logged.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                AttendanceFragment.this.caldroidFragment.setBackgroundDrawableForDates(AttendanceFragment.this.presentMap);
                                AttendanceFragment.this.caldroidFragment.refreshView();
                            } catch (Exception e) {
                                AppLogger.logException(e);
                            }
                        }
                    }, 500L);
                    try {
                        // A failure to open the sheet, for example with no model, is logged rather
                        // than thrown.
                        AttendanceFragment.this.launchAttendanceBottomSheet(AttendanceFragment.this.dateToShow, AttendanceFragment.this.dateToSend);
                    } catch (Exception e) {
                        AppLogger.log(AttendanceFragment.this.TAG, "Fetch Attendance For Selected Date");
                    }
                }
            }
        });
        getBundleData();
        Bundle bundle = new Bundle();
        Calendar calendar = Calendar.getInstance();
        AppLogger.debug("TAG", calendar.getActualMaximum(5) + "----------------");
        // Calendar months are zero-based, so adding one makes currentMonth one-based for the
        // calendar's month argument.
        int currentMonth = calendar.get(2) + 1;
        int currentYear = calendar.get(1);
        Calendar calendar2 = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        String today = simpleDateFormat.format(calendar2.getTime());
        Date date = null;
        try {
            // If parsing fails, date stays null, and HashMap accepts a null key.
            date = simpleDateFormat.parse(today);
        } catch (ParseException e) {
            AppLogger.logException(e);
        }
        HashMap map = new HashMap();
        // All three puts use the same key, so the map ends with today mapped only to the unmarked
        // drawable until real data arrives.
        map.put(date, getResources().getDrawable(R.drawable.attendance_present_bg));
        map.put(date, getResources().getDrawable(R.drawable.attendance_absent_bg));
        map.put(date, getResources().getDrawable(R.drawable.attendance_unmarked_bg));
        this.caldroidFragment.setBackgroundDrawableForDates(map);
        int day = calendar2.getTime().getDate();
        int month = calendar2.getTime().getMonth() + 1;
        int year = calendar2.getTime().getYear() + 1900;
        String dayName = new SimpleDateFormat("EEE", Locale.ENGLISH).format(calendar2.getTime());
        // The selection defaults to today, so the bottom sheet has values before any day is tapped
        // or data loads.
        this.dateToShow = day + " " + ApiUrls.MONTH_NAMES[calendar2.getTime().getMonth()] + " " + year + ", " + dayName;
        String str = day + "/" + month + "/" + year;
        this.dateToSend = str;
        bundle.putInt("month", currentMonth);
        bundle.putInt("year", currentYear);
        this.caldroidFragment.setArguments(bundle);
        // The calendar goes into the activity's fragment manager and replaces whatever
        // fragment_container holds. The commit is asynchronous, which is why getAttendance waits
        // before touching its views.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, this.caldroidFragment);
        transaction.commit();
        getAttendance();
    }
}

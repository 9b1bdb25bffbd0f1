/*
 * Pre-approves a cab or delivery visit. setupVisitorType reads bundleTitleKey to pick cab or
 * delivery mode, and setupOptions then fills a horizontal list of company items for that mode. The
 * today, tomorrow and date-picker tabs set inDate and outDate to the same day. The time picker
 * sets inTime and an outTime two hours later. Search opens CabOrDeliverySearchActivity, and
 * onActivityResult selects or appends the returned company. Submit checks that a date and time
 * were chosen, then submitRequest posts one visit request carrying every selected company and, on
 * success, opens VisitorsActivity and finishes.
 */
package com.app.nobrokerhood.activities;

import app.adapters.NotifyGateAdapter;

import listeners.DatePickerListener;
import network.ResponseListener;
import listeners.TimePickerListener;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.DatePickerFragment;
import com.app.nobrokerhood.fragments.TimePickerFragment;
import com.app.nobrokerhood.models.Cab;
import com.app.nobrokerhood.models.Delivery;
import com.app.nobrokerhood.models.Info;
import com.app.nobrokerhood.models.NotifyCabDeliveryItem;
import com.app.nobrokerhood.models.Response;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import prefs.PrefsManager;
import util.ApiConfig;
import app.util.ApiRequest;
import util.AppLogger;
import app.util.DoorUtilities;

public class NotifyGateGuestActivity extends PromotionBaseActivity implements View.OnClickListener {

    private View container;
    private ImageView backBtn;
    Button search, submit;
    String visitorType;
    TextInputLayout cab, delivery, name;
    TextView visitorTitle, fromDate, today, tomorrow;
    private EditText vehNoEt;
    /**
     * inDate and outDate hold dd/MM/yyyy, and inTime and outTime hold HH:mm. submitRequest joins
     * each pair with a space. All four stay null until the user picks.
     */
    private String inDate, inTime, outDate, outTime;
    private EditText purpose, deliveredBy;
    EditText time;
    RecyclerView cabList;
    private ArrayList<Cab> cabs = new ArrayList<>();
    private ArrayList<Delivery> deliveries = new ArrayList<>();
    NotifyGateAdapter adapter;
    /**
     * The same list is shared with the adapter. onActivityResult changes it in place, then points
     * adapter.items back at it before notifying.
     */
    ArrayList<NotifyCabDeliveryItem> optionsList;
    private Cab selectedCab;

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_guest;
    }

    @Override
    public String getActivityName() {
        return "NotifyGateGuestActivity";
    }

    private void initViews() {
        container = findViewById(R.id.container);
        search = findViewById(R.id.search);
        time = findViewById(R.id.time);
        backBtn = findViewById(R.id.back_btn);
        submit = findViewById(R.id.submit);
        cab = findViewById(R.id.cab);
        delivery = findViewById(R.id.delivery);
        name = findViewById(R.id.name);
        visitorTitle = findViewById(R.id.visitortitle);
        fromDate = findViewById(R.id.fromtxt);
        today = findViewById(R.id.todaytxt);
        tomorrow = findViewById(R.id.tomorrowtxt);
    }

    private void bindListeners() {
        search.setOnClickListener(this);
        time.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        submit.setOnClickListener(this);
        fromDate.setOnClickListener(this);
        today.setOnClickListener(this);
        tomorrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The id is captured here so that the date picker callback, which runs later, can pass the
        // tapped view's id to styleDateTabs.
        int id = view.getId();
        Intent intent;
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;

            case R.id.time:
                TimePickerFragment newFragment = new TimePickerFragment();
                newFragment.setTimePickerInterface(new TimePickerListener() {
                    @Override
                    public void setTime(int hour, int minute, String optional) {
                        // do nothing
                    }

                    @Override
                    public void setTime(int hour, int minute) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, minute);

                        // round to the nearest quarter hour
                        int lastDigitInMin = calendar.get(Calendar.MINUTE) % 15;
                        // Minutes 0 to 7 past a quarter round down and 8 to 14 round up. For
                        // example, 10:07 gives 7 and becomes 10:00, 10:08 gives 8 and becomes
                        // 10:15, and 10:52 gives 7 and becomes 10:45.
                        if (lastDigitInMin < 8)
                            calendar.add(Calendar.MINUTE, -lastDigitInMin);
                        else
                            calendar.add(Calendar.MINUTE, 15 - lastDigitInMin);

                        // formatTime changes the calendar it is given, so the end times are
                        // formatted from copies. Starting from 10:00, the label reads
                        // "10:00AM - 12:00PM", inTime becomes 10:00 and outTime becomes 12:00.
                        String startTime = formatTime("hh:mma", calendar, 0);
                        time.setText(startTime + " - " + formatTime("hh:mma", (Calendar) calendar.clone(), 2));
                        // An offset of 0 leaves the calendar unchanged, so inTime is the rounded
                        // start. Only the clone moves on for outTime.
                        inTime = formatTime("HH:mm", calendar, 0);
                        outTime = formatTime("HH:mm", (Calendar) calendar.clone(), 2);
                    }
                });
                newFragment.show(getSupportFragmentManager(), "TAG");
                break;
            case R.id.search:
                intent = new Intent(NotifyGateGuestActivity.this, CabOrDeliverySearchActivity.class);
                intent.putExtra("bundleTitleKey", visitorType);
                startActivityForResult(intent, 0);
                break;
            case R.id.submit:
                // The time picker always sets inTime and outTime together, and every date path
                // sets inDate and outDate together. Checking inDate and outTime therefore covers
                // all four values.
                if (TextUtils.isEmpty(inDate)) {
                    DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.error_valid_time), this);
                } else if (TextUtils.isEmpty(outTime)) {
                    DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.error_valid_time), this);
                } else {
                    submitRequest();
                }
                break;
            case R.id.fromtxt:
                DatePickerFragment newFragment1 = new DatePickerFragment();
                newFragment1.setDatePickerInterface(new DatePickerListener() {
                    @Override
                    public void setDate(int day, int month, int year) {
                        Calendar mycalendar = Calendar.getInstance();
                        mycalendar.set(year, month, day);
                        SimpleDateFormat format = new SimpleDateFormat("dd MMM, yyyy");
                        String start = format.format(mycalendar.getTime());
                        SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy");
                        // The chosen day becomes both the in date and the out date, so the visit
                        // spans one day. styleDateTabs is then called with the fromtxt id, which
                        // only restyles the tabs.
                        outDate = inDate = format1.format(mycalendar.getTime());
                        fromDate.setText(start);
                        styleDateTabs(id);
                    }
                });
                newFragment1.show(getSupportFragmentManager(), "DatePickerFragment");
                break;
            case R.id.todaytxt:
                // For today and tomorrow, styleDateTabs both highlights the tab and sets the
                // dates.
                styleDateTabs(id);
                break;
            case R.id.tomorrowtxt:
                styleDateTabs(id);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is logged and swallowed, which can leave the screen only
        // partly wired.
        try {
            vehNoEt = findViewById(R.id.vehno);
            purpose = findViewById(R.id.purpose);
            deliveredBy = findViewById(R.id.name1id);

            // Order matters here. initViews fills the fields that bindListeners and
            // setupVisitorType use. setupVisitorType sets visitorType, which setupOptions reads.
            // cabList must be found and given a layout manager before setupOptions attaches the
            // adapter.
            initViews();
            bindListeners();
            setupVisitorType();
            cabList = findViewById(R.id.deliveryList);
            cabList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            cabList.setItemAnimator(new DefaultItemAnimator());
            setupOptions();
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    private void submitRequest() {
        ResponseListener<Response> responseListener = new ResponseListener<Response>() {
            @Override
            public void onSuccess(Response response) {
                Intent intent = new Intent(NotifyGateGuestActivity.this, VisitorsActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(VolleyError error) {
                DoorUtilities.getInstance2().
                        showUniqueAlert("Something went wrong. Please try again.", NotifyGateGuestActivity.this);
            }
        };
        // Each selected company goes to the gate as a visitor of that company.
        List<Info> visitorList = new ArrayList<>();
        // Only selected items are sent. Each one becomes an Info whose name and company are both
        // the company name, with an empty second argument.
        for (NotifyCabDeliveryItem item : optionsList) {
            if (item.isSelected()) {
                Info info = new Info(item.getName(), "");
                info.setCompany(item.getName());
                visitorList.add(info);
            }
        }
        // When nothing is selected, an alert is shown for the current mode and no request is sent.
        if (visitorList.isEmpty()) {
            if ("cab".equalsIgnoreCase(visitorType))
                DoorUtilities.getInstance2().
                        showUniqueAlert(getString(R.string.please_select_cab), this);
            else
                DoorUtilities.getInstance2().
                        showUniqueAlert(getString(R.string.please_select_delivery), this);
        } else {
            Map<String, String> params = new HashMap<>();
            // Anything other than "cab", including a null visitorType, is sent as DELIVERY. This
            // matches the delivery layout that setupVisitorType shows in that case.
            params.put("visitorType", "cab".equalsIgnoreCase(visitorType) ? "CAB" : "DELIVERY");
            params.put("visitorInfo", new Gson().toJson(visitorList));
            // Each time is sent as the date followed by the time, in the form dd/MM/yyyy HH:mm.
            params.put("expectedInTime", inDate + " " + inTime);
            params.put("expectedOutTime", outDate + " " + outTime);
            params.put("vehicleNo", vehNoEt.getText().toString());
            // The vehicle type is fixed at FOUR_WHEELER and the note is empty in both modes.
            params.put("vehicleType", "FOUR_WHEELER");
            params.put("note", "");
            ApiRequest<Response> apiRequest = new ApiRequest<>(
                    ApiConfig.BASE_URL + "api/v1/secured/visit/request",
                    params, 1, responseListener, Response.class);
            // The request is run with a "Please wait..." title shown through the fragment manager.
            // The listener above handles the outcome.
            apiRequest.executeWithTitle("Please wait...", this.getSupportFragmentManager());
        }
    }

    private void setupVisitorType() {
        Intent bundle = getIntent();
        if (bundle != null && bundle.hasExtra("bundleTitleKey")) {
            visitorType = bundle.getStringExtra("bundleTitleKey");
        }
        // A null value or any value other than "cab" falls into the delivery layout. A null value
        // is also logged as an exception, along with the stored user_email preference.
        if (visitorType != null && visitorType.equalsIgnoreCase("cab")) {
            cab.setVisibility(View.VISIBLE);
            delivery.setVisibility(View.GONE);
            name.setVisibility(View.GONE);
            visitorTitle.setText("Cab Company");
            TextView actionBarTitle = findViewById(R.id.title);
            actionBarTitle.setText("Pre Approved Cab");
        } else {
            cab.setVisibility(View.GONE);
            delivery.setVisibility(View.VISIBLE);
            name.setVisibility(View.VISIBLE);
            visitorTitle.setText("Coming From");
            TextView actionBarTitle = findViewById(R.id.title);
            actionBarTitle.setText("Pre Approved Delivery");
            if (visitorType == null)
                AppLogger.logException(new Exception("keyToMove is null here in " +
                        "NotifyGateGuestActivity " + PrefsManager.getInstance().getString(this,
                        "user_email", "email not found")));
        }
    }

    private void setupOptions() {
        optionsList = new ArrayList<>();


        // The company choices are fixed here per mode, each with a string id and a name.
        // onActivityResult later matches search results against these ids.
        if (visitorType != null && visitorType.equalsIgnoreCase("cab")) {
            optionsList.add(new NotifyCabDeliveryItem("7", "Uber"));
            optionsList.add(new NotifyCabDeliveryItem("8", "Ola"));
            optionsList.add(new NotifyCabDeliveryItem("9", "Uber"));
            optionsList.add(new NotifyCabDeliveryItem("10", "My Cab"));
        } else {
            optionsList.add(new NotifyCabDeliveryItem("6", "Amazon"));
            optionsList.add(new NotifyCabDeliveryItem("7", "Swigyy"));
            optionsList.add(new NotifyCabDeliveryItem("8", "Flipkart"));
            optionsList.add(new NotifyCabDeliveryItem("9", "Brightnest"));
        }
        adapter = new NotifyGateAdapter(optionsList);
        cabList.setAdapter(adapter);
        cabList.scrollToPosition(0);
        cabList.smoothScrollToPosition(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 0 is the search screen started from onClick. A result is handled only
            // when data is returned.
            case 0:
                if (data != null) {
                    selectedCab = data.getParcelableExtra("cab");
                    // If no equal item is in the list, every item is deselected and the returned
                    // company is appended as the only selected item, then the list scrolls to it.
                    if (!optionsList.contains(new NotifyCabDeliveryItem(selectedCab.getId(), selectedCab.getName()))) {

                        for (NotifyCabDeliveryItem item : optionsList)
                            item.setSelected(false);

                        NotifyCabDeliveryItem selectItem = new NotifyCabDeliveryItem(selectedCab.getId(), selectedCab.getName());
                        selectItem.setSelected(true);
                        optionsList.add(selectItem);
                        adapter.items = optionsList;
                        adapter.notifyDataSetChanged();
                        cabList.smoothScrollToPosition(optionsList.size() - 1);
                    } else {
                        // The scroll target starts at the last index, so it lands at the end if no
                        // id matches. Otherwise, the item whose id matches becomes the only
                        // selected one and the list scrolls to it.
                        int pos = optionsList.size() - 1;
                        for (int i = 0; i < optionsList.size(); i++) {
                            NotifyCabDeliveryItem item = optionsList.get(i);
                            item.setSelected(false);
                            if (item.getId().equals(selectedCab.getId())) {
                                item.setSelected(true);
                                pos = i;
                            }
                        }
                        adapter.items = optionsList;
                        adapter.notifyDataSetChanged();
                        cabList.smoothScrollToPosition(pos);
                    }
                }
                break;
        }
    }

    /**
     * Two fresh drawables are built: a colorPrimary fill for the active tab and a white fill for
     * the others. The active tab gets white text and the rest black. Today and tomorrow also reset
     * the picker label to "Pick a date" and set both dates. fromtxt only restyles, because the
     * picker callback has already set the dates.
     */
    private void styleDateTabs(int id) {
        GradientDrawable TextviewBg = new GradientDrawable();
        TextviewBg.setShape(GradientDrawable.RECTANGLE);
        TextviewBg.setCornerRadius(6);
        TextviewBg.setColor(getResources().getColor(R.color.colorPrimary));

        GradientDrawable TextviewStroke = new GradientDrawable();
        TextviewStroke.setShape(GradientDrawable.RECTANGLE);
        TextviewStroke.setCornerRadius(6);
        TextviewStroke.setColor(getResources().getColor(R.color.white_txt));

        switch (id) {
            case R.id.todaytxt:
                today.setBackgroundDrawable(TextviewBg);
                today.setTextColor(getResources().getColor(R.color.white_txt));
                tomorrow.setBackgroundDrawable(TextviewStroke);
                tomorrow.setTextColor(getResources().getColor(R.color.black_txt));
                fromDate.setBackgroundDrawable(TextviewStroke);
                fromDate.setTextColor(getResources().getColor(R.color.black_txt));
                fromDate.setText("Pick a date");
                Calendar mycalendar = Calendar.getInstance();
                SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy");
                outDate = inDate = format1.format(mycalendar.getTime());
                break;
            case R.id.tomorrowtxt:
                tomorrow.setBackgroundDrawable(TextviewBg);
                tomorrow.setTextColor(getResources().getColor(R.color.white_txt));
                today.setBackgroundDrawable(TextviewStroke);
                today.setTextColor(getResources().getColor(R.color.black_txt));
                fromDate.setBackgroundDrawable(TextviewStroke);
                fromDate.setTextColor(getResources().getColor(R.color.black_txt));
                fromDate.setText("Pick a date");
                Calendar tomoCal = Calendar.getInstance();
                // Adding one DATE rolls the month and year over as needed, so the last day of a
                // month moves to the first of the next.
                tomoCal.add(Calendar.DATE, 1);
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                outDate = inDate = format.format(tomoCal.getTime());
                break;
            case R.id.fromtxt:
                fromDate.setBackgroundDrawable(TextviewBg);
                fromDate.setTextColor(getResources().getColor(R.color.white_txt));
                today.setBackgroundDrawable(TextviewStroke);
                today.setTextColor(getResources().getColor(R.color.black_txt));
                tomorrow.setBackgroundDrawable(TextviewStroke);
                tomorrow.setTextColor(getResources().getColor(R.color.black_txt));
                break;
        }
    }

    // any non-zero offset moves the calendar forward by two hours before formatting
    public static String formatTime(String pattern, Calendar calendar, int i) {
        // The passed calendar itself is moved, which is why callers pass a clone for the end time.
        // For example, 11:15 with a non-zero offset becomes 13:15, which formats as "01:15PM" with
        // hh:mma.
        if (i != 0)
            calendar.add(Calendar.HOUR_OF_DAY, 2);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(calendar.getTime());
    }
}

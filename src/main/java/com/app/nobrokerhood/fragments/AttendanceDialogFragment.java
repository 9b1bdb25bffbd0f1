/*
 * Shows a day's attendance entries, passed in through the arguments, as rows of check-in time,
 * check-out time and time spent, under the given date. The action button's text and colour come
 * from the integer type, and the button is hidden when isProfile is set. The inner Adapter reads
 * the fragment's attendances field directly, so the rows show the list that was passed in. Tapping
 * the action button closes this dialog and, if a network callback is set, opens DoorUtilities'
 * attendance dialog with the same type, dates and visitor id.
 */
package com.app.nobrokerhood.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiRepository;
import util.AppLogger;
import app.util.DoorUtilities;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.Attendance;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class AttendanceDialogFragment extends SuperDialogFragment implements View.OnClickListener {

    private RecyclerView attendanceRecyclerView;

    private TextView tv_mark_attendance;

    private View rootView;

    private String date, visitorId, dateToSend;

    /**
     * Filled from the "list" argument and stays null when it is absent, which getItemCount treats
     * as an empty list.
     */
    ArrayList<Attendance> attendances;

    /**
     * Defaults to 0 when the "type" argument is missing, which selects the "mark me in" styling.
     */
    private int type;

    private boolean isProfile;

    private ApiRepository.ApiCallback networkCallListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dialog_attendance, container, false);
        // Any exception during setup is logged, and the partly set-up view is still returned.
        try {

            attendanceRecyclerView = rootView.findViewById(R.id.rv_attendance);
            TextView tv_date = rootView.findViewById(R.id.tv_date);

            View imgCancel = rootView.findViewById(R.id.img_cancel);
            imgCancel.setOnClickListener(this);

            tv_mark_attendance = rootView.findViewById(R.id.tv_mark_attendance);

            if (getArguments() != null) {
                if (getArguments().containsKey("list")) {
                    attendances = getArguments().getParcelableArrayList("list");
                }
                if (getArguments().containsKey("date")) {
                    date = getArguments().getString("date");
                    tv_date.setText(date);
                }
                if (getArguments().containsKey("visitorId")) {
                    visitorId = getArguments().getString("visitorId");
                }
                if (getArguments().containsKey("type")) {
                    type = getArguments().getInt("type");
                }
                if (getArguments().containsKey("dateToSend")) {
                    dateToSend = getArguments().getString("dateToSend");
                }
                if (getArguments().containsKey("isProfile")) {
                    isProfile = getArguments().getBoolean("isProfile");
                }
            }

            // Types 0 and 2 tint the existing background. Type 1 replaces it with an orange
            // bordered drawable and uses primary-colour text. Any other value leaves the button as
            // the layout defines it.
            if (type == 0) {
                tv_mark_attendance.setText(getString(R.string.mark_me_in));
                DrawableCompat.setTint(tv_mark_attendance.getBackground(), ContextCompat.getColor(getContext(), R.color.color_colorPrimary));
                tv_mark_attendance.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
            } else if (type == 1) {
                tv_mark_attendance.setText(getString(R.string.mark_me_out));
                tv_mark_attendance.setBackground(getResources().getDrawable(R.drawable.item_border_solid_orange));

                tv_mark_attendance.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_colorPrimary));
            } else if (type == 2) {
                tv_mark_attendance.setText(getString(R.string.invite_guest));
                DrawableCompat.setTint(tv_mark_attendance.getBackground(), ContextCompat.getColor(getContext(), R.color.color_red_call1));
                tv_mark_attendance.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
            }

            if (isProfile)
                tv_mark_attendance.setVisibility(View.GONE);
            else
                tv_mark_attendance.setVisibility(View.VISIBLE);

            tv_mark_attendance.setOnClickListener(this);

            Adapter adapter = new Adapter();
            attendanceRecyclerView.setHasFixedSize(true);
            attendanceRecyclerView.setAdapter(adapter);
            attendanceRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            attendanceRecyclerView.setItemAnimator(new DefaultItemAnimator());

        } catch (Exception e) {
            AppLogger.e(e);
        }
        return rootView;
    }

    /**
     * An inner class rather than a static one, so it can read attendances from the fragment.
     */
    class Adapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_row_attendence, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            try {
                Attendance attendance = attendances.get(position);
                // An entry with a check-in but no check-out (out time 0) is shown as still inside,
                // with no duration.
                if (attendance.getInTime() != 0 && attendance.getOutTime() == 0) {
                    // The long millisecond value is formatted as 12-hour time with an AM/PM marker
                    // in the default time zone, then uppercased.
                    holder.checkInTimeTextView.setText(new SimpleDateFormat("hh:mm a").format(attendance.getInTime()).toUpperCase());
                    holder.checkOutTimeTextView.setText("Still Inside");
                    holder.delayTextView.setText("");
                } else {
                    holder.checkInTimeTextView.setText(new SimpleDateFormat("hh:mm a").format(attendance.getInTime()).toUpperCase());
                    holder.checkOutTimeTextView.setText(new SimpleDateFormat("hh:mm a").format(attendance.getOutTime()).toUpperCase());
                    // Example: in at 09:15 and out at 17:45 gives 30,600,000 ms. 30,600,000 /
                    // 60,000 = 510 minutes, and 510 % 60 = 30. 30,600,000 / 3,600,000 = 8 hours,
                    // and 8 % 24 = 8, so the row shows "8 hrs 30 mins". Because of % 24, whole
                    // days are dropped, so 26 hours shows as 2 hrs.
                    long timeDelay = attendance.getOutTime() - attendance.getInTime();
                    long minutes = (timeDelay / (1000 * 60)) % 60;
                    long hours = (timeDelay / (1000 * 60 * 60)) % 24;
                    holder.delayTextView.setText(hours + " hrs " + minutes + " mins");
                }
            } catch (Exception e) {
                AppLogger.e(e);
            }

        }

        @Override
        public int getItemCount() {
            if (attendances != null)
                return attendances.size();
            else
                return 0;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView checkInTimeTextView, checkOutTimeTextView, delayTextView;

        public ViewHolder(View v) {
            super(v);
            checkInTimeTextView = v.findViewById(R.id.tv_checkin_time);
            checkOutTimeTextView = v.findViewById(R.id.tv_checkout_time);
            delayTextView = v.findViewById(R.id.tv_time_diff);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_cancel:
                dismiss();
                break;

            case R.id.tv_mark_attendance:
                // Dismisses first; the follow-up dialog is only shown when networkCallListener is
                // set.
                dismiss();
                if (networkCallListener != null)
                    DoorUtilities.getInstance2().showAttendanceDialog(getActivity(), type, dateToSend, date, networkCallListener, visitorId);
                break;
        }
    }
}

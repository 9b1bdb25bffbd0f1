/*
 * Wraps a list of facility rows on top of Response. Each row, the nested Data, pairs a Facility
 * and its operation schedules with display strings and a count of units under maintenance. Data is
 * Parcelable so a row can be handed between screens, and its writeToParcel and Parcel constructor
 * must keep the same field order.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the society's facilities, each with its schedules and today's booking figures.
 */
public class FacilityListingResponse extends Response {

    /**
     * Null until set; getData and setData pass the list itself, not a copy.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data implements Parcelable {

        private Facility facility;
        /**
         * Starts empty, so a Data made with the no-argument constructor returns an empty list
         * rather than null; a null list written to a Parcel still comes back null.
         */
        private List<FacilityOpsSchedule> operationSchedules = new ArrayList<>();
        private String checkedInString;
        private String eventRemarks;
        /**
         * The only numeric figure; the booking counts and labels beside it are strings, and
         * nothing here does arithmetic on them.
         */
        private int unitsUnderMaintenance;
        private String maxBookingsLabel;
        private String maxBookings;
        private String availableBookings;

        public Data() {
        }

        protected Data(Parcel in) {
            // Facility must itself be Parcelable; its class loader lets the Parcel rebuild it.
            facility = in.readParcelable(Facility.class.getClassLoader());
            // Pairs with writeTypedList and uses FacilityOpsSchedule's CREATOR to rebuild each
            // schedule.
            operationSchedules = in.createTypedArrayList(FacilityOpsSchedule.CREATOR);
            checkedInString = in.readString();
            eventRemarks = in.readString();
            unitsUnderMaintenance = in.readInt();
            maxBookingsLabel = in.readString();
            maxBookings = in.readString();
            availableBookings = in.readString();
        }

        public Facility getFacility() {
            return facility;
        }

        public List<FacilityOpsSchedule> getOperationSchedules() {
            return operationSchedules;
        }

        public String getCheckedInString() {
            return checkedInString;
        }

        public String getEventRemarks() {
            return eventRemarks;
        }

        public int getUnitsUnderMaintenance() {
            return unitsUnderMaintenance;
        }

        public String getMaxBookingsLabel() {
            return maxBookingsLabel;
        }

        public String getMaxBookings() {
            return maxBookings;
        }

        public String getAvailableBookings() {
            return availableBookings;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order must match the Parcel constructor: facility, schedules, the two strings,
            // the int, then the three booking strings.
            dest.writeParcelable(facility, flags);
            dest.writeTypedList(operationSchedules);
            dest.writeString(checkedInString);
            dest.writeString(eventRemarks);
            dest.writeInt(unitsUnderMaintenance);
            dest.writeString(maxBookingsLabel);
            dest.writeString(maxBookings);
            dest.writeString(availableBookings);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this field by the name CREATOR when it rebuilds a Data row from a Parcel.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }
}

/*
 * Carries a list of TicketList summaries and a separate int total inside the nested TicketsData,
 * and lets both the wrapper and TicketsData travel as Parcels. The wrapper writes its TicketsData
 * as one nested Parcelable and reads it back through TicketsData's CREATOR. TicketsData writes the
 * list first and the total second, and its Parcel constructor reads them in that same order.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TicketsWrapper extends Response implements Parcelable {
    /**
     * The field is public and also has a getter and setter, so it can change through either path.
     * It is null until it is set or read from a parcel.
     */
    public TicketsData data = null;

    protected TicketsWrapper(Parcel in) {
        data = in.readParcelable(TicketsData.class.getClassLoader());
    }

    public static final Creator<TicketsWrapper> CREATOR = new Creator<TicketsWrapper>() {
        @Override
        public TicketsWrapper createFromParcel(Parcel in) {
            return new TicketsWrapper(in);
        }

        @Override
        public TicketsWrapper[] newArray(int size) {
            return new TicketsWrapper[size];
        }
    };

    /**
     * Leaves data null.
     */
    public TicketsWrapper(){

    }

    public static class TicketsData implements Parcelable {
        private ArrayList<TicketList> tickets = null;
        /**
         * Static creator used by the framework to restore TicketsData from a parcel.
         */
        public static final Creator<TicketsData> CREATOR = new Creator<TicketsData>() {
            @Override
            public TicketsData createFromParcel(Parcel in) {
                return new TicketsData(in);
            }

            @Override
            public TicketsData[] newArray(int size) {
                return new TicketsData[size];
            }
        };

        /**
         * Stored on its own and never computed from tickets, so it can differ from tickets.size().
         */
        private int total;

        public TicketsData() {
        }

        /**
         * Reads the list before the total, matching writeToParcel. A null list written as count -1
         * comes back as null.
         */
        protected TicketsData(Parcel in) {
            tickets = in.createTypedArrayList(TicketList.CREATOR);
            total = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public ArrayList<TicketList> getTickets() {
            return tickets;
        }

        public int getTotal() {
            return total;
        }

        public void setTickets(ArrayList<TicketList> tickets) {
            this.tickets = tickets;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The list must come first because the Parcel constructor reads it before the total.
            dest.writeTypedList(tickets);
            dest.writeInt(total);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public TicketsData getData() {
        return data;
    }

    public void setData(TicketsData data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the TicketsData class name and its content, or null when data is null, which the
        // Parcel constructor restores as null.
        dest.writeParcelable(data, flags);
    }
}

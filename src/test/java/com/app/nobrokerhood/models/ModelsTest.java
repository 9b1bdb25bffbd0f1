/*
 * Checks that models handed between screens or read from JSON keep their data. Two tests write
 * FacilityBookingWrapper to a Parcel and read it back through its CREATOR, one built by hand and
 * one parsed with Gson. A third passes StaffApprovalData through Java serialization. The last
 * shows that Gson fills ClassBookingWrapper from the server's field names.
 */
package com.app.nobrokerhood.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    /** The booking screen hands the wrapper to the status screen as a Parcelable argument. */
    @Test
    public void bookingWrapperComesBackEqualFromAParcel() {
        FacilityBookingWrapper wrapper = new FacilityBookingWrapper();
        // The wrapper gets a unit detail, a state and two flags, so that every part written to the
        // Parcel must come back.
        wrapper.setUnitDetails(new UnitDetail("u1", true, 1700000000000L, "Court 2", 2, "f1"));
        wrapper.setAdditionalState("PENDING");
        wrapper.setShouldInvokeApproval(true);
        wrapper.setPastBooking(true);

        // The Parcel is written, rewound to position 0, read through the CREATOR and then
        // recycled.
        Parcel parcel = Parcel.obtain();
        wrapper.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        FacilityBookingWrapper copy = FacilityBookingWrapper.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // The assertion relies on the wrapper's equals comparing every field written to the
        // Parcel.
        assertEquals(wrapper, copy);
    }

    /** A booking reply without createdOn, with a facility open to subscriptions, survives the status screen's Parcel. */
    @Test
    public void bookingReplyComesBackWholeFromAParcel() {
        // The booking has no createdOn, so the Parcel must carry a null through; the facility sets
        // subscriptionAllowed and a limit type.
        String json = "{\"booking\":{\"id\":\"b8\"},\"facility\":{\"id\":\"f1\",\"subscriptionAllowed\":true,"
                + "\"futureBookingLimitType\":\"DAYS\"}}";
        FacilityBookingWrapper wrapper = new Gson().fromJson(json, FacilityBookingWrapper.class);

        Parcel parcel = Parcel.obtain();
        wrapper.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        FacilityBookingWrapper copy = FacilityBookingWrapper.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("b8", copy.getBooking().getId());
        // The absent createdOn is still null after the round trip.
        assertNull(copy.getBooking().getCreatedOn());
        assertTrue(copy.getFacility().isSubscriptionAllowed());
        assertEquals("DAYS", copy.getFacility().getFutureBookingLimitType());
    }

    /** A daily help waiting for approval, as the server lists it (person, flats), survives serialization whole. */
    @Test
    public void staffApprovalComesBackWholeFromSerialization() throws Exception {
        // approvalRequestCreatedOn arrives as a string, and solreMexUI nests a person and a list
        // of apartments.
        String json = "{\"approvalRequestCreatedOn\":\"1700000000000\",\"solreMexUI\":{\"id\":\"h1\",\"typeUI\":\"Cook\","
                + "\"person\":{\"name\":\"Sita Devi\",\"code\":\"4411\"},\"workingApartments\":[{\"id\":\"a1\",\"name\":\"A-101\"}]}}";
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        // writeObject throws NotSerializableException if any object reached from the model is not
        // Serializable, so the nested person and apartments are covered too.
        new java.io.ObjectOutputStream(bytes).writeObject(new Gson().fromJson(json, StaffApprovalData.class));
        StaffApprovalData copy = (StaffApprovalData) new java.io.ObjectInputStream(
                new java.io.ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertEquals("Sita Devi", copy.getSolreMexUI().getPerson().getName());
        assertEquals("4411", copy.getSolreMexUI().getPerson().getCode());
        assertEquals("A-101", copy.getSolreMexUI().getWorkingApartments().get(0).getName());
    }

    /** A class booking from the server names its class "classs"; the model keeps it as classDetails. */
    @Test
    public void classBookingJsonFillsRenamedFields() {
        // The JSON key "classs" has to land in the field that getClassDetails returns.
        String json = "{\"upcoming\":true,\"booking\":{\"id\":\"b7\"},\"classs\":{\"name\":\"Yoga\"}}";

        ClassBookingWrapper booking = new Gson().fromJson(json, ClassBookingWrapper.class);

        assertTrue(booking.isUpcoming());
        assertEquals("b7", booking.getBooking().getId());
        assertEquals("Yoga", booking.getClassDetails().getName());
    }
}

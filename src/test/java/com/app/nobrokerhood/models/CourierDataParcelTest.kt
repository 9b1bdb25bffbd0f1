/*
 * Checks that CourierData comes back whole from a Parcel: its fields, its items in order, and a
 * missing items list kept apart from an empty one.
 */
package com.app.nobrokerhood.models

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CourierDataParcelTest {

    /**
     * The Parcel is rewound to position 0 before reading, since writing leaves it at the end; it
     * is recycled once the copy exists.
     */
    private fun roundTrip(data: CourierData): CourierData {
        val parcel = Parcel.obtain()
        data.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return CourierData.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun itemsComeBackInOrderAndAMissingListStaysMissing() {
        val items = listOf(Item(id = "i1", receivedOn = 5), Item(id = "i2", isReceivedUsingOtp = true))
        val back = roundTrip(CourierData(companyName = "Parcel Co", collectedOn = 42, preApproved = true, items = items))
        assertEquals("Parcel Co", back.companyName)
        assertEquals(42L, back.collectedOn)
        assertEquals(true, back.preApproved)
        assertEquals(items, back.items)

        // A null items list comes back null, and an empty list comes back empty, so the two do not
        // merge.
        assertNull(roundTrip(CourierData(companyName = "x")).items)
        assertEquals(emptyList<Item>(), roundTrip(CourierData(items = emptyList())).items)
    }
}

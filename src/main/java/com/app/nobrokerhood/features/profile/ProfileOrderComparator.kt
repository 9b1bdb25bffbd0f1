/*
 * Sorts map entries by the order field of their ProfileDataValueItem values.
 */
package com.app.nobrokerhood.features.profile

import com.app.nobrokerhood.features.profile.data.remote.model.ProfileDataValueItem

import java.util.Comparator

class ProfileOrderComparator<T> : Comparator<T> {
    /**
     * Any element that is not such an entry makes the cast throw; compareValues ranks null before
     * any value.
     */
    override fun compare(a: T, b: T): Int {
        return compareValues(
            (a as Map.Entry<*, ProfileDataValueItem>).value.order,
            (b as Map.Entry<*, ProfileDataValueItem>).value.order
        )
    }
}

/*
 * Sorts BbpsService items by ascending rank; any item that is not a BbpsService makes the cast
 * throw.
 */
package com.app.nobrokerhood.maintenance.ui

import com.app.nobrokerhood.models.BbpsService

class BbpsRankComparator<T> : Comparator<T> {
    override fun compare(bbpsService: T, bbpsService2: T): Int {
        return compareValues((bbpsService as BbpsService).rank, (bbpsService2 as BbpsService).rank)
    }
}

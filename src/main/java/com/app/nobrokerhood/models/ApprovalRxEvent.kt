/*
 * Groups event types; OnVisitUpdated carries the name of whoever approved the visit.
 */
package com.app.nobrokerhood.models

class ApprovalRxEvent {
    data class OnVisitUpdated(val approvedBy: String)
}

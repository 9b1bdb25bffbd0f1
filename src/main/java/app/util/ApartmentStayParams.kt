/*
 * Holds the apartment, person, start-date and end-date strings for one stay.
 */
package app.util

class ApartmentStayParams (
    val apartmentId: String
    , val endDate: String,
    val startDate: String, val personId: String)

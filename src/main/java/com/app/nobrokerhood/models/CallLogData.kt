/*
 * Groups one call log entry: its call details plus the area, apartment, person and society it
 * concerns, identified by callId.
 */
package com.app.nobrokerhood.models

class CallLogData {
    var area: Area
    var apartment: Apartment
    var person: Person
    var callDetails: CallDetails
    var society: Society
    var callId: String
    /**
     * Every field must be supplied because there is no no-argument constructor.
     */
    constructor(
        area: Area,
        apartment: Apartment,
        person: Person,
        callDetails: CallDetails,
        society: Society,
        callId: String
    ) {
        this.area = area
        this.apartment = apartment
        this.person = person
        this.callDetails = callDetails
        this.society = society
        this.callId = callId
    }
}

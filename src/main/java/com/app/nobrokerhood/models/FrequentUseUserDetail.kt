package com.app.nobrokerhood.models

/**
 * Process-wide singleton; resetAllValues clears the ids and isSocietyAdmin but leaves
 * isForumModerator as it was.
 */
object FrequentUseUserDetail {
    /*Society ID*/
    var societyId: String? = ""

    /*User ID*/
    var userId: String? = ""

    /*Flat Id*/
    var apartmentId: String? = ""

    /*Society Admin status*/
    var isSocietyAdmin = false

    /*User Forum Moderator status*/
    var isForumModerator = false

    /*Reset society, user and flat ids*/
    fun resetAllValues() {
        // Reset sets empty strings, not null, so readers see "" after a reset.
        societyId = ""
        userId = ""
        apartmentId = ""
        isSocietyAdmin = false
    }
}

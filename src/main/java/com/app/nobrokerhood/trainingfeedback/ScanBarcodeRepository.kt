/*
 * Passes lookup and submit calls straight to BarcodeApi without caching or mapping, so network and
 * parsing exceptions reach the caller, which must catch them.
 */
package com.app.nobrokerhood.trainingfeedback

class ScanBarcodeRepository(
    private val barcodeApi: BarcodeApi
) {

    suspend fun getBarcodeResult(apartmentId: String, data: String): BarcodeResponse {
        return barcodeApi.getBarcodeResult(apartmentId, data)
    }

    suspend fun submitFeedback(
        personId: String,
        apartmentId: String,
        societyId: String,
        rating: Double,
        comment: String,
        kamId: String,
        activityId: String,
        validationCode: String,
        emailId: String,
    ): BarcodeResponse {
        // Named arguments keep the same-typed string values from going out under the wrong query
        // key if the parameter order changes.
        return barcodeApi.submitFeedback(
            personId = personId,
            apartmentId = apartmentId,
            societyId = societyId,
            rating = rating,
            comment = comment,
            kamId = kamId,
            activityId = activityId,
            validationCode = validationCode,
            emailId = emailId
        )
    }

}

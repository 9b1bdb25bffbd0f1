/*
 * Carries a Data payload on top of the shared Response base.
 */
package com.app.nobrokerhood.models

class GetPaymentStatusResponse(var data: Data) : Response() {

}

/*
 * Carries a TokenData payload on top of the shared Response base.
 */
package com.app.nobrokerhood.models

class GetTokenResponse(var data: TokenData) : Response() {

}

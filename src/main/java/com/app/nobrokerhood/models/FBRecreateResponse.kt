/*
 * Extends the shared Response type with an FBRecreateResponseData payload.
 */
package com.app.nobrokerhood.models

class FBRecreateResponse(
    var data: FBRecreateResponseData) : Response()

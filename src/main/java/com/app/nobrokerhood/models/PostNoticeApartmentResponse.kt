/*
 * A Response whose data is a read-only list of notice apartments.
 */
package com.app.nobrokerhood.models

data class PostNoticeApartmentResponse(
        var data:List<PostNoticeApartment>
): Response() {
}

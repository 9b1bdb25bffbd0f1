/*
 * Holds one consent record: supplier, supplier user ID, consent value and brand name.
 */
package com.app.nobrokerhood.models

class ConsentData(
    var supplierUserId: String,
    var supplier: String,
    var consent: String,
    var brandName: String
)

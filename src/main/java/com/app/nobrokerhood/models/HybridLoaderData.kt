/*
 * Mutable hybrid loader fields, each defaulting to an empty string.
 */
package com.app.nobrokerhood.models

class HybridLoaderData(
    var url: String = "",
    var text: String = "",
    var type: String = "",
    var jsonUrl: String = ""
)

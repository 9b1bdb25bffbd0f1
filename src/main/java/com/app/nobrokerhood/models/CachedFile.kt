/*
 * Firebase Realtime Database model of cached files and their content type.
 */
package com.app.nobrokerhood.models

import com.google.firebase.database.PropertyName

class CachedFile {
    /**
     * Reads and writes use the content_type key.
     */
    @get:PropertyName("content_type")
    @set:PropertyName("content_type")
    var contentType: String = ""
    var files: List<String> = ArrayList()
}

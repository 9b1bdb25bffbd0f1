package com.app.nobrokerhood.models

import com.google.firebase.database.PropertyName as h_2

/**
 * Both fields start non-null: an empty string and an empty list.
 */
class CachedFile {
    /**
     * The key "content_type" is set on both the getter and the setter, so reads and writes use the
     * same name.
     */
    @get:h_2("content_type")
    @set:h_2("content_type")
    var contentType: String = ""
    var files: List<String> = ArrayList()
}

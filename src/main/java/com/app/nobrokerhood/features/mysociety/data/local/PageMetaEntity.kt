/*
 * Paging metadata for one apartment page, where apartmentId plus page form the row key.
 */
package com.app.nobrokerhood.features.mysociety.data.local

import androidx.room.Entity

@Entity(
    tableName = "page_meta",
    primaryKeys = ["apartmentId", "page"]
)
data class PageMetaEntity(
    val apartmentId: String,
    val page: Int,
    val etag: String?,
    val totalPages: Int,
    val pageSize: Int,
    val hasNext: Boolean,
    val lastUpdated: Long = System.currentTimeMillis()
) {
    /**
     * This column is outside the key and defaults to 0.
     */
    var id: Int = 0
}

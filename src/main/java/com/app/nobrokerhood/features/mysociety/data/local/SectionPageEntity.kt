/*
 * One cached page of sections, keyed by page number, with the sections kept as raw JSON text.
 */
package com.app.nobrokerhood.features.mysociety.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "section_pages")
data class SectionPageEntity(
    @PrimaryKey val page: Int,
    val sectionsJson: String // sections as one JSON string
)

/*
 * Caches section lists by page number, one row per page with no apartment column, and inserting an
 * existing page overwrites it.
 */
package com.app.nobrokerhood.features.mysociety.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SectionPageDao {

    /**
     * page is the primary key, so at most one row matches, and the result is null when absent.
     */
    @Query("SELECT * FROM section_pages WHERE page = :page ORDER BY page ASC")
    suspend fun getPage(page: Int): SectionPageEntity?

    @Query("SELECT * FROM section_pages ORDER BY page ASC")
    suspend fun getAllSections(): List<SectionPageEntity>

    @Query("SELECT * FROM section_pages ORDER BY page ASC")
    suspend fun getAllPages(): List<SectionPageEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPage(entity: SectionPageEntity)

    @Query("DELETE FROM section_pages")
    suspend fun clearAllPages()

}

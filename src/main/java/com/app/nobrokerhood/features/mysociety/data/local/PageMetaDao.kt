/*
 * Reads and writes paging metadata keyed by apartment and page number, and upsert replaces a row
 * with the same key, so saving a page twice keeps the latest values.
 */
package com.app.nobrokerhood.features.mysociety.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PageMetaDao {

    /**
     * Returns null when that page was never saved for the apartment.
     */
    @Query("SELECT * FROM page_meta WHERE apartmentId = :apartmentId AND page = :page")
    suspend fun getMeta(apartmentId: String, page: Int): PageMetaEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(meta: PageMetaEntity)

    /**
     * Removes every page row for one apartment, and other apartments stay untouched.
     */
    @Query("DELETE FROM page_meta WHERE apartmentId = :apartmentId")
    suspend fun clear(apartmentId: String)

    @Query("SELECT * FROM page_meta WHERE apartmentId = :apartmentId ORDER BY page ASC")
    suspend fun getAllPages(apartmentId: String): List<PageMetaEntity>

}

/*
 * Keeps a single society row: get reads id 1, insert replaces by id, and clear deletes everything.
 */
package com.app.nobrokerhood.features.mysociety.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SocietyInfoDao {

    /**
     * Returns null before any insert.
     */
    @Query("SELECT * FROM society_info WHERE id = 1")
    suspend fun get(): SocietyInfoEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: SocietyInfoEntity)

    @Query("DELETE FROM society_info")
    suspend fun clear()
}

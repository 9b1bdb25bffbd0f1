/*
 * Stores one cached wallet summary row: insert replaces the row with the same id, and get reads id
 * 1 only.
 */
package com.app.nobrokerhood.features.mysociety.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface UserInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(userInfo: UserInfoEntity)

    @Query("SELECT * FROM user_info WHERE id = 1")
    suspend fun get(): UserInfoEntity?

    @Query("DELETE FROM user_info")
    suspend fun clear()
}

/*
 * Single-row society details, where the default id of 1 matches the row SocietyInfoDao.get reads,
 * so inserts replace it.
 */
package com.app.nobrokerhood.features.mysociety.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.app.nobrokerhood.features.mysociety.data.remote.model.Search

@Entity(tableName = "society_info")
data class SocietyInfoEntity(
    @PrimaryKey
    val id: Int = 1,
    val location: String?,
    val name: String?,
    val iconSvg: String?,
    val search: Search?
)

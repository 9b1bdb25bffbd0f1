/*
 * One-row holder for the wallet summary, whose default id of 1 is the only row UserInfoDao.get
 * reads.
 */
package com.app.nobrokerhood.features.mysociety.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.app.nobrokerhood.features.mysociety.data.remote.model.WalletSummaryResponse

@Entity(tableName = "user_info")
data class UserInfoEntity(
    @PrimaryKey val id: Int = 1,
    val walletSummaryResponse : WalletSummaryResponse? = null
)

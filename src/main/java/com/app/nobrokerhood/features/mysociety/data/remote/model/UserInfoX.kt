/*
 * Maps UserInfo to UserInfoEntity and back by passing the wallet summary field through both
 * constructors.
 */
package com.app.nobrokerhood.features.mysociety.data.remote.model

import com.app.nobrokerhood.features.mysociety.data.local.UserInfoEntity

fun UserInfo.toEntity(): UserInfoEntity {
    return UserInfoEntity(
        walletSummaryResponse = this.walletSummaryResponse
    )
}

fun UserInfoEntity.toModel(): UserInfo {
    return UserInfo(
        walletSummaryResponse = this.walletSummaryResponse
    )
}

/*
 * Maps SocietyInfo to SocietyInfoEntity and back, passing all four fields across unchanged;
 * JvmName fixes the Java class name.
 */
@file:JvmName("SocietyInfoKt")

package com.app.nobrokerhood.features.mysociety.data.remote.model

import com.app.nobrokerhood.features.mysociety.data.local.SocietyInfoEntity

/**
 * Null fields are passed explicitly, so the entity's defaults never replace them.
 */
fun SocietyInfo.toEntity(): SocietyInfoEntity {
    return SocietyInfoEntity(
        location = location,
        name = name,
        iconSvg = iconSvg,
        search = search
    )
}

/**
 * Inverse of toEntity, so a round trip keeps all four values.
 */
fun SocietyInfoEntity.toModel() : SocietyInfo{
    return SocietyInfo(location = location, name = name, iconSvg = iconSvg, search = search)
}

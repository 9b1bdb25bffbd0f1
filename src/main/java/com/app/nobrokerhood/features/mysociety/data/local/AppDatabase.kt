/*
 * Room database with one table per listed entity and a DAO for each; Search and
 * WalletSummaryResponse columns rely on the registered Converters.
 */
package com.app.nobrokerhood.features.mysociety.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/**
 * exportSchema = false stops Room from writing schema files during the build.
 */
@Database(
    entities = [SectionPageEntity::class, PageMetaEntity::class, UserInfoEntity::class , SocietyInfoEntity::class],
    version = 1,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun sectionPageDao(): SectionPageDao
    abstract fun pageMetaDao(): PageMetaDao
    abstract fun userInfoDao(): UserInfoDao
    abstract fun societyInfoDao() : SocietyInfoDao

}

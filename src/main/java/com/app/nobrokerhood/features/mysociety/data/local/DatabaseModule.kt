/*
 * Builds the on-device Room database file my_society_db and hands out its DAOs, which callers get
 * by passing in the built database.
 */
package com.app.nobrokerhood.features.mysociety.data.local

import android.content.Context
import androidx.room.Room

object DatabaseModule {
    /**
     * Each call builds a new database instance, since nothing is cached here.
     */
    fun provideDatabase(context: Context): AppDatabase {
        return Room.databaseBuilder(
            context,
            AppDatabase::class.java,
            "my_society_db"
        ).build()
    }

    fun provideSectionPageDao(db: AppDatabase) = db.sectionPageDao()

    fun providePageMetaDao(db: AppDatabase) = db.pageMetaDao()

    fun provideUserInfoDao(db: AppDatabase) = db.userInfoDao()
    fun provideSocietyInfoDao(db: AppDatabase) = db.societyInfoDao()
}

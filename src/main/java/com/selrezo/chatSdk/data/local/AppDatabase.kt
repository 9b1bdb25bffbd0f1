package com.selrezo.chatSdk.data.local

import androidx.room.RoomDatabase
import app.chat2.ChatRoomsDao
import app.chat2.ChatRoomsQuery
import app.group.GroupMemberDao
import app.message.MessageStore
import app.sync.SyncDao
import app.user.UserDao

/**
 * The chat's own database (rooms, messages, users, groups and their members); AppDatabase_Impl creates its tables
 * and hands out the DAOs.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun userDao(): UserDao
    abstract fun groupMemberDao(): GroupMemberDao
    abstract fun groupDao(): MessageStore
    abstract fun syncDao(): SyncDao
    abstract fun chatRoomDao(): ChatRoomsDao
    abstract fun messageDao(): ChatRoomsQuery
}

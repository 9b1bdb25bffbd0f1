package com.selrezo.chatSdk.data.local;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.ValidationResult;

import app.chat2.ChatRoomDaoImpl;
import app.chat2.ChatRoomSummaryDaoImpl;
import app.chat2.ChatRoomsDao;
import app.chat2.ChatRoomsQuery;
import app.group.GroupMemberDao;
import app.group.GroupMemberDaoImpl;
import app.message.MessageDaoImpl;
import app.message.MessageStore;
import app.sync.SyncDao;
import app.sync.SyncDaoImpl;
import app.user.UserDao;
import app.user.UserDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import v3.e_2;
import x3.g_2;
import x3.h_2;

public final class AppDatabase_Impl extends AppDatabase {
  private volatile UserDao userDao;

  private volatile GroupMemberDao groupMemberDao;

  private volatile MessageStore groupDao;

  private volatile SyncDao syncDao;

  private volatile ChatRoomsDao chatRoomDao;

  private volatile ChatRoomsQuery messageDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Every table created below must be listed here so observers are notified of writes to it.
    // There are no shadow tables or views, so both maps stay empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "chat_rooms","MessageTable","Users","GroupMembers","Groups");
  }

  @Override
  public void clearAllTables() {
    // This does blocking I/O and a possible VACUUM, so calling it on the main thread is rejected.
    super.assertNotMainThread();
    final g_2 _db = super.getOpenHelper().H1();
    try {
      super.beginTransaction();
      // Deferring foreign key checks until commit lets the deletes below run in any order. Without
      // it, deleting `chat_rooms` or `Users` before their child tables could fail mid-way. Every
      // table is empty by commit, so the deferred check passes.
      _db.I("PRAGMA defer_foreign_keys = TRUE");
      _db.I("DELETE FROM `chat_rooms`");
      _db.I("DELETE FROM `MessageTable`");
      _db.I("DELETE FROM `Users`");
      _db.I("DELETE FROM `GroupMembers`");
      _db.I("DELETE FROM `Groups`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after endTransaction because SQLite refuses VACUUM inside an
      // open transaction. They run in the finally block, so they also run when a delete above
      // threw and the transaction rolled back.
      _db.M1("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is skipped whenever this check is true. Otherwise the freed pages are returned to
      // the file system.
      if (!_db.b2()) {
        _db.I("VACUUM");
      }
    }
  }

  @Override
  protected h_2 createOpenHelper(
      @NonNull final DatabaseConfiguration config) {
    // 3 is the schema version. Changing any CREATE statement or validation entry without raising
    // it leaves existing installs failing validation.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(@NonNull final g_2 db) {
        // The primary key is `userOrGroupId`, not `roomId`, so there is at most one room row per
        // user or group id. `MessageTable.localRoomId` references this column, and deleting a room
        // deletes its messages.
        db.I("CREATE TABLE IF NOT EXISTS `chat_rooms` (`roomId` TEXT NOT NULL, `userOrGroupId` TEXT NOT NULL, `lastMessageId` INTEGER NOT NULL, `type` TEXT NOT NULL, `updatedTimestamp` INTEGER NOT NULL, PRIMARY KEY(`userOrGroupId`))");
        // `messageId` is nullable, and SQLite treats NULLs as distinct in a UNIQUE index. Many
        // rows can hold NULL here, while any two non-NULL values must differ. `localMessageId` is
        // AUTOINCREMENT, so a deleted row's id is never handed out again.
        db.I("CREATE TABLE IF NOT EXISTS `MessageTable` (`messageId` INTEGER, `localRoomId` TEXT NOT NULL, `senderId` TEXT NOT NULL, `receiverId` TEXT NOT NULL, `messageData` TEXT NOT NULL, `messageType` TEXT NOT NULL, `sentTimestamp` INTEGER NOT NULL, `deliveredTimestamp` INTEGER, `deliveryStatus` TEXT NOT NULL, `mediaLocalUrl` TEXT NOT NULL, `mediaRemoteUrl` TEXT NOT NULL, `thumbUrl` TEXT, `isSync` INTEGER NOT NULL, `localMessageId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`localRoomId`) REFERENCES `chat_rooms`(`userOrGroupId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.I("CREATE UNIQUE INDEX IF NOT EXISTS `index_MessageTable_messageId` ON `MessageTable` (`messageId`)");
        db.I("CREATE TABLE IF NOT EXISTS `Users` (`userId` TEXT NOT NULL, `userName` TEXT NOT NULL, `profilePic` TEXT NOT NULL, `metaData` TEXT NOT NULL, `lastActiveAt` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        // A membership row cascades from both parents: deleting either its group or its user
        // removes it. Updating a parent key has no action.
        db.I("CREATE TABLE IF NOT EXISTS `GroupMembers` (`groupId` TEXT NOT NULL, `userId` TEXT NOT NULL, `role` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`groupId`) REFERENCES `Groups`(`groupId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`userId`) REFERENCES `Users`(`userId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.I("CREATE TABLE IF NOT EXISTS `Groups` (`groupId` TEXT NOT NULL, `groupName` TEXT NOT NULL, `groupIcon` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`groupId`))");
        db.I("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash stored here must equal the first hash passed to the open helper at the
        // end of createOpenHelper. Room compares them on open, and any schema edit must change
        // both together with the version.
        db.I("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'de67f008c9dfe47c80610dc000ced543')");
      }

      @Override
      public void dropAllTables(@NonNull final g_2 db) {
        // Dropping only runs as part of a destructive rebuild. The registered callbacks are told
        // afterwards so they can react to the lost data.
        db.I("DROP TABLE IF EXISTS `chat_rooms`");
        db.I("DROP TABLE IF EXISTS `MessageTable`");
        db.I("DROP TABLE IF EXISTS `Users`");
        db.I("DROP TABLE IF EXISTS `GroupMembers`");
        db.I("DROP TABLE IF EXISTS `Groups`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).b(db);
          }
        }
      }

      @Override
      protected void onCreate(@NonNull final g_2 db) {
        // Callbacks run only on the first creation of the database file, after createAllTables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final g_2 db) {
        // The connection is stored before the invalidation tracker is initialised so the tracker
        // has a live database to attach to.
        mDatabase = db;
        // SQLite leaves foreign key enforcement off on each new connection. It must be switched on
        // at every open, or the ON DELETE CASCADE rules in the schema never fire.
        db.I("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).c(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final g_2 db) {
        v3.b_2.b(db);
      }

      @Override
      public void onPostMigrate(@NonNull final g_2 db) {
      }

      @Override
      @NonNull
      protected ValidationResult onValidateSchema(@NonNull final g_2 db) {
        // Each table is checked in turn, and the first mismatch returns a failed result naming the
        // expected and found schema. In these entries the fourth argument is 1 only for the column
        // declared PRIMARY KEY. The third argument matches NOT NULL in the CREATE statement.
        final HashMap<String, e_2.a_2> _columnsChatRooms = new HashMap<String, e_2.a_2>(5);
        _columnsChatRooms.put("roomId", new e_2.a_2("roomId", "TEXT", true, 0, null, 1));
        _columnsChatRooms.put("userOrGroupId", new e_2.a_2("userOrGroupId", "TEXT", true, 1, null, 1));
        _columnsChatRooms.put("lastMessageId", new e_2.a_2("lastMessageId", "INTEGER", true, 0, null, 1));
        _columnsChatRooms.put("type", new e_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsChatRooms.put("updatedTimestamp", new e_2.a_2("updatedTimestamp", "INTEGER", true, 0, null, 1));
        final HashSet<e_2.c_2> _foreignKeysChatRooms = new HashSet<e_2.c_2>(0);
        final HashSet<e_2.e_3> _indicesChatRooms = new HashSet<e_2.e_3>(0);
        final e_2 _infoChatRooms = new e_2("chat_rooms", _columnsChatRooms, _foreignKeysChatRooms, _indicesChatRooms);
        final e_2 _existingChatRooms = e_2.a(db, "chat_rooms");
        if (!_infoChatRooms.equals(_existingChatRooms)) {
          return new ValidationResult(false, "chat_rooms(com.selrezo.chatSdk.data.local.chatRoom.ChatRoomsTable).\n"
                  + " Expected:\n" + _infoChatRooms + "\n"
                  + " Found:\n" + _existingChatRooms);
        }
        final HashMap<String, e_2.a_2> _columnsMessageTable = new HashMap<String, e_2.a_2>(14);
        // Not-null is false here because the column has no NOT NULL in the CREATE statement; these
        // two must stay in step.
        _columnsMessageTable.put("messageId", new e_2.a_2("messageId", "INTEGER", false, 0, null, 1));
        _columnsMessageTable.put("localRoomId", new e_2.a_2("localRoomId", "TEXT", true, 0, null, 1));
        _columnsMessageTable.put("senderId", new e_2.a_2("senderId", "TEXT", true, 0, null, 1));
        _columnsMessageTable.put("receiverId", new e_2.a_2("receiverId", "TEXT", true, 0, null, 1));
        _columnsMessageTable.put("messageData", new e_2.a_2("messageData", "TEXT", true, 0, null, 1));
        _columnsMessageTable.put("messageType", new e_2.a_2("messageType", "TEXT", true, 0, null, 1));
        _columnsMessageTable.put("sentTimestamp", new e_2.a_2("sentTimestamp", "INTEGER", true, 0, null, 1));
        _columnsMessageTable.put("deliveredTimestamp", new e_2.a_2("deliveredTimestamp", "INTEGER", false, 0, null, 1));
        _columnsMessageTable.put("deliveryStatus", new e_2.a_2("deliveryStatus", "TEXT", true, 0, null, 1));
        _columnsMessageTable.put("mediaLocalUrl", new e_2.a_2("mediaLocalUrl", "TEXT", true, 0, null, 1));
        _columnsMessageTable.put("mediaRemoteUrl", new e_2.a_2("mediaRemoteUrl", "TEXT", true, 0, null, 1));
        _columnsMessageTable.put("thumbUrl", new e_2.a_2("thumbUrl", "TEXT", false, 0, null, 1));
        _columnsMessageTable.put("isSync", new e_2.a_2("isSync", "INTEGER", true, 0, null, 1));
        _columnsMessageTable.put("localMessageId", new e_2.a_2("localMessageId", "INTEGER", true, 1, null, 1));
        final HashSet<e_2.c_2> _foreignKeysMessageTable = new HashSet<e_2.c_2>(1);
        // This must mirror the CREATE clause exactly: the parent table, ON DELETE CASCADE, ON
        // UPDATE NO ACTION and the same column lists. Any difference fails validation.
        _foreignKeysMessageTable.add(new e_2.c_2("chat_rooms", "CASCADE", "NO ACTION", Arrays.asList("localRoomId"), Arrays.asList("userOrGroupId")));
        final HashSet<e_2.e_3> _indicesMessageTable = new HashSet<e_2.e_3>(1);
        // The index name, uniqueness and ASC order must match the CREATE UNIQUE INDEX statement.
        _indicesMessageTable.add(new e_2.e_3("index_MessageTable_messageId", true, Arrays.asList("messageId"), Arrays.asList("ASC")));
        final e_2 _infoMessageTable = new e_2("MessageTable", _columnsMessageTable, _foreignKeysMessageTable, _indicesMessageTable);
        final e_2 _existingMessageTable = e_2.a(db, "MessageTable");
        if (!_infoMessageTable.equals(_existingMessageTable)) {
          return new ValidationResult(false, "MessageTable(com.selrezo.chatSdk.data.local.message.MessageTable).\n"
                  + " Expected:\n" + _infoMessageTable + "\n"
                  + " Found:\n" + _existingMessageTable);
        }
        final HashMap<String, e_2.a_2> _columnsUsers = new HashMap<String, e_2.a_2>(5);
        _columnsUsers.put("userId", new e_2.a_2("userId", "TEXT", true, 1, null, 1));
        _columnsUsers.put("userName", new e_2.a_2("userName", "TEXT", true, 0, null, 1));
        _columnsUsers.put("profilePic", new e_2.a_2("profilePic", "TEXT", true, 0, null, 1));
        _columnsUsers.put("metaData", new e_2.a_2("metaData", "TEXT", true, 0, null, 1));
        _columnsUsers.put("lastActiveAt", new e_2.a_2("lastActiveAt", "INTEGER", true, 0, null, 1));
        final HashSet<e_2.c_2> _foreignKeysUsers = new HashSet<e_2.c_2>(0);
        final HashSet<e_2.e_3> _indicesUsers = new HashSet<e_2.e_3>(0);
        final e_2 _infoUsers = new e_2("Users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final e_2 _existingUsers = e_2.a(db, "Users");
        if (!_infoUsers.equals(_existingUsers)) {
          return new ValidationResult(false, "Users(com.selrezo.chatSdk.data.local.users.UserTable).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        final HashMap<String, e_2.a_2> _columnsGroupMembers = new HashMap<String, e_2.a_2>(4);
        _columnsGroupMembers.put("groupId", new e_2.a_2("groupId", "TEXT", true, 0, null, 1));
        _columnsGroupMembers.put("userId", new e_2.a_2("userId", "TEXT", true, 0, null, 1));
        _columnsGroupMembers.put("role", new e_2.a_2("role", "TEXT", true, 0, null, 1));
        _columnsGroupMembers.put("id", new e_2.a_2("id", "INTEGER", true, 1, null, 1));
        final HashSet<e_2.c_2> _foreignKeysGroupMembers = new HashSet<e_2.c_2>(2);
        // There are two entries because GroupMembers has two foreign keys. Set equality ignores
        // their order, but both must be present.
        _foreignKeysGroupMembers.add(new e_2.c_2("Groups", "CASCADE", "NO ACTION", Arrays.asList("groupId"), Arrays.asList("groupId")));
        _foreignKeysGroupMembers.add(new e_2.c_2("Users", "CASCADE", "NO ACTION", Arrays.asList("userId"), Arrays.asList("userId")));
        final HashSet<e_2.e_3> _indicesGroupMembers = new HashSet<e_2.e_3>(0);
        final e_2 _infoGroupMembers = new e_2("GroupMembers", _columnsGroupMembers, _foreignKeysGroupMembers, _indicesGroupMembers);
        final e_2 _existingGroupMembers = e_2.a(db, "GroupMembers");
        if (!_infoGroupMembers.equals(_existingGroupMembers)) {
          return new ValidationResult(false, "GroupMembers(com.selrezo.chatSdk.data.local.members.GroupMembersTable).\n"
                  + " Expected:\n" + _infoGroupMembers + "\n"
                  + " Found:\n" + _existingGroupMembers);
        }
        final HashMap<String, e_2.a_2> _columnsGroups = new HashMap<String, e_2.a_2>(4);
        _columnsGroups.put("groupId", new e_2.a_2("groupId", "TEXT", true, 1, null, 1));
        _columnsGroups.put("groupName", new e_2.a_2("groupName", "TEXT", true, 0, null, 1));
        _columnsGroups.put("groupIcon", new e_2.a_2("groupIcon", "TEXT", true, 0, null, 1));
        _columnsGroups.put("status", new e_2.a_2("status", "INTEGER", true, 0, null, 1));
        final HashSet<e_2.c_2> _foreignKeysGroups = new HashSet<e_2.c_2>(0);
        final HashSet<e_2.e_3> _indicesGroups = new HashSet<e_2.e_3>(0);
        final e_2 _infoGroups = new e_2("Groups", _columnsGroups, _foreignKeysGroups, _indicesGroups);
        final e_2 _existingGroups = e_2.a(db, "Groups");
        if (!_infoGroups.equals(_existingGroups)) {
          return new ValidationResult(false, "Groups(com.selrezo.chatSdk.data.local.group.GroupTable).\n"
                  + " Expected:\n" + _infoGroups + "\n"
                  + " Found:\n" + _existingGroups);
        }
        return new ValidationResult(true, null);
      }
    }, "de67f008c9dfe47c80610dc000ced543", "a0154a27656ee41ea15789cebd931fa9");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.a).d(config.b).c(_openCallback).b();
    final h_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public List<s3.b_2> getAutoMigrations(
      @NonNull final Map<Class<? extends s3.a_2>, s3.a_2> autoMigrationSpecs) {
    // There are no auto-migrations, so only explicit migrations or a destructive rebuild can move
    // between versions.
    return Arrays.asList();
  }

  @Override
  @NonNull
  public Set<Class<? extends s3.a_2>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends s3.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends s3.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO interface maps to the converter classes its implementation declares. Room checks at
    // build time that every listed converter was supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ChatRoomsDao.class, ChatRoomDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ChatRoomsQuery.class, ChatRoomSummaryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GroupMemberDao.class, GroupMemberDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MessageStore.class, MessageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SyncDao.class, SyncDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public UserDao userDao() {
    // This is double-checked locking: the volatile read avoids locking once the DAO exists. The
    // second null check inside the lock stops two threads from each creating an instance, so each
    // accessor returns one shared instance per database.
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new UserDaoImpl(this);
        }
        return userDao;
      }
    }
  }

  @Override
  public GroupMemberDao groupMemberDao() {
    if (groupMemberDao != null) {
      return groupMemberDao;
    } else {
      synchronized(this) {
        if(groupMemberDao == null) {
          groupMemberDao = new GroupMemberDaoImpl(this);
        }
        return groupMemberDao;
      }
    }
  }

  @Override
  public MessageStore groupDao() {
    // The same lazy, one-instance rule applies here. The field name and the returned type differ,
    // so check the declared return type rather than the name.
    if (groupDao != null) {
      return groupDao;
    } else {
      synchronized(this) {
        if(groupDao == null) {
          groupDao = new MessageDaoImpl(this);
        }
        return groupDao;
      }
    }
  }

  @Override
  public SyncDao syncDao() {
    if (syncDao != null) {
      return syncDao;
    } else {
      synchronized(this) {
        if(syncDao == null) {
          syncDao = new SyncDaoImpl(this);
        }
        return syncDao;
      }
    }
  }

  @Override
  public ChatRoomsDao chatRoomDao() {
    if (chatRoomDao != null) {
      return chatRoomDao;
    } else {
      synchronized(this) {
        if(chatRoomDao == null) {
          chatRoomDao = new ChatRoomDaoImpl(this);
        }
        return chatRoomDao;
      }
    }
  }

  @Override
  public ChatRoomsQuery messageDao() {
    // As above, this accessor hands out a `ChatRoomSummaryDaoImpl` despite its name.
    if (messageDao != null) {
      return messageDao;
    } else {
      synchronized(this) {
        if(messageDao == null) {
          messageDao = new ChatRoomSummaryDaoImpl(this);
        }
        return messageDao;
      }
    }
  }
}

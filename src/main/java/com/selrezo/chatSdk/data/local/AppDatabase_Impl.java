/*
 * Defines the Room database behind the chat SDK's local store. It covers five tables (chat_rooms,
 * MessageTable, Users, GroupMembers, Groups): how they are created, dropped, checked against the
 * expected shape and wiped, and which DAO implementation serves each DAO interface. Room calls
 * createOpenHelper to build the SQLite helper. That helper's delegate creates the schema on a
 * fresh file and validates it after migrations. On every open it turns on foreign keys and starts
 * the invalidation tracker, which watches the same five tables so observers of DAO queries learn
 * when rows change. Each DAO is built lazily on first request and reused for the life of this
 * database object.
 */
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

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field is volatile so that the unlocked read in its getter sees either null or a fully
   * constructed instance, never a half-built one.
   */
  private volatile UserDao userDao;

  private volatile GroupMemberDao groupMemberDao;

  /**
   * Holds the MessageDaoImpl that groupDao() returns as a MessageStore.
   */
  private volatile MessageStore groupDao;

  private volatile SyncDao syncDao;

  private volatile ChatRoomsDao chatRoomDao;

  /**
   * Holds the ChatRoomSummaryDaoImpl that messageDao() returns as a ChatRoomsQuery.
   */
  private volatile ChatRoomsQuery messageDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The schema has no shadow tables and no views, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables made in createAllTables. A table left out here could
    // change without notifying observers of queries that read it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "chat_rooms","MessageTable","Users","GroupMembers","Groups");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // deleting every row can take a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Defers foreign-key checks until commit, so the order of the DELETE statements below cannot
      // fail midway. By commit every table is empty and no reference is left dangling.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `chat_rooms`");
      _db.execSQL("DELETE FROM `MessageTable`");
      _db.execSQL("DELETE FROM `Users`");
      _db.execSQL("DELETE FROM `GroupMembers`");
      _db.execSQL("DELETE FROM `Groups`");
      // Reached only if every DELETE succeeded; otherwise endTransaction rolls the whole wipe
      // back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs whether or not the wipe committed. A full WAL checkpoint moves logged pages into the
      // main file before VACUUM rebuilds it to reclaim the freed space.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when this call sits inside an
      // outer transaction that is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(
      @NonNull final DatabaseConfiguration config) {
    // Delegate(3) declares schema version 3, which RoomOpenHelper compares with the file's version
    // to decide whether to create, migrate or recreate tables. The two strings after the delegate
    // are the identity hash, also written by createAllTables, and a legacy hash.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The key is userOrGroupId, not roomId, so there is one row per user or group, and a
        // second row with the same userOrGroupId conflicts on the primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `chat_rooms` (`roomId` TEXT NOT NULL, `userOrGroupId` TEXT NOT NULL, `lastMessageId` INTEGER NOT NULL, `type` TEXT NOT NULL, `updatedTimestamp` INTEGER NOT NULL, PRIMARY KEY(`userOrGroupId`))");
        // Each message points at a chat_rooms row through localRoomId = userOrGroupId. With
        // foreign keys on, deleting room "u1" also deletes every message whose localRoomId is
        // "u1". localMessageId is the local auto-increment key; messageId may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MessageTable` (`messageId` INTEGER, `localRoomId` TEXT NOT NULL, `senderId` TEXT NOT NULL, `receiverId` TEXT NOT NULL, `messageData` TEXT NOT NULL, `messageType` TEXT NOT NULL, `sentTimestamp` INTEGER NOT NULL, `deliveredTimestamp` INTEGER, `deliveryStatus` TEXT NOT NULL, `mediaLocalUrl` TEXT NOT NULL, `mediaRemoteUrl` TEXT NOT NULL, `thumbUrl` TEXT, `isSync` INTEGER NOT NULL, `localMessageId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`localRoomId`) REFERENCES `chat_rooms`(`userOrGroupId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Rejects two messages with the same non-null messageId, but SQLite treats NULLs as
        // distinct, so any number of rows with a NULL messageId can coexist.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MessageTable_messageId` ON `MessageTable` (`messageId`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Users` (`userId` TEXT NOT NULL, `userName` TEXT NOT NULL, `profilePic` TEXT NOT NULL, `metaData` TEXT NOT NULL, `lastActiveAt` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        // A member row is removed when either its group or its user is deleted. The only key is
        // the auto-increment id, so nothing here stops the same groupId and userId pair being
        // stored twice.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GroupMembers` (`groupId` TEXT NOT NULL, `userId` TEXT NOT NULL, `role` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`groupId`) REFERENCES `Groups`(`groupId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`userId`) REFERENCES `Users`(`userId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Groups` (`groupId` TEXT NOT NULL, `groupName` TEXT NOT NULL, `groupIcon` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`groupId`))");
        // Stores the schema's identity hash, which RoomOpenHelper reads on later opens to detect a
        // file whose schema no longer matches this class.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'de67f008c9dfe47c80610dc000ced543')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs when the helper recreates the schema destructively; afterwards each builder
        // callback hears of it through onDestructiveMigration.
        db.execSQL("DROP TABLE IF EXISTS `chat_rooms`");
        db.execSQL("DROP TABLE IF EXISTS `MessageTable`");
        db.execSQL("DROP TABLE IF EXISTS `Users`");
        db.execSQL("DROP TABLE IF EXISTS `GroupMembers`");
        db.execSQL("DROP TABLE IF EXISTS `Groups`");
        // mCallbacks holds callbacks added on the database builder and is null when none were
        // added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs after createAllTables on a brand-new file and only forwards the event to builder
        // callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Set before the tracker is initialised and callbacks run, because both may use this
        // database.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares this connection so the tracker can notice writes to the five observed tables.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Drops full-text-search sync triggers before migrating; this schema defines no FTS
        // tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Each table is checked in turn: an expected TableInfo is built from column, foreign-key
        // and index descriptions and compared with what TableInfo.read finds on disk. In each
        // Column the boolean means NOT NULL, and the next number is the position in the primary
        // key, 0 meaning not part of it. Here userOrGroupId is 1, the sole key column.
        final HashMap<String, TableInfo.Column> _columnsChatRooms = new HashMap<String, TableInfo.Column>(5);
        _columnsChatRooms.put("roomId", new TableInfo.Column("roomId", "TEXT", true, 0, null, 1));
        _columnsChatRooms.put("userOrGroupId", new TableInfo.Column("userOrGroupId", "TEXT", true, 1, null, 1));
        _columnsChatRooms.put("lastMessageId", new TableInfo.Column("lastMessageId", "INTEGER", true, 0, null, 1));
        _columnsChatRooms.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsChatRooms.put("updatedTimestamp", new TableInfo.Column("updatedTimestamp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatRooms = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatRooms = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatRooms = new TableInfo("chat_rooms", _columnsChatRooms, _foreignKeysChatRooms, _indicesChatRooms);
        final TableInfo _existingChatRooms = TableInfo.read(db, "chat_rooms");
        if (!_infoChatRooms.equals(_existingChatRooms)) {
          // The first mismatch returns a failed result naming the table with both shapes, and
          // later tables are not checked.
          return new ValidationResult(false, "chat_rooms(com.selrezo.chatSdk.data.local.chatRoom.ChatRoomsTable).\n"
                  + " Expected:\n" + _infoChatRooms + "\n"
                  + " Found:\n" + _existingChatRooms);
        }
        final HashMap<String, TableInfo.Column> _columnsMessageTable = new HashMap<String, TableInfo.Column>(14);
        // messageId, deliveredTimestamp and thumbUrl are the only columns marked nullable,
        // matching the columns without NOT NULL in the CREATE statement.
        _columnsMessageTable.put("messageId", new TableInfo.Column("messageId", "INTEGER", false, 0, null, 1));
        _columnsMessageTable.put("localRoomId", new TableInfo.Column("localRoomId", "TEXT", true, 0, null, 1));
        _columnsMessageTable.put("senderId", new TableInfo.Column("senderId", "TEXT", true, 0, null, 1));
        _columnsMessageTable.put("receiverId", new TableInfo.Column("receiverId", "TEXT", true, 0, null, 1));
        _columnsMessageTable.put("messageData", new TableInfo.Column("messageData", "TEXT", true, 0, null, 1));
        _columnsMessageTable.put("messageType", new TableInfo.Column("messageType", "TEXT", true, 0, null, 1));
        _columnsMessageTable.put("sentTimestamp", new TableInfo.Column("sentTimestamp", "INTEGER", true, 0, null, 1));
        _columnsMessageTable.put("deliveredTimestamp", new TableInfo.Column("deliveredTimestamp", "INTEGER", false, 0, null, 1));
        _columnsMessageTable.put("deliveryStatus", new TableInfo.Column("deliveryStatus", "TEXT", true, 0, null, 1));
        _columnsMessageTable.put("mediaLocalUrl", new TableInfo.Column("mediaLocalUrl", "TEXT", true, 0, null, 1));
        _columnsMessageTable.put("mediaRemoteUrl", new TableInfo.Column("mediaRemoteUrl", "TEXT", true, 0, null, 1));
        _columnsMessageTable.put("thumbUrl", new TableInfo.Column("thumbUrl", "TEXT", false, 0, null, 1));
        _columnsMessageTable.put("isSync", new TableInfo.Column("isSync", "INTEGER", true, 0, null, 1));
        _columnsMessageTable.put("localMessageId", new TableInfo.Column("localMessageId", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageTable = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are the parent table, the ON DELETE action, the ON UPDATE action, then child
        // and parent columns. They must match the CREATE statement or validation fails.
        _foreignKeysMessageTable.add(new TableInfo.ForeignKey("chat_rooms", "CASCADE", "NO ACTION", Arrays.asList("localRoomId"), Arrays.asList("userOrGroupId")));
        final HashSet<TableInfo.Index> _indicesMessageTable = new HashSet<TableInfo.Index>(1);
        // Expected as a unique ascending index on messageId, the shape CREATE UNIQUE INDEX
        // produces.
        _indicesMessageTable.add(new TableInfo.Index("index_MessageTable_messageId", true, Arrays.asList("messageId"), Arrays.asList("ASC")));
        final TableInfo _infoMessageTable = new TableInfo("MessageTable", _columnsMessageTable, _foreignKeysMessageTable, _indicesMessageTable);
        final TableInfo _existingMessageTable = TableInfo.read(db, "MessageTable");
        if (!_infoMessageTable.equals(_existingMessageTable)) {
          return new ValidationResult(false, "MessageTable(com.selrezo.chatSdk.data.local.message.MessageTable).\n"
                  + " Expected:\n" + _infoMessageTable + "\n"
                  + " Found:\n" + _existingMessageTable);
        }
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(5);
        _columnsUsers.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
        _columnsUsers.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, 1));
        _columnsUsers.put("profilePic", new TableInfo.Column("profilePic", "TEXT", true, 0, null, 1));
        _columnsUsers.put("metaData", new TableInfo.Column("metaData", "TEXT", true, 0, null, 1));
        _columnsUsers.put("lastActiveAt", new TableInfo.Column("lastActiveAt", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsers = new TableInfo("Users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final TableInfo _existingUsers = TableInfo.read(db, "Users");
        if (!_infoUsers.equals(_existingUsers)) {
          return new ValidationResult(false, "Users(com.selrezo.chatSdk.data.local.users.UserTable).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        final HashMap<String, TableInfo.Column> _columnsGroupMembers = new HashMap<String, TableInfo.Column>(4);
        _columnsGroupMembers.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 0, null, 1));
        _columnsGroupMembers.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, 1));
        _columnsGroupMembers.put("role", new TableInfo.Column("role", "TEXT", true, 0, null, 1));
        _columnsGroupMembers.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupMembers = new HashSet<TableInfo.ForeignKey>(2);
        // Both cascading references must be present; a table lacking either one fails here.
        _foreignKeysGroupMembers.add(new TableInfo.ForeignKey("Groups", "CASCADE", "NO ACTION", Arrays.asList("groupId"), Arrays.asList("groupId")));
        _foreignKeysGroupMembers.add(new TableInfo.ForeignKey("Users", "CASCADE", "NO ACTION", Arrays.asList("userId"), Arrays.asList("userId")));
        final HashSet<TableInfo.Index> _indicesGroupMembers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupMembers = new TableInfo("GroupMembers", _columnsGroupMembers, _foreignKeysGroupMembers, _indicesGroupMembers);
        final TableInfo _existingGroupMembers = TableInfo.read(db, "GroupMembers");
        if (!_infoGroupMembers.equals(_existingGroupMembers)) {
          return new ValidationResult(false, "GroupMembers(com.selrezo.chatSdk.data.local.members.GroupMembersTable).\n"
                  + " Expected:\n" + _infoGroupMembers + "\n"
                  + " Found:\n" + _existingGroupMembers);
        }
        final HashMap<String, TableInfo.Column> _columnsGroups = new HashMap<String, TableInfo.Column>(4);
        _columnsGroups.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 1, null, 1));
        _columnsGroups.put("groupName", new TableInfo.Column("groupName", "TEXT", true, 0, null, 1));
        _columnsGroups.put("groupIcon", new TableInfo.Column("groupIcon", "TEXT", true, 0, null, 1));
        _columnsGroups.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroups = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroups = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroups = new TableInfo("Groups", _columnsGroups, _foreignKeysGroups, _indicesGroups);
        final TableInfo _existingGroups = TableInfo.read(db, "Groups");
        if (!_infoGroups.equals(_existingGroups)) {
          return new ValidationResult(false, "Groups(com.selrezo.chatSdk.data.local.group.GroupTable).\n"
                  + " Expected:\n" + _infoGroups + "\n"
                  + " Found:\n" + _existingGroups);
        }
        // Reached only when all five tables match.
        return new ValidationResult(true, null);
      }
    }, "de67f008c9dfe47c80610dc000ced543", "a0154a27656ee41ea15789cebd931fa9");
    // The helper takes the file name from the builder's configuration and sends create, upgrade
    // and open events to the RoomOpenHelper above. A null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are declared, so only migrations added on the builder can move an
    // older file to version 3.
    return Arrays.asList();
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because there are no auto-migrations needing spec classes.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation asks for. Room uses this
    // when the database is built to check the converters supplied on the builder.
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
    // Double-checked locking: the unlocked read returns the cached DAO cheaply. The second null
    // check inside the lock stops two threads that both saw null from building two instances.
    // Every getter below follows this pattern.
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          // All getters lock the same monitor, so concurrent first calls to different getters also
          // wait for one another.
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

  /**
   * Returns the MessageDaoImpl, built on first call and cached in the groupDao field.
   */
  @Override
  public MessageStore groupDao() {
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

  /**
   * Returns the ChatRoomSummaryDaoImpl, cached in the messageDao field, typed as a ChatRoomsQuery.
   */
  @Override
  public ChatRoomsQuery messageDao() {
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

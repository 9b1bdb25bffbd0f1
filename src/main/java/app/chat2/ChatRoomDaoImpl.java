/*
 * Stores and reads chat room rows in the `chat_rooms` table through Room. Each row is keyed in
 * practice by `userOrGroupId` and holds a `roomId`, a `lastMessageId` int, a `ConversationType`
 * kept as a String, and an `updatedTimestamp`. Writes go through a prebuilt insertion adapter, an
 * update adapter and three reusable shared statements, all compiled against the one database
 * passed to the constructor. Suspending methods run their work through `CoroutinesRoom`, while
 * `getRooms`, `getUnreadCount` and `getRoomType` block the calling thread. Every read turns the
 * stored type String back into a `ConversationType` with the same converter instance that the
 * writes use.
 */
package app.chat2;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import converters.ChatRoomConverters;
import enums.ConversationType;

@SuppressWarnings("unchecked")
public final class ChatRoomDaoImpl implements ChatRoomsDao {
    /**
     * Every query, adapter and shared statement below runs against this same database instance.
     */
    private final RoomDatabase database;

    /**
     * Inserts a full row with `OR IGNORE`, so a row that breaks a table constraint is skipped
     * rather than throwing, and `insertRoom` then gets -1 instead of a rowid.
     */
    private final EntityInsertionAdapter<ChatRoomsTable> insertionAdapter;

    /**
     * Rewrites all five columns of the row found by `userOrGroupId`. With `OR ABORT`, a constraint
     * violation throws and undoes that statement.
     */
    private final EntityDeletionOrUpdateAdapter<ChatRoomsTable> updateAdapter;

    /**
     * Reusable statement that deletes rows by `roomId`.
     */
    private final SharedSQLiteStatement deleteStatement;

    /**
     * Reusable statement that writes one integer into `lastMessageId` for a given `userOrGroupId`.
     * `updateUnreadCount` uses it.
     */
    private final SharedSQLiteStatement updateLastMessageIdStatement;

    /**
     * Reusable statement that sets `roomId` on the row matching a `userOrGroupId`.
     * `updateRoomStatus` uses it.
     */
    private final SharedSQLiteStatement updateRoomIdStatement;

    /**
     * One converter shared by every bind and read, mapping `ConversationType` to its stored String
     * and back.
     */
    private final ChatRoomConverters converters = new ChatRoomConverters();

    /**
     * Builds the adapters and shared statements. The order of the placeholders in each SQL string
     * must match the bind indexes used for it, or values land in the wrong columns.
     */
    public ChatRoomDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<ChatRoomsTable>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `chat_rooms` (`roomId`,`userOrGroupId`,`lastMessageId`,`type`,`updatedTimestamp`) VALUES (?,?,?,?,?)";
            }

            // Placeholders 1 to 5 follow the column list in `createQuery`. Nullable Strings need
            // an explicit `bindNull` because Android's `bindString` rejects null, while
            // `lastMessageId` and `updatedTimestamp` are primitives and are bound directly.
            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final ChatRoomsTable entity) {
                if (entity.getRoomId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getRoomId());
                }
                if (entity.getUserOrGroupId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getUserOrGroupId());
                }
                statement.bindLong(3, entity.getLastMessageId());
                // The enum is stored as the converter's String. A null result from the converter
                // is written as SQL NULL.
                final String _tmp = converters.fromConversationType(entity.getType());
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp);
                }
                statement.bindLong(5, entity.getUpdatedTimestamp());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ChatRoomsTable>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `chat_rooms` SET `roomId` = ?,`userOrGroupId` = ?,`lastMessageId` = ?,`type` = ?,`updatedTimestamp` = ? WHERE `userOrGroupId` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final ChatRoomsTable entity) {
                if (entity.getRoomId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getRoomId());
                }
                if (entity.getUserOrGroupId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getUserOrGroupId());
                }
                statement.bindLong(3, entity.getLastMessageId());
                final String _tmp = converters.fromConversationType(entity.getType());
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp);
                }
                statement.bindLong(5, entity.getUpdatedTimestamp());
                // Placeholder 6 is the WHERE key and comes from the same `userOrGroupId` as
                // placeholder 2, so the key column is rewritten with its own value. For example,
                // an entity with id "u1" touches only the row where `userOrGroupId` = 'u1'. A null
                // id binds NULL, and because `= NULL` is never true in SQL, nothing is updated.
                if (entity.getUserOrGroupId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getUserOrGroupId());
                }
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM chat_rooms WHERE roomId = ?";
                return _query;
            }
        };
        this.updateLastMessageIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE chat_rooms SET lastMessageId = ? WHERE userOrGroupId = ?";
                return _query;
            }
        };
        this.updateRoomIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE chat_rooms SET roomId = ? WHERE userOrGroupId = ?";
                return _query;
            }
        };
    }

    /**
     * Reports that this DAO needs no type converters from the database. The `converters` field is
     * created locally instead.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Blocking read of every row with no ORDER BY, so rows come back in SQLite's own order. An
     * empty table yields an empty list, never null.
     */
    @Override
    public List<ChatRoomsTable> getRooms() {
        final String _sql = "SELECT * FROM chat_rooms";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room throws here if a suspending transaction is open on this database, because a
        // blocking query is not allowed inside one.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop, so the column order of
            // `SELECT *` does not matter. A missing column throws instead of reading the wrong
            // data.
            final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
            final int _cursorIndexOfUserOrGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "userOrGroupId");
            final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageId");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfUpdatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTimestamp");
            // The list is pre-sized to the row count so adding rows never grows it.
            final List<ChatRoomsTable> _result = new ArrayList<ChatRoomsTable>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ChatRoomsTable _item;
                final String _tmpRoomId;
                if (_cursor.isNull(_cursorIndexOfRoomId)) {
                    _tmpRoomId = null;
                } else {
                    _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
                }
                final String _tmpUserOrGroupId;
                if (_cursor.isNull(_cursorIndexOfUserOrGroupId)) {
                    _tmpUserOrGroupId = null;
                } else {
                    _tmpUserOrGroupId = _cursor.getString(_cursorIndexOfUserOrGroupId);
                }
                final int _tmpLastMessageId;
                _tmpLastMessageId = _cursor.getInt(_cursorIndexOfLastMessageId);
                final ConversationType _tmpType;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfType);
                }
                // The converter receives null when the `type` column is NULL, so its own handling
                // decides the resulting enum.
                _tmpType = converters.toConversationType(_tmp);
                final long _tmpUpdatedTimestamp;
                _tmpUpdatedTimestamp = _cursor.getLong(_cursorIndexOfUpdatedTimestamp);
                _item = new ChatRoomsTable(_tmpRoomId,_tmpUserOrGroupId,_tmpLastMessageId,_tmpType,_tmpUpdatedTimestamp);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Suspends until the `roomId` update has run on Room's transaction executor.
     * `CoroutinesRoom.execute` returns either the suspension marker or `Unit`, which is why the
     * return type is `Object`.
     */
    @Override
    public Object updateRoomStatus(final String uGroupId, final String roomId,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Takes the shared compiled statement. Releasing it in the `finally` below hands
                // it back so the next call can reuse it.
                final SupportSQLiteStatement _stmt = updateRoomIdStatement.acquire();
                if (roomId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, roomId);
                }
                // A null `uGroupId` binds NULL, which matches no row, so the call then changes
                // nothing.
                if (uGroupId == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, uGroupId);
                }
                // If `executeUpdateDelete` throws, `setTransactionSuccessful` is skipped and
                // `endTransaction` rolls the work back.
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    updateRoomIdStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Completes with the new rowid, or -1 when `OR IGNORE` skipped the row because of a constraint
     * conflict. The insert runs inside its own transaction.
     */
    @Override
    public Object insertRoom(final ChatRoomsTable room,
            final Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                database.beginTransaction();
                try {
                    final long _result = insertionAdapter.insertAndReturnId(room);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Stores `unreadCount` into the `lastMessageId` column of the row matching `userOrGroupId`,
     * the same column that `getUnreadCount` reads. For example, `updateUnreadCount("u1", 3)`
     * followed by `getUnreadCount("u1")` returns 3.
     */
    @Override
    public Object updateUnreadCount(final String userOrGroupId, final int unreadCount,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = updateLastMessageIdStatement.acquire();
                // The int is widened to long for binding.
                _stmt.bindLong(1, unreadCount);
                if (userOrGroupId == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, userOrGroupId);
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    updateLastMessageIdStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Suspending lookup of the first row whose `userOrGroupId` matches, completing with null when
     * none does. The query is acquired and bound on the caller's thread, but it runs, and is
     * released, inside the callable.
     */
    @Override
    public Object getRoom(final String userOrGroupId,
            final Continuation<? super ChatRoomsTable> $completion) {
        final String _sql = "SELECT * FROM chat_rooms WHERE userOrGroupId = ? limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (userOrGroupId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userOrGroupId);
        }
        // The signal lets Room cancel the running query if the awaiting coroutine is cancelled.
        // The `false` argument means this read is not wrapped in a transaction.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<ChatRoomsTable>() {
            @Override
            public ChatRoomsTable call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
                    final int _cursorIndexOfUserOrGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "userOrGroupId");
                    final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageId");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfUpdatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTimestamp");
                    final ChatRoomsTable _result;
                    // With `limit 1` there is at most one row, and `moveToFirst` returning false
                    // means no match, so the result becomes null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpRoomId;
                        if (_cursor.isNull(_cursorIndexOfRoomId)) {
                            _tmpRoomId = null;
                        } else {
                            _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
                        }
                        final String _tmpUserOrGroupId;
                        if (_cursor.isNull(_cursorIndexOfUserOrGroupId)) {
                            _tmpUserOrGroupId = null;
                        } else {
                            _tmpUserOrGroupId = _cursor.getString(_cursorIndexOfUserOrGroupId);
                        }
                        final int _tmpLastMessageId;
                        _tmpLastMessageId = _cursor.getInt(_cursorIndexOfLastMessageId);
                        final ConversationType _tmpType;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfType);
                        }
                        _tmpType = converters.toConversationType(_tmp);
                        final long _tmpUpdatedTimestamp;
                        _tmpUpdatedTimestamp = _cursor.getLong(_cursorIndexOfUpdatedTimestamp);
                        _result = new ChatRoomsTable(_tmpRoomId,_tmpUserOrGroupId,_tmpLastMessageId,_tmpType,_tmpUpdatedTimestamp);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Blocking read of `lastMessageId` for one id. It returns 0 when no row matches, which
     * includes a null id, since `= NULL` matches nothing.
     */
    @Override
    public int getUnreadCount(final String userOrGroupId) {
        final String _sql = "SELECT lastMessageId FROM chat_rooms WHERE userOrGroupId = ? limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (userOrGroupId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userOrGroupId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                // Index 0 is used because the query selects only this one column.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Blocking read of the stored type. It returns null when no row matches; otherwise it returns
     * whatever the converter gives for the stored String, including when that String is null.
     */
    @Override
    public ConversationType getRoomType(final String userOrGroupId) {
        final String _sql = "SELECT type FROM chat_rooms WHERE userOrGroupId = ? limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (userOrGroupId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userOrGroupId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final ConversationType _result;
            if (_cursor.moveToFirst()) {
                final String _tmp;
                // A NULL column is passed on to the converter as null instead of being read with
                // `getString`.
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(0);
                }
                _result = converters.toConversationType(_tmp);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

/*
 * Runs the Users table's SQL by hand on Room's database. It provides a compiled upsert inside a
 * transaction, a one-row lookup by id, and a join with GroupMembers that Room re-runs as a flow
 * whenever either table changes. Both reads turn rows into ChatUserInfo through read(), which
 * takes the columns by position.
 */
package app.user;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;
import userinfo.ChatUserInfo;

/** Room's implementation of {@link UserDao} for the chat database (the Users table). */
public final class UserDaoImpl implements UserDao {
    /**
     * This column order is the contract for read(), which uses indices 0 to 4, and for insert's
     * bind positions 1 to 5.
     */
    private static final String COLUMNS = "`userId`,`userName`,`profilePic`,`metaData`,`lastActiveAt`";

    private final RoomDatabase __db;

    public UserDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insert(ChatUserInfo user) {
        // An upsert, not REPLACE: REPLACE deletes the old row first, and the delete would cascade to the user's
        // group memberships.
        final String sql = "INSERT INTO `Users` (" + COLUMNS + ") VALUES (?,?,?,?,?) ON CONFLICT(`userId`) DO UPDATE SET "
                + "`userName` = excluded.`userName`, `profilePic` = excluded.`profilePic`, `metaData` = excluded.`metaData`, "
                + "`lastActiveAt` = excluded.`lastActiveAt`";
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = __db.compileStatement(sql);
        stmt.bindString(1, user.getUid());
        stmt.bindString(2, user.getName());
        stmt.bindString(3, user.getProfilePic());
        stmt.bindString(4, user.getInfo());
        stmt.bindLong(5, user.getLastActiveAt());
        // The statement is compiled and bound before the transaction opens. If executeInsert
        // throws, setTransactionSuccessful is never reached, so endTransaction in finally rolls
        // the write back.
        __db.beginTransaction();
        try {
            final long id = stmt.executeInsert();
            __db.setTransactionSuccessful();
            return id;
        } finally {
            __db.endTransaction();
            try {
                // A failure to close the statement is swallowed, so it cannot replace the insert's
                // result or its exception.
                stmt.close();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public ChatUserInfo getUserInfo(String userId) {
        // userId is the upsert's conflict target, which SQLite requires to be unique, so at most
        // one row can match anyway.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT " + COLUMNS + " FROM Users WHERE userId = ? LIMIT 1", 1);
        statement.bindString(1, userId);
        __db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(__db, statement, false, null);
        try {
            // When no row matches, moveToFirst returns false and the method returns null.
            return cursor.moveToFirst() ? read(cursor) : null;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public Flow<List<ChatUserInfo>> observeByGroup(String groupId) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
                "SELECT u.`userId`,u.`userName`,u.`profilePic`,u.`metaData`,u.`lastActiveAt` FROM Users u "
                        + "INNER JOIN GroupMembers m ON m.userId = u.userId WHERE m.groupId = ?", 1);
        statement.bindString(1, groupId);
        // Both tables are listed because the join reads both. A change to a user row or to a
        // membership makes Room run call() again and emit a fresh list.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"Users", "GroupMembers"}, new Callable<List<ChatUserInfo>>() {
            @Override
            public List<ChatUserInfo> call() {
                final Cursor cursor = DBUtil.query(__db, statement, false, null);
                try {
                    final List<ChatUserInfo> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) result.add(read(cursor));
                    return result;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // call() runs again on every change, so the shared statement cannot be released
                // there; it is released only when the callable itself is finalised.
                statement.release();
            }
        });
    }

    private static ChatUserInfo read(Cursor c) {
        // Reads by position, so both queries must select the five columns in the order COLUMNS
        // gives them.
        return new ChatUserInfo(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getLong(4));
    }
}

/*
 * Implements the group DAO directly on Room's low-level API. Each write compiles its own SQLite
 * statement, binds the record's fields and runs inside a transaction. save replaces a membership
 * by deleting any row for the same group and user before inserting. insert upserts a group so that
 * rows in GroupMembers are left alone. getContact reads one row through a pooled RoomSQLiteQuery
 * and maps it back into a ChatUser.
 */
package app.group;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import groups.GroupMemberRecord;
import users.ChatUser;

/** Room's implementation of {@link GroupMemberDao} for the chat database (the Groups and GroupMembers tables). */
public final class GroupMemberDaoImpl implements GroupMemberDao {
    private final RoomDatabase __db;

    public GroupMemberDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    /**
     * No type converters are needed, because every column bound here is a string or an integer.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void save(GroupMemberRecord member) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement delete = __db.compileStatement("DELETE FROM `GroupMembers` WHERE `groupId` = ? AND `userId` = ?");
        delete.bindString(1, member.getGroupId());
        delete.bindString(2, member.getUserId());
        final SupportSQLiteStatement insert = __db.compileStatement("INSERT INTO `GroupMembers` (`groupId`,`userId`,`role`) VALUES (?,?,?)");
        insert.bindString(1, member.getGroupId());
        insert.bindString(2, member.getUserId());
        insert.bindString(3, member.getRole());
        // The delete and the insert share one transaction. If the insert fails, the delete is
        // rolled back and the old membership stays.
        __db.beginTransaction();
        try {
            delete.executeUpdateDelete();
            insert.executeInsert();
            __db.setTransactionSuccessful();
        } finally {
            // Both statements are closed only after the transaction has ended, whether or not it
            // committed.
            __db.endTransaction();
            closeQuietly(delete);
            closeQuietly(insert);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public long insert(ChatUser group) {
        // An upsert, not REPLACE: REPLACE deletes the old row first, and the delete would cascade to its members.
        final SupportSQLiteStatement stmt = __db.compileStatement(
                "INSERT INTO `Groups` (`groupId`,`groupName`,`groupIcon`,`status`) VALUES (?,?,?,?) ON CONFLICT(`groupId`) DO UPDATE SET "
                        + "`groupName` = excluded.`groupName`, `groupIcon` = excluded.`groupIcon`, `status` = excluded.`status`");
        stmt.bindString(1, group.getId());
        stmt.bindString(2, group.getName());
        stmt.bindString(3, group.getIcon());
        // The boolean status is stored as 1 or 0. getContact reads any non-zero value back as
        // true.
        stmt.bindLong(4, group.getStatus() ? 1 : 0);
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long id = stmt.executeInsert();
            __db.setTransactionSuccessful();
            return id;
        } finally {
            __db.endTransaction();
            closeQuietly(stmt);
        }
    }

    @Override
    public ChatUser getContact(String groupId) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `groupId`,`groupName`,`groupIcon`,`status` FROM `Groups` WHERE `groupId` = ? LIMIT 1", 1);
        statement.bindString(1, groupId);
        __db.assertNotSuspendingTransaction();
        final Cursor c = DBUtil.query(__db, statement, false, null);
        try {
            // Only the first matching row is mapped. ChatUser's fifth argument has no column in
            // Groups and is filled with a constant.
            return c.moveToFirst() ? new ChatUser(c.getString(0), c.getString(1), c.getString(2), c.getInt(3) != 0, "") : null;
        } finally {
            // The cursor is closed and the pooled query is released even when mapping the row
            // throws.
            c.close();
            statement.release();
        }
    }
}

/*
 * Stores, updates and watches chat messages in the SQLite table MessageTable through Room, turning
 * Message2 objects into table rows and back. Writes go through an insertion adapter or shared
 * precompiled UPDATE statements, each run in its own transaction. Reads either run once and return
 * a single value or row, or come back as LiveData or a Flow that re-run their SELECT whenever the
 * watched tables change. Enum fields are stored as text through one shared ChatRoomConverters
 * instance in both directions. Blocking methods check first that they are not inside a coroutine
 * transaction, and suspend methods go through CoroutinesRoom instead.
 */
package app.message;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import converters.ChatRoomConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import enums.DeliveryStatus;
import enums.MessageType;


/**
 * Implements MessageStore over one RoomDatabase. Every row read by the query methods is mapped
 * column by column in the same order: the thirteen constructor fields first, then localMessageId
 * through setLocalId. Any change to Message2's constructor or columns must be made in the insert
 * binding and in every mapping block alike.
 */
public final class MessageDaoImpl implements MessageStore {
    /**
     * Database that every statement, query, transaction and invalidation observer here uses. It is
     * passed in by the caller, so this class only borrows it for each call.
     */
    private final RoomDatabase __db;

    /**
     * Writes a whole Message2 as one row with the INSERT OR REPLACE text below; both insertMessage
     * and insertMessages use it.
     */
    private final EntityInsertionAdapter<Message2> __insertionAdapterOfMessage;

    /**
     * Converts MessageType and DeliveryStatus to the text stored in the table and back. The SQL
     * literals 'SEEN', 'DELIVERED' and 'TEXT' in the queries below only match rows if this
     * converter writes exactly those strings.
     */
    private final ChatRoomConverters __converters = new ChatRoomConverters();

    private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

    /**
     * Shared statement behind clearMessages; it flags pending rows as synced rather than deleting
     * them.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearMessages;

    private final SharedSQLiteStatement __preparedStmtOfUnsync;

    /**
     * Shared statement behind updateStatus; it changes status for a whole range of server ids in
     * one run.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateMessageStatus;

    /**
     * Shared statement behind updateStatusBetween: moves one room's messages from one status to
     * another, skipping those sent by a given user.
     */
    private final SharedSQLiteStatement __preparedStmtOfMarkReadUpToId;

    /**
     * Shared statement behind updateStatusBulk: like the one above, but it keeps only messages
     * from one sender that were sent at or before a cutoff time.
     */
    private final SharedSQLiteStatement __preparedStmtOfMarkReadUpToTime;

    /**
     * Shared statement behind updateStatusAndTime; it matches one message by server id and sender.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateStatusForMessage;

    /**
     * Shared statement behind updateStatusForTimestamp; it finds a row by its local id and writes
     * the server id, the status and the synced flag back to it.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateGroupMessage;

    /**
     * Only records the database and the SQL text of each statement here; no SQL runs while the
     * object is built.
     */
    public MessageDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message2>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that clashes with an existing key replaces the old row
                // instead of failing. nullif(?, 0) turns a local id of 0 into NULL, so a message
                // whose local id was never set is stored without one; if localMessageId is the
                // table's integer primary key, SQLite then picks a fresh rowid for it.
                return "INSERT OR REPLACE INTO `MessageTable` (`messageId`,`localRoomId`,`senderId`,`receiverId`,`messageData`,`messageType`,`sentTimestamp`,`deliveredTimestamp`,`deliveryStatus`,`mediaLocalUrl`,`mediaRemoteUrl`,`thumbUrl`,`isSync`,`localMessageId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Message2 value) {
                // Each nullable field is bound as SQL NULL when absent, because binding a null
                // String or boxed number directly would not yield NULL. The parameter numbers 1 to
                // 14 must follow the column order in the INSERT text above.
                if (value.getMessageId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, (long) value.getMessageId());
                }
                if (value.getLocalRoomId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getLocalRoomId());
                }
                if (value.getSenderId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSenderId());
                }
                if (value.getReceiverId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getReceiverId());
                }
                if (value.getMessageData() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getMessageData());
                }
                // The converter may return null for a missing type, so its result is null-checked
                // like any other nullable column.
                final String _tmp = __converters.fromMessageType(value.getMessageType());
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp);
                }
                // sentTimestamp is a primitive long and is always bound as a number, never NULL.
                stmt.bindLong(7, value.getSentTimestamp());
                if (value.getDeliveredTimestamp() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getDeliveredTimestamp());
                }
                // Delivery status goes in as the converter's text form, which is what the 'SEEN'
                // and 'DELIVERED' literals in the UPDATE and SELECT statements compare against.
                final String _tmp_1 = __converters.fromDeliveryStatus(value.getDeliveryStatus());
                if (_tmp_1 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp_1);
                }
                if (value.getMediaLocalUrl() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getMediaLocalUrl());
                }
                if (value.getMediaRemoteUrl() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getMediaRemoteUrl());
                }
                if (value.getThumbUrl() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getThumbUrl());
                }
                // SQLite has no boolean type, so isSync is stored as 1 for true and 0 for false;
                // the read side treats any nonzero value as true.
                final int _tmp_2 = value.isSync() ? 1 : 0;
                stmt.bindLong(13, _tmp_2);
                // Bound with no null check; a value of 0 becomes NULL through nullif in the SQL.
                stmt.bindLong(14, value.getLocalId());
            }
        };
        this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE messagetable SET deliveryStatus = ?, isSync = 1 WHERE messageId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfClearMessages = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Sets every pending row (isSync = 0) to synced in one pass; rows already at 1 are
                // left alone. This is the only row change clearMessages makes.
                final String _query = "UPDATE  messagetable SET isSync = 1 WHERE isSync = 0";
                return _query;
            }
        };
        this.__preparedStmtOfUnsync = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE  messagetable SET isSync = 0 WHERE localMessageId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateMessageStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The id test is <=, so one call updates every message whose server id is up to
                // the given one, in every room, not just a single message. Rows with a NULL
                // messageId or a NULL deliveryStatus never match, because comparing with NULL is
                // never true in SQL.
                final String _query = "UPDATE MessageTable SET deliveryStatus = ? WHERE messageId <= ? AND deliveryStatus != 'SEEN'";
                return _query;
            }
        };
        this.__preparedStmtOfMarkReadUpToId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameters in order: new status, old status, sender to exclude, room. Only rows
                // whose status equals the old one exactly are changed.
                final String _query = "UPDATE MessageTable SET deliveryStatus = ? WHERE deliveryStatus = ? and senderId != ? and localRoomId  =?";
                return _query;
            }
        };
        this.__preparedStmtOfMarkReadUpToTime = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameters in order: new status, old status, sender to include, room, latest
                // sentTimestamp. The trailing <= makes the cutoff inclusive.
                final String _query = "UPDATE MessageTable SET deliveryStatus = ? WHERE deliveryStatus = ? and senderId = ? and localRoomId  =? and sentTimestamp <=? ";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateStatusForMessage = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Both messageId and senderId must match, so a server id sent by another user is
                // left unchanged.
                final String _query = "UPDATE  messagetable SET deliveryStatus = ? WHERE messageId = ?  AND senderId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateGroupMessage = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Besides the status, this stores the server-assigned messageId and marks the row
                // synced. Rows already SEEN or DELIVERED keep all three values, so a late reply
                // cannot move a message back to an earlier status.
                final String _query = "UPDATE messagetable SET deliveryStatus = ?, isSync = 1, messageId = ? WHERE localMessageId = ? AND deliveryStatus != 'SEEN' AND deliveryStatus != 'DELIVERED'";
                return _query;
            }
        };
    }

    /**
     * Returns an empty list because this class creates its own ChatRoomConverters instance and
     * needs no converter supplied from outside.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.<Class<?>>emptyList();
    }

    /**
     * Runs the flag-all-pending update inside one transaction on the calling thread; it blocks, so
     * it must not be called from the main thread or from inside a coroutine transaction.
     */
    @Override
    public void clearMessages() {
        // Checked before anything is acquired, so a call from inside a coroutine transaction fails
        // without holding the shared statement.
        __db.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement; it has to be given back with release in
        // the finally block below, or the next caller cannot reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearMessages.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // Without setTransactionSuccessful, endTransaction would roll the update back, so this
            // must come after the update has run without throwing.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The transaction is ended before the statement is released, and both happen even when
            // the update throws.
            __preparedStmtOfClearMessages.release(_stmt);
        }
    }


    /**
     * Returns a live list of every unsynced message. The query re-runs whenever MessageTable or
     * chat_rooms changes, and each result replaces the previous list as a whole.
     */
    @Override
    public LiveData<List<Message2>> observeAllMessages() {
        // The LEFT JOIN keeps messages that have no matching room. Only message columns are read
        // into Message2, but each chat_rooms row whose userOrGroupId matches yields its own result
        // row, so a room id present twice in chat_rooms returns its messages twice.
        final String _sql = "SELECT m.*, room.* FROM MessageTable m LEFT JOIN (SELECT userOrGroupId,type FROM chat_rooms) room ON room.userOrGroupId = m.localRoomId  WHERE m.isSync = 0";
        // The count 0 means this query has no bind parameters.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Both table names are listed so that a change to either one re-runs the query; false
        // means the query is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"MessageTable", "chat_rooms"}, false, new Callable<List<Message2>>() {
            @Override
            public List<Message2> call() throws Exception {
                // Runs again on each invalidation, reusing the same bound query each time; every
                // run opens a new cursor.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name once per run rather than assumed, so
                    // the order of columns in SELECT * does not matter; a missing column throws
                    // here instead of returning wrong data.
                    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
                    final int _cursorIndexOfLocalRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "localRoomId");
                    final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
                    final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiverId");
                    final int _cursorIndexOfMessageData = CursorUtil.getColumnIndexOrThrow(_cursor, "messageData");
                    final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
                    final int _cursorIndexOfSentTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "sentTimestamp");
                    final int _cursorIndexOfDeliveredTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveredTimestamp");
                    final int _cursorIndexOfDeliveryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryStatus");
                    final int _cursorIndexOfMediaLocalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaLocalUrl");
                    final int _cursorIndexOfMediaRemoteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaRemoteUrl");
                    final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUrl");
                    final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
                    final int _cursorIndexOfLocalMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "localMessageId");
                    // Sized from the row count, so an empty result gives an empty list, never
                    // null.
                    final List<Message2> _result = new ArrayList<Message2>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Message2 _item;
                        final Integer _tmpMessageId;
                        // A NULL messageId becomes a null Integer, meaning the message has no
                        // server id yet.
                        if (_cursor.isNull(_cursorIndexOfMessageId)) {
                            _tmpMessageId = null;
                        } else {
                            _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
                        }
                        final String _tmpLocalRoomId;
                        if (_cursor.isNull(_cursorIndexOfLocalRoomId)) {
                            _tmpLocalRoomId = null;
                        } else {
                            _tmpLocalRoomId = _cursor.getString(_cursorIndexOfLocalRoomId);
                        }
                        final String _tmpSenderId;
                        if (_cursor.isNull(_cursorIndexOfSenderId)) {
                            _tmpSenderId = null;
                        } else {
                            _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
                        }
                        final String _tmpReceiverId;
                        if (_cursor.isNull(_cursorIndexOfReceiverId)) {
                            _tmpReceiverId = null;
                        } else {
                            _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
                        }
                        final String _tmpMessageData;
                        if (_cursor.isNull(_cursorIndexOfMessageData)) {
                            _tmpMessageData = null;
                        } else {
                            _tmpMessageData = _cursor.getString(_cursorIndexOfMessageData);
                        }
                        final MessageType _tmpMessageType;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfMessageType)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfMessageType);
                        }
                        // The converter gets null when the column is NULL and decides the
                        // resulting enum value itself.
                        _tmpMessageType = __converters.toMessageType(_tmp);
                        final long _tmpSentTimestamp;
                        // Read with no NULL check into a primitive, matching the insert side,
                        // which always writes a number here.
                        _tmpSentTimestamp = _cursor.getLong(_cursorIndexOfSentTimestamp);
                        final Long _tmpDeliveredTimestamp;
                        if (_cursor.isNull(_cursorIndexOfDeliveredTimestamp)) {
                            _tmpDeliveredTimestamp = null;
                        } else {
                            _tmpDeliveredTimestamp = _cursor.getLong(_cursorIndexOfDeliveredTimestamp);
                        }
                        final DeliveryStatus _tmpDeliveryStatus;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfDeliveryStatus)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfDeliveryStatus);
                        }
                        _tmpDeliveryStatus = __converters.toDeliveryStatus(_tmp_1);
                        final String _tmpMediaLocalUrl;
                        if (_cursor.isNull(_cursorIndexOfMediaLocalUrl)) {
                            _tmpMediaLocalUrl = null;
                        } else {
                            _tmpMediaLocalUrl = _cursor.getString(_cursorIndexOfMediaLocalUrl);
                        }
                        final String _tmpMediaRemoteUrl;
                        if (_cursor.isNull(_cursorIndexOfMediaRemoteUrl)) {
                            _tmpMediaRemoteUrl = null;
                        } else {
                            _tmpMediaRemoteUrl = _cursor.getString(_cursorIndexOfMediaRemoteUrl);
                        }
                        final String _tmpThumbUrl;
                        if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
                            _tmpThumbUrl = null;
                        } else {
                            _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
                        }
                        final boolean _tmpIsSync;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSync);
                        // Any nonzero value counts as synced, not just 1.
                        _tmpIsSync = _tmp_2 != 0;
                        // The constructor takes thirteen values; localMessageId is not one of
                        // them, so it is set on the new object right after.
                        _item = new Message2(_tmpMessageId, _tmpLocalRoomId, _tmpSenderId, _tmpReceiverId, _tmpMessageData, _tmpMessageType, _tmpSentTimestamp, _tmpDeliveredTimestamp, _tmpDeliveryStatus, _tmpMediaLocalUrl, _tmpMediaRemoteUrl, _tmpThumbUrl, _tmpIsSync);
                        final long _tmpLocalMessageId;
                        _tmpLocalMessageId = _cursor.getLong(_cursorIndexOfLocalMessageId);
                        // Without this the local id would keep whatever default Message2 gives it,
                        // and later updates keyed on localMessageId would miss the row.
                        _item.setLocalId(_tmpLocalMessageId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed on every run, whether the mapping succeeds or throws;
                    // the query itself stays held for the next run.
                    _cursor.close();
                }
            }

            // The bound query is released only when the callable is garbage collected, not after a
            // run, because every invalidation re-runs the same query.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns a live list of one room's messages that were not sent by userId and are not in the
     * given status. It re-runs whenever MessageTable changes.
     */
    @Override
    public LiveData<List<Message2>> observeMessages(final String localRoomId, final String userId,
            final DeliveryStatus deliveryStatus) {
        // If any argument is null, its comparison with NULL is never true in SQL, so the list
        // stays empty. For example, a null deliveryStatus gives deliveryStatus != NULL, which
        // matches no row.
        final String _sql = "SELECT * FROM MessageTable WHERE deliveryStatus != ? and localRoomId=? and senderId <> ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // Parameters are bound once here, before the LiveData is created, so every re-run uses the
        // same status, room and user.
        final String _tmp = __converters.fromDeliveryStatus(deliveryStatus);
        if (_tmp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, _tmp);
        }
        if (localRoomId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, localRoomId);
        }
        if (userId == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, userId);
        }
        // Only MessageTable is watched, since this query reads no other table.
        return __db.getInvalidationTracker().createLiveData(new String[]{"MessageTable"}, false, new Callable<List<Message2>>() {
            @Override
            public List<Message2> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
                    final int _cursorIndexOfLocalRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "localRoomId");
                    final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
                    final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiverId");
                    final int _cursorIndexOfMessageData = CursorUtil.getColumnIndexOrThrow(_cursor, "messageData");
                    final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
                    final int _cursorIndexOfSentTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "sentTimestamp");
                    final int _cursorIndexOfDeliveredTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveredTimestamp");
                    final int _cursorIndexOfDeliveryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryStatus");
                    final int _cursorIndexOfMediaLocalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaLocalUrl");
                    final int _cursorIndexOfMediaRemoteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaRemoteUrl");
                    final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUrl");
                    final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
                    final int _cursorIndexOfLocalMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "localMessageId");
                    // Each run builds a new list; an empty result gives an empty list rather than
                    // null.
                    final List<Message2> _result = new ArrayList<Message2>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Message2 _item;
                        final Integer _tmpMessageId;
                        if (_cursor.isNull(_cursorIndexOfMessageId)) {
                            _tmpMessageId = null;
                        } else {
                            _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
                        }
                        final String _tmpLocalRoomId;
                        if (_cursor.isNull(_cursorIndexOfLocalRoomId)) {
                            _tmpLocalRoomId = null;
                        } else {
                            _tmpLocalRoomId = _cursor.getString(_cursorIndexOfLocalRoomId);
                        }
                        final String _tmpSenderId;
                        if (_cursor.isNull(_cursorIndexOfSenderId)) {
                            _tmpSenderId = null;
                        } else {
                            _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
                        }
                        final String _tmpReceiverId;
                        if (_cursor.isNull(_cursorIndexOfReceiverId)) {
                            _tmpReceiverId = null;
                        } else {
                            _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
                        }
                        final String _tmpMessageData;
                        if (_cursor.isNull(_cursorIndexOfMessageData)) {
                            _tmpMessageData = null;
                        } else {
                            _tmpMessageData = _cursor.getString(_cursorIndexOfMessageData);
                        }
                        final MessageType _tmpMessageType;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfMessageType)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfMessageType);
                        }
                        _tmpMessageType = __converters.toMessageType(_tmp);
                        final long _tmpSentTimestamp;
                        // sentTimestamp is read as a plain long with no NULL check, as in the
                        // other mappings.
                        _tmpSentTimestamp = _cursor.getLong(_cursorIndexOfSentTimestamp);
                        final Long _tmpDeliveredTimestamp;
                        if (_cursor.isNull(_cursorIndexOfDeliveredTimestamp)) {
                            _tmpDeliveredTimestamp = null;
                        } else {
                            _tmpDeliveredTimestamp = _cursor.getLong(_cursorIndexOfDeliveredTimestamp);
                        }
                        final DeliveryStatus _tmpDeliveryStatus;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfDeliveryStatus)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfDeliveryStatus);
                        }
                        _tmpDeliveryStatus = __converters.toDeliveryStatus(_tmp_1);
                        final String _tmpMediaLocalUrl;
                        if (_cursor.isNull(_cursorIndexOfMediaLocalUrl)) {
                            _tmpMediaLocalUrl = null;
                        } else {
                            _tmpMediaLocalUrl = _cursor.getString(_cursorIndexOfMediaLocalUrl);
                        }
                        final String _tmpMediaRemoteUrl;
                        if (_cursor.isNull(_cursorIndexOfMediaRemoteUrl)) {
                            _tmpMediaRemoteUrl = null;
                        } else {
                            _tmpMediaRemoteUrl = _cursor.getString(_cursorIndexOfMediaRemoteUrl);
                        }
                        final String _tmpThumbUrl;
                        if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
                            _tmpThumbUrl = null;
                        } else {
                            _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
                        }
                        final boolean _tmpIsSync;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSync);
                        _tmpIsSync = _tmp_2 != 0;
                        _item = new Message2(_tmpMessageId, _tmpLocalRoomId, _tmpSenderId, _tmpReceiverId, _tmpMessageData, _tmpMessageType, _tmpSentTimestamp, _tmpDeliveredTimestamp, _tmpDeliveryStatus, _tmpMediaLocalUrl, _tmpMediaRemoteUrl, _tmpThumbUrl, _tmpIsSync);
                        final long _tmpLocalMessageId;
                        _tmpLocalMessageId = _cursor.getLong(_cursorIndexOfLocalMessageId);
                        // The local id is set after construction, as in the other mappings.
                        _item.setLocalId(_tmpLocalMessageId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query is freed when the callable is collected, because it is reused for every
            // re-run.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns a live list of the messages addressed to receiverId whose status equals the given
     * one, re-run whenever the table changes.
     */
    @Override
    public LiveData<List<Message2>> observeMessagesByStatus(final String receiverId,
            final DeliveryStatus deliveryStatus) {
        // Equality with NULL never holds, so a null status or receiver gives an empty list, and
        // rows with a NULL status never match.
        final String _sql = "SELECT * FROM messagetable WHERE deliveryStatus = ? and receiverId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        final String _tmp = __converters.fromDeliveryStatus(deliveryStatus);
        if (_tmp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, _tmp);
        }
        if (receiverId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, receiverId);
        }
        // The table is watched by the lowercase name used in the SQL; SQLite table names are not
        // case sensitive, so this is the same table as MessageTable.
        return __db.getInvalidationTracker().createLiveData(new String[]{"messagetable"}, false, new Callable<List<Message2>>() {
            @Override
            public List<Message2> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
                    final int _cursorIndexOfLocalRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "localRoomId");
                    final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
                    final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiverId");
                    final int _cursorIndexOfMessageData = CursorUtil.getColumnIndexOrThrow(_cursor, "messageData");
                    final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
                    final int _cursorIndexOfSentTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "sentTimestamp");
                    final int _cursorIndexOfDeliveredTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveredTimestamp");
                    final int _cursorIndexOfDeliveryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryStatus");
                    final int _cursorIndexOfMediaLocalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaLocalUrl");
                    final int _cursorIndexOfMediaRemoteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaRemoteUrl");
                    final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUrl");
                    final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
                    final int _cursorIndexOfLocalMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "localMessageId");
                    // An empty result gives an empty list.
                    final List<Message2> _result = new ArrayList<Message2>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Message2 _item;
                        final Integer _tmpMessageId;
                        if (_cursor.isNull(_cursorIndexOfMessageId)) {
                            _tmpMessageId = null;
                        } else {
                            _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
                        }
                        final String _tmpLocalRoomId;
                        if (_cursor.isNull(_cursorIndexOfLocalRoomId)) {
                            _tmpLocalRoomId = null;
                        } else {
                            _tmpLocalRoomId = _cursor.getString(_cursorIndexOfLocalRoomId);
                        }
                        final String _tmpSenderId;
                        if (_cursor.isNull(_cursorIndexOfSenderId)) {
                            _tmpSenderId = null;
                        } else {
                            _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
                        }
                        final String _tmpReceiverId;
                        if (_cursor.isNull(_cursorIndexOfReceiverId)) {
                            _tmpReceiverId = null;
                        } else {
                            _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
                        }
                        final String _tmpMessageData;
                        if (_cursor.isNull(_cursorIndexOfMessageData)) {
                            _tmpMessageData = null;
                        } else {
                            _tmpMessageData = _cursor.getString(_cursorIndexOfMessageData);
                        }
                        final MessageType _tmpMessageType;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfMessageType)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfMessageType);
                        }
                        _tmpMessageType = __converters.toMessageType(_tmp);
                        final long _tmpSentTimestamp;
                        // Read as a primitive long; a NULL here is not turned into null.
                        _tmpSentTimestamp = _cursor.getLong(_cursorIndexOfSentTimestamp);
                        final Long _tmpDeliveredTimestamp;
                        if (_cursor.isNull(_cursorIndexOfDeliveredTimestamp)) {
                            _tmpDeliveredTimestamp = null;
                        } else {
                            _tmpDeliveredTimestamp = _cursor.getLong(_cursorIndexOfDeliveredTimestamp);
                        }
                        final DeliveryStatus _tmpDeliveryStatus;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfDeliveryStatus)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfDeliveryStatus);
                        }
                        _tmpDeliveryStatus = __converters.toDeliveryStatus(_tmp_1);
                        final String _tmpMediaLocalUrl;
                        if (_cursor.isNull(_cursorIndexOfMediaLocalUrl)) {
                            _tmpMediaLocalUrl = null;
                        } else {
                            _tmpMediaLocalUrl = _cursor.getString(_cursorIndexOfMediaLocalUrl);
                        }
                        final String _tmpMediaRemoteUrl;
                        if (_cursor.isNull(_cursorIndexOfMediaRemoteUrl)) {
                            _tmpMediaRemoteUrl = null;
                        } else {
                            _tmpMediaRemoteUrl = _cursor.getString(_cursorIndexOfMediaRemoteUrl);
                        }
                        final String _tmpThumbUrl;
                        if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
                            _tmpThumbUrl = null;
                        } else {
                            _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
                        }
                        final boolean _tmpIsSync;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSync);
                        _tmpIsSync = _tmp_2 != 0;
                        _item = new Message2(_tmpMessageId, _tmpLocalRoomId, _tmpSenderId, _tmpReceiverId, _tmpMessageData, _tmpMessageType, _tmpSentTimestamp, _tmpDeliveredTimestamp, _tmpDeliveryStatus, _tmpMediaLocalUrl, _tmpMediaRemoteUrl, _tmpThumbUrl, _tmpIsSync);
                        final long _tmpLocalMessageId;
                        _tmpLocalMessageId = _cursor.getLong(_cursorIndexOfLocalMessageId);
                        _item.setLocalId(_tmpLocalMessageId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The bound query lives as long as the callable, because each invalidation re-runs it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }


    /**
     * Binds the status to parameter 1 and msgId to parameter 2 of the range statement and runs it
     * in its own transaction. For example, msgId 42 with DELIVERED sets every row in any room with
     * messageId 1 to 42 that is not yet SEEN to DELIVERED, while SEEN rows keep SEEN.
     */
    @Override
    public void updateStatus(final int msgId, final DeliveryStatus deliveryStatus) {
        __db.assertNotSuspendingTransaction();
        // Shared statement: values left bound by an earlier caller are overwritten by the bindings
        // below before it runs.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageStatus.acquire();
        int _argIndex = 1;
        // A null status binds NULL, which would write NULL into deliveryStatus for every matching
        // row.
        final String _tmp = __converters.fromDeliveryStatus(deliveryStatus);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        // The int id is widened to long for binding; the comparison with messageId in SQL is
        // numeric.
        _stmt.bindLong(_argIndex, (long) msgId);
        // Binding happens before the transaction opens; only the update itself runs inside it.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateMessageStatus.release(_stmt);
        }
    }

    /**
     * Returns a Flow of one room's TEXT messages, oldest first, that emits a new list each time
     * messagetable changes. The query is bound once and re-run for each emission.
     */
    @Override
    public kotlinx.coroutines.flow.Flow<List<Message2>> observeRoomMessages(final String roomId) {
        // Only rows whose stored type text is exactly 'TEXT' are returned. Ordering is by
        // sentTimestamp ascending, so messages with the same timestamp come back in no defined
        // order between them.
        final String _sql = "SELECT * FROM messagetable WHERE localRoomId = ? AND messageType = 'TEXT' order by sentTimestamp asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (roomId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, roomId);
        }
        // false means the query is not wrapped in a transaction; the table array decides which
        // changes cause a new emission.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"messagetable"}, new Callable<List<Message2>>() {
            @Override
            public List<Message2> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
                    final int _cursorIndexOfLocalRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "localRoomId");
                    final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
                    final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiverId");
                    final int _cursorIndexOfMessageData = CursorUtil.getColumnIndexOrThrow(_cursor, "messageData");
                    final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
                    final int _cursorIndexOfSentTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "sentTimestamp");
                    final int _cursorIndexOfDeliveredTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveredTimestamp");
                    final int _cursorIndexOfDeliveryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryStatus");
                    final int _cursorIndexOfMediaLocalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaLocalUrl");
                    final int _cursorIndexOfMediaRemoteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaRemoteUrl");
                    final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUrl");
                    final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
                    final int _cursorIndexOfLocalMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "localMessageId");
                    // Each emission is a new list, empty when the room has no matching rows.
                    final List<Message2> _result = new ArrayList<Message2>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Message2 _item;
                        final Integer _tmpMessageId;
                        if (_cursor.isNull(_cursorIndexOfMessageId)) {
                            _tmpMessageId = null;
                        } else {
                            _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
                        }
                        final String _tmpLocalRoomId;
                        if (_cursor.isNull(_cursorIndexOfLocalRoomId)) {
                            _tmpLocalRoomId = null;
                        } else {
                            _tmpLocalRoomId = _cursor.getString(_cursorIndexOfLocalRoomId);
                        }
                        final String _tmpSenderId;
                        if (_cursor.isNull(_cursorIndexOfSenderId)) {
                            _tmpSenderId = null;
                        } else {
                            _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
                        }
                        final String _tmpReceiverId;
                        if (_cursor.isNull(_cursorIndexOfReceiverId)) {
                            _tmpReceiverId = null;
                        } else {
                            _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
                        }
                        final String _tmpMessageData;
                        if (_cursor.isNull(_cursorIndexOfMessageData)) {
                            _tmpMessageData = null;
                        } else {
                            _tmpMessageData = _cursor.getString(_cursorIndexOfMessageData);
                        }
                        final MessageType _tmpMessageType;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfMessageType)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfMessageType);
                        }
                        _tmpMessageType = __converters.toMessageType(_tmp);
                        final long _tmpSentTimestamp;
                        _tmpSentTimestamp = _cursor.getLong(_cursorIndexOfSentTimestamp);
                        final Long _tmpDeliveredTimestamp;
                        if (_cursor.isNull(_cursorIndexOfDeliveredTimestamp)) {
                            _tmpDeliveredTimestamp = null;
                        } else {
                            _tmpDeliveredTimestamp = _cursor.getLong(_cursorIndexOfDeliveredTimestamp);
                        }
                        final DeliveryStatus _tmpDeliveryStatus;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfDeliveryStatus)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfDeliveryStatus);
                        }
                        _tmpDeliveryStatus = __converters.toDeliveryStatus(_tmp_1);
                        final String _tmpMediaLocalUrl;
                        if (_cursor.isNull(_cursorIndexOfMediaLocalUrl)) {
                            _tmpMediaLocalUrl = null;
                        } else {
                            _tmpMediaLocalUrl = _cursor.getString(_cursorIndexOfMediaLocalUrl);
                        }
                        final String _tmpMediaRemoteUrl;
                        if (_cursor.isNull(_cursorIndexOfMediaRemoteUrl)) {
                            _tmpMediaRemoteUrl = null;
                        } else {
                            _tmpMediaRemoteUrl = _cursor.getString(_cursorIndexOfMediaRemoteUrl);
                        }
                        final String _tmpThumbUrl;
                        if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
                            _tmpThumbUrl = null;
                        } else {
                            _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
                        }
                        final boolean _tmpIsSync;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSync);
                        _tmpIsSync = _tmp_2 != 0;
                        _item = new Message2(_tmpMessageId, _tmpLocalRoomId, _tmpSenderId, _tmpReceiverId, _tmpMessageData, _tmpMessageType, _tmpSentTimestamp, _tmpDeliveredTimestamp, _tmpDeliveryStatus, _tmpMediaLocalUrl, _tmpMediaRemoteUrl, _tmpThumbUrl, _tmpIsSync);
                        final long _tmpLocalMessageId;
                        _tmpLocalMessageId = _cursor.getLong(_cursorIndexOfLocalMessageId);
                        _item.setLocalId(_tmpLocalMessageId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The bound query is freed when the callable is garbage collected, since the Flow
            // re-runs it on every change.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Returns the id of the latest message not sent by the given user, or 0 if there is none.
    @Override
    public int countUnsynced(final String userId) {
        // Rows are sorted newest first by sentTimestamp, and LIMIT 1 keeps only that row. A null
        // userId makes senderId <> NULL match nothing, so the method returns 0.
        final String _sql = "SELECT messageId FROM MessageTable where senderId <> ? ORDER BY sentTimestamp DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }
        // Blocking read on the calling thread; calling it from inside a coroutine transaction
        // fails here.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // moveToFirst is false only when no row matched, which is the case that returns 0.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            // This query runs only once, so it is released right after use, unlike the observed
            // queries above.
            _statement.release();
        }
    }

    /**
     * Returns the newest message sent to receiverId that is already SEEN, or null if there is
     * none. The argument is matched against receiverId, not against any message id.
     */
    @Override
    public Message2 getMessageById(String receiverId) {
        // The SEEN literal must equal the converter's text for that status, or no row ever
        // matches. A null receiverId matches nothing and gives null.
        final String _sql = "SELECT * FROM MessageTable where receiverId = ? AND deliveryStatus = 'SEEN' ORDER BY sentTimestamp DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (receiverId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, receiverId);
        }
        // One-off blocking read on the caller's thread.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
            final int _cursorIndexOfLocalRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "localRoomId");
            final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
            final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiverId");
            final int _cursorIndexOfMessageData = CursorUtil.getColumnIndexOrThrow(_cursor, "messageData");
            final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
            final int _cursorIndexOfSentTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "sentTimestamp");
            final int _cursorIndexOfDeliveredTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveredTimestamp");
            final int _cursorIndexOfDeliveryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryStatus");
            final int _cursorIndexOfMediaLocalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaLocalUrl");
            final int _cursorIndexOfMediaRemoteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaRemoteUrl");
            final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUrl");
            final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
            final int _cursorIndexOfLocalMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "localMessageId");
            final Message2 _result;
            // Only the first row is mapped; LIMIT 1 means there is never more than one anyway.
            if (_cursor.moveToFirst()) {
                final Integer _tmpMessageId;
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                    _tmpMessageId = null;
                } else {
                    _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
                }
                final String _tmpLocalRoomId;
                if (_cursor.isNull(_cursorIndexOfLocalRoomId)) {
                    _tmpLocalRoomId = null;
                } else {
                    _tmpLocalRoomId = _cursor.getString(_cursorIndexOfLocalRoomId);
                }
                final String _tmpSenderId;
                if (_cursor.isNull(_cursorIndexOfSenderId)) {
                    _tmpSenderId = null;
                } else {
                    _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
                }
                final String _tmpReceiverId;
                if (_cursor.isNull(_cursorIndexOfReceiverId)) {
                    _tmpReceiverId = null;
                } else {
                    _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
                }
                final String _tmpMessageData;
                if (_cursor.isNull(_cursorIndexOfMessageData)) {
                    _tmpMessageData = null;
                } else {
                    _tmpMessageData = _cursor.getString(_cursorIndexOfMessageData);
                }
                final MessageType _tmpMessageType;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfMessageType)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfMessageType);
                }
                _tmpMessageType = __converters.toMessageType(_tmp);
                final long _tmpSentTimestamp;
                _tmpSentTimestamp = _cursor.getLong(_cursorIndexOfSentTimestamp);
                final Long _tmpDeliveredTimestamp;
                if (_cursor.isNull(_cursorIndexOfDeliveredTimestamp)) {
                    _tmpDeliveredTimestamp = null;
                } else {
                    _tmpDeliveredTimestamp = _cursor.getLong(_cursorIndexOfDeliveredTimestamp);
                }
                final DeliveryStatus _tmpDeliveryStatus;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDeliveryStatus)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfDeliveryStatus);
                }
                _tmpDeliveryStatus = __converters.toDeliveryStatus(_tmp_1);
                final String _tmpMediaLocalUrl;
                if (_cursor.isNull(_cursorIndexOfMediaLocalUrl)) {
                    _tmpMediaLocalUrl = null;
                } else {
                    _tmpMediaLocalUrl = _cursor.getString(_cursorIndexOfMediaLocalUrl);
                }
                final String _tmpMediaRemoteUrl;
                if (_cursor.isNull(_cursorIndexOfMediaRemoteUrl)) {
                    _tmpMediaRemoteUrl = null;
                } else {
                    _tmpMediaRemoteUrl = _cursor.getString(_cursorIndexOfMediaRemoteUrl);
                }
                final String _tmpThumbUrl;
                if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
                    _tmpThumbUrl = null;
                } else {
                    _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
                }
                final boolean _tmpIsSync;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsSync);
                _tmpIsSync = _tmp_2 != 0;
                _result = new Message2(_tmpMessageId, _tmpLocalRoomId, _tmpSenderId, _tmpReceiverId, _tmpMessageData, _tmpMessageType, _tmpSentTimestamp, _tmpDeliveredTimestamp, _tmpDeliveryStatus, _tmpMediaLocalUrl, _tmpMediaRemoteUrl, _tmpThumbUrl, _tmpIsSync);
                final long _tmpLocalMessageId;
                _tmpLocalMessageId = _cursor.getLong(_cursorIndexOfLocalMessageId);
                _result.setLocalId(_tmpLocalMessageId);
            } else {
                // No matching row gives null rather than an empty Message2, so callers must check
                // for it.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Released after one use; the method keeps nothing open when it returns.
            _statement.release();
        }
    }


    /**
     * Sets deliveryStatus on the row with this server id and sender, in its own transaction; it
     * writes no other column. If no row has both values, nothing changes and no error is raised.
     */
    @Override
    public void updateStatusAndTime(final int msgId, final DeliveryStatus deliveryStatus,
            final String userId) {
        __db.assertNotSuspendingTransaction();
        // The shared statement must be released in the finally block so it can be reused.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusForMessage.acquire();
        int _argIndex = 1;
        final String _tmp = __converters.fromDeliveryStatus(deliveryStatus);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        // Parameter 2 is the server id, widened from int.
        _stmt.bindLong(_argIndex, (long) msgId);
        _argIndex = 3;
        // A null userId binds NULL, and senderId = NULL never matches, so the call then changes
        // nothing.
        if (userId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, userId);
        }
        // The transaction only wraps the update; binding has already happened above.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateStatusForMessage.release(_stmt);
        }
    }

    /**
     * Suspend function seen from Java: Room runs the insert on its transaction executor and the
     * returned Object is the coroutine result. It inserts or replaces one message.
     */
    @Override
    public Object insertMessage(final Message2 msg, Continuation<? super Unit> $completion) {
        // true asks Room to run the block on its transaction executor rather than the plain query
        // executor.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The insert and the success mark both happen inside the transaction; if insert
                // throws, endTransaction rolls it back and the exception reaches the caller.
                __db.beginTransaction();
                try {
                    // Uses the adapter's INSERT OR REPLACE, so a message with an existing key
                    // overwrites the old row.
                    __insertionAdapterOfMessage.insert(msg);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Suspend update that links a locally created row to its server id: it writes the status, the
     * server messageId and isSync = 1 to the row with this localMessageId. Rows already SEEN or
     * DELIVERED are left untouched.
     */
    @Override
    public Object updateStatusForTimestamp(final long localMessageId, final DeliveryStatus deliveryStatus,
            final int messageId, Continuation<? super Unit> $completion) {
        // Runs on Room's transaction executor; the whole acquire, bind and update happens inside
        // the callable.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Acquired inside the callable, so it belongs to the executor thread running it,
                // and it is released there in finally.
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupMessage.acquire();
                int _argIndex = 1;
                final String _tmp = __converters.fromDeliveryStatus(deliveryStatus);
                if (_tmp == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, _tmp);
                }
                _argIndex = 2;
                _stmt.bindLong(_argIndex, (long) messageId);
                _argIndex = 3;
                // Parameter 3 is the local id that picks the row; parameter 2 is the new server id
                // written into it.
                _stmt.bindLong(_argIndex, localMessageId);
                __db.beginTransaction();
                try {
                    // If no row matches (wrong local id, or status already SEEN or DELIVERED), the
                    // update changes nothing and still counts as success.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfUpdateGroupMessage.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Sets one status on every listed local id whose row is not yet SEEN, with the SQL built to
     * fit the list. For example, three ids give "in (?,?,?)", with the status at parameter 1 and
     * the ids at parameters 2 to 4.
     */
    @Override
    public void updateStatusForIds(final List<Long> mIdsToUpdate,
            final DeliveryStatus deliveryStatus) {
        __db.assertNotSuspendingTransaction();
        // The statement text depends on how many ids are passed, so it cannot be one shared
        // precompiled statement.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE  messagetable SET deliveryStatus = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE localMessageId in (");
        // An empty list gives "in ()", which SQLite accepts and treats as matching no row, so
        // nothing is updated.
        final int _inputSize = mIdsToUpdate.size();
        // Appends one comma-separated placeholder per id; the count must equal the number of ids
        // bound below.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND deliveryStatus != 'SEEN'");
        final String _sql = _stringBuilder.toString();
        // Compiled fresh for this call only, so there is nothing to release afterward.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        final String _tmp = __converters.fromDeliveryStatus(deliveryStatus);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        // Ids are bound in list order from parameter 2 upward; a null id binds NULL, which matches
        // no row in an IN list.
        for (Long _item : mIdsToUpdate) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // All ids are updated by one statement in one transaction, so the change applies to every
        // matching row or to none.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Moves messages in one room from deliveryStatusFrom to status, but only those sent by
     * friendUserId at or before updateTill. For example, from DELIVERED to SEEN with updateTill
     * 1000 changes DELIVERED rows from that sender with sentTimestamp up to and including 1000,
     * and leaves later ones as they are.
     */
    @Override
    public void updateStatusBulk(final DeliveryStatus deliveryStatusFrom,
            final DeliveryStatus status, final String friendUserId,
            final String localRoomId, final long updateTill) {
        __db.assertNotSuspendingTransaction();
        // Shared statement; the five bindings below overwrite whatever an earlier caller left
        // bound.
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkReadUpToTime.acquire();
        int _argIndex = 1;
        // Parameter 1 is the new status, taken from the second argument, even though the old
        // status comes first in the argument list.
        final String _tmp = __converters.fromDeliveryStatus(status);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        // Parameter 2 is the old status; rows must currently hold exactly this text, so a null
        // here matches nothing.
        final String _tmp_1 = __converters.fromDeliveryStatus(deliveryStatusFrom);
        if (_tmp_1 == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp_1);
        }
        _argIndex = 3;
        if (friendUserId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, friendUserId);
        }
        _argIndex = 4;
        if (localRoomId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, localRoomId);
        }
        _argIndex = 5;
        // The cutoff is bound as a number and compared with <=, so a message sent exactly at
        // updateTill is included.
        _stmt.bindLong(_argIndex, updateTill);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfMarkReadUpToTime.release(_stmt);
        }
    }

    /**
     * Moves one room's messages from deliveryStatusFrom to status, skipping those sent by
     * localRoomUserId. No id or time bound is applied, so every matching row in the room changes
     * in one statement.
     */
    @Override
    public void updateStatusBetween(final DeliveryStatus deliveryStatusFrom,
            final DeliveryStatus status, final String localRoomUserId,
            final String localRoomId) {
        __db.assertNotSuspendingTransaction();
        // Shared statement, given back in the finally block below.
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkReadUpToId.acquire();
        int _argIndex = 1;
        final String _tmp = __converters.fromDeliveryStatus(status);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        // Parameter 2 holds the old status; only rows whose status equals it are changed.
        final String _tmp_1 = __converters.fromDeliveryStatus(deliveryStatusFrom);
        if (_tmp_1 == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp_1);
        }
        _argIndex = 3;
        // Rows sent by this user are excluded with !=; a null here gives senderId != NULL, which
        // is never true, so nothing changes.
        if (localRoomUserId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, localRoomUserId);
        }
        _argIndex = 4;
        if (localRoomId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, localRoomId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfMarkReadUpToId.release(_stmt);
        }
    }

    /**
     * Suspend bulk insert: the whole list is written in one transaction on Room's transaction
     * executor.
     */
    @Override
    public Object insertMessages(final List<Message2> messages,
            Continuation<? super Unit> $completion) {
        // true selects the transaction executor, as in insertMessage.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // Each message goes through INSERT OR REPLACE; if any insert throws, the
                    // transaction ends without success and none of the list is kept. An empty list
                    // commits nothing.
                    __insertionAdapterOfMessage.insert(messages);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }
}

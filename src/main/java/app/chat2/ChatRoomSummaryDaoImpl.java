package app.chat2;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import converters.ChatRoomConverters;
import enums.ConversationType;
import enums.DeliveryStatus;
import enums.MessageType;

/**
 * Builds the paged chat list. Every row joins a room to its group or user, its latest message and
 * a count of unread messages.
 */
@SuppressWarnings("unchecked")
public final class ChatRoomSummaryDaoImpl implements ChatRoomsQuery {
    private final RoomDatabase database;

    private final ChatRoomConverters converters = new ChatRoomConverters();

    public ChatRoomSummaryDaoImpl(final RoomDatabase __db) {
        this.database = __db;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * userId is the viewer. Messages they sent themselves are excluded from unreadCount.
     */
    @Override
    public PagingSource<Integer, ChatRoomsWithUsersAndLastMessage> getRoomsByUser(
            final String userId) {
        // Each room with its latest message and the number of delivered or received messages from other senders
        final String _sql = "SELECT r.*,g.*,u.*, m.localRoomId,m.senderId,m.messageData,m.messageType,m.deliveryStatus,m.isSync,m.sentTimestamp,count(unreadMessages.deliveryStatus) as unreadCount\nFROM chat_rooms r\nleft JOIN groups g on g.groupId = r.userOrGroupId AND r.type = 'GROUP' \nLEFT JOIN users u ON u.userId = r.userOrGroupId AND r.type = 'INDIVIDUAL'\nLEFT JOIN messagetable m\nON r.userOrGroupId = m.localRoomId\nLEFT JOIN messagetable as unreadMessages\nON r.userOrGroupId = unreadMessages.localRoomId and (unreadMessages.deliveryStatus = 'DELIVERED' OR  unreadMessages.deliveryStatus = 'RECEIVED') and unreadMessages.senderId <> ?\nWHERE m.sentTimestamp = (SELECT MAX(sentTimestamp) FROM messagetable WHERE localRoomId = r.userOrGroupId) group by r.userOrGroupId, m.sentTimestamp\norder by m.sentTimestamp desc";
        // The single ? sits in the unreadMessages join condition.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }
        // The listed tables are the ones observed for invalidation. A write to any of them makes
        // the paging source reload. Adding a table to the SQL without adding it here leaves pages
        // stale.
        return new LimitOffsetPagingSource<ChatRoomsWithUsersAndLastMessage>(_statement, database, "chat_rooms", "groups", "users", "messagetable") {
            @Override
            protected List<ChatRoomsWithUsersAndLastMessage> convertRows(Cursor cursor) {
                // The columns come from r.*, g.* and u.*, looked up by name. A column name shared
                // across these tables resolves to a single index, so names must stay distinct.
                final int _cursorIndexOfUserOrGroupId = CursorUtil.getColumnIndexOrThrow(cursor, "userOrGroupId");
                final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageId");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                final int _cursorIndexOfUpdatedTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "updatedTimestamp");
                final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
                final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(cursor, "groupName");
                final int _cursorIndexOfGroupIcon = CursorUtil.getColumnIndexOrThrow(cursor, "groupIcon");
                // status is read as an int and mapped to isSync. Any non-zero value counts as
                // true. A NULL, such as an individual room with no group row, reads as 0 and gives
                // false.
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(cursor, "userName");
                final int _cursorIndexOfProfilePic = CursorUtil.getColumnIndexOrThrow(cursor, "profilePic");
                // Only the message's localRoomId is selected, and it fills the room-id slot of the
                // result. The roomId column of chat_rooms is not read here.
                final int _cursorIndexOfLocalRoomId = CursorUtil.getColumnIndexOrThrow(cursor, "localRoomId");
                final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(cursor, "senderId");
                final int _cursorIndexOfMessageData = CursorUtil.getColumnIndexOrThrow(cursor, "messageData");
                final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(cursor, "messageType");
                final int _cursorIndexOfDeliveryStatus = CursorUtil.getColumnIndexOrThrow(cursor, "deliveryStatus");
                // The WHERE on m.sentTimestamp drops rooms that have no messages. It keeps several
                // rows for a room when messages share its latest timestamp. Grouping by both keys
                // then yields one row per tied timestamp.
                final int _cursorIndexOfSentTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "sentTimestamp");
                // count() counts the unread join rows within each group. Because the grouping is
                // per room and timestamp, tied latest messages multiply this count.
                final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(cursor, "unreadCount");
                final List<ChatRoomsWithUsersAndLastMessage> _result = new ArrayList<ChatRoomsWithUsersAndLastMessage>(cursor.getCount());
                while(cursor.moveToNext()) {
                    final ChatRoomsWithUsersAndLastMessage _item;
                    final String _tmpUserOrGroupId;
                    if (cursor.isNull(_cursorIndexOfUserOrGroupId)) {
                        _tmpUserOrGroupId = null;
                    } else {
                        _tmpUserOrGroupId = cursor.getString(_cursorIndexOfUserOrGroupId);
                    }
                    final int _tmpLastMessageId;
                    // lastMessageId is read with getInt. This is the same column updateUnreadCount
                    // writes, so it holds that count rather than a message id.
                    _tmpLastMessageId = cursor.getInt(_cursorIndexOfLastMessageId);
                    final ConversationType _tmpType;
                    final String _tmp;
                    if (cursor.isNull(_cursorIndexOfType)) {
                        _tmp = null;
                    } else {
                        _tmp = cursor.getString(_cursorIndexOfType);
                    }
                    _tmpType = converters.toConversationType(_tmp);
                    final long _tmpUpdatedTimestamp;
                    _tmpUpdatedTimestamp = cursor.getLong(_cursorIndexOfUpdatedTimestamp);
                    final String _tmpGroupId;
                    if (cursor.isNull(_cursorIndexOfGroupId)) {
                        _tmpGroupId = null;
                    } else {
                        _tmpGroupId = cursor.getString(_cursorIndexOfGroupId);
                    }
                    final String _tmpGroupName;
                    if (cursor.isNull(_cursorIndexOfGroupName)) {
                        _tmpGroupName = null;
                    } else {
                        _tmpGroupName = cursor.getString(_cursorIndexOfGroupName);
                    }
                    final String _tmpGroupIcon;
                    if (cursor.isNull(_cursorIndexOfGroupIcon)) {
                        _tmpGroupIcon = null;
                    } else {
                        _tmpGroupIcon = cursor.getString(_cursorIndexOfGroupIcon);
                    }
                    final boolean _tmpIsSync;
                    final int _tmp_1;
                    // getInt on a NULL column returns 0 under SQLite's conversion rules, so a
                    // missing group yields isSync false.
                    _tmp_1 = cursor.getInt(_cursorIndexOfStatus);
                    _tmpIsSync = _tmp_1 != 0;
                    final String _tmpUserId;
                    if (cursor.isNull(_cursorIndexOfUserId)) {
                        _tmpUserId = null;
                    } else {
                        _tmpUserId = cursor.getString(_cursorIndexOfUserId);
                    }
                    final String _tmpUserName;
                    if (cursor.isNull(_cursorIndexOfUserName)) {
                        _tmpUserName = null;
                    } else {
                        _tmpUserName = cursor.getString(_cursorIndexOfUserName);
                    }
                    final String _tmpProfilePic;
                    if (cursor.isNull(_cursorIndexOfProfilePic)) {
                        _tmpProfilePic = null;
                    } else {
                        _tmpProfilePic = cursor.getString(_cursorIndexOfProfilePic);
                    }
                    final String _tmpLocalRoomId;
                    if (cursor.isNull(_cursorIndexOfLocalRoomId)) {
                        _tmpLocalRoomId = null;
                    } else {
                        _tmpLocalRoomId = cursor.getString(_cursorIndexOfLocalRoomId);
                    }
                    final String _tmpSenderId;
                    if (cursor.isNull(_cursorIndexOfSenderId)) {
                        _tmpSenderId = null;
                    } else {
                        _tmpSenderId = cursor.getString(_cursorIndexOfSenderId);
                    }
                    final String _tmpMessageData;
                    if (cursor.isNull(_cursorIndexOfMessageData)) {
                        _tmpMessageData = null;
                    } else {
                        _tmpMessageData = cursor.getString(_cursorIndexOfMessageData);
                    }
                    final MessageType _tmpMessageType;
                    final String _tmp_2;
                    if (cursor.isNull(_cursorIndexOfMessageType)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = cursor.getString(_cursorIndexOfMessageType);
                    }
                    _tmpMessageType = converters.toMessageType(_tmp_2);
                    final DeliveryStatus _tmpDeliveryStatus;
                    final String _tmp_3;
                    if (cursor.isNull(_cursorIndexOfDeliveryStatus)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = cursor.getString(_cursorIndexOfDeliveryStatus);
                    }
                    _tmpDeliveryStatus = converters.toDeliveryStatus(_tmp_3);
                    final long _tmpSentTimestamp;
                    // sentTimestamp cannot be NULL in any row produced here, because the WHERE
                    // compares it to the room's maximum and rows with no message fail that
                    // comparison.
                    _tmpSentTimestamp = cursor.getLong(_cursorIndexOfSentTimestamp);
                    final int _tmpUnreadCount;
                    _tmpUnreadCount = cursor.getInt(_cursorIndexOfUnreadCount);
                    _item = new ChatRoomsWithUsersAndLastMessage(_tmpLocalRoomId,_tmpUserOrGroupId,_tmpLastMessageId,_tmpType,_tmpUpdatedTimestamp,_tmpSenderId,_tmpMessageData,_tmpMessageType,_tmpDeliveryStatus,_tmpSentTimestamp,_tmpUserId,_tmpUserName,_tmpProfilePic,_tmpGroupId,_tmpGroupName,_tmpGroupIcon,_tmpIsSync,_tmpUnreadCount);
                    _result.add(_item);
                }
                return _result;
            }
        };
    }
}

/*
 * Stores and reads a single society record in the society_info table through Room. It flattens the
 * nested Search, Action and Event objects into twelve prefixed columns and rebuilds them on read.
 * The constructor prepares an insert-or-replace adapter and a shared delete-all statement. insert
 * and clear run those inside a write transaction on Room's coroutine executor, while get reads
 * back only the row whose id is 1. A nested object that is null writes null into every column it
 * owns, and get rebuilds a nested object only when at least one of its columns is non-null.
 */
package com.app.nobrokerhood.features.mysociety.data.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.app.nobrokerhood.features.mysociety.data.remote.model.Action;
import com.app.nobrokerhood.features.mysociety.data.remote.model.Event;
import com.app.nobrokerhood.features.mysociety.data.remote.model.Search;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SocietyInfoDao_Impl implements SocietyInfoDao {
  private final RoomDatabase __db;

  // Binds one SocietyInfoEntity into the twelve placeholders below. Because the SQL is INSERT OR
  // REPLACE, inserting an entity whose id already exists overwrites that row instead of failing.
  private final EntityInsertionAdapter<SocietyInfoEntity> __insertionAdapterOfSocietyInfoEntity;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public SocietyInfoDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSocietyInfoEntity = new EntityInsertionAdapter<SocietyInfoEntity>(__db) {
      @Override
      protected String createQuery() {
        // The column list order defines the bind indices 1 to 12 used in bind(). Adding or
        // reordering a column means changing this string, every bindX index in bind(), and the
        // column lookups in get() together.
        return "INSERT OR REPLACE INTO `society_info` (`id`,`location`,`name`,`iconSvg`,`search_showSearch`,`search_action_target`,`search_action_type`,`search_action_text`,`search_action_tab`,`search_action_color`,`search_action_event_eventName`,`search_action_event_eventCategory`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final SocietyInfoEntity entity) {
        // The id is always bound, even when every other field is null, so every stored row has a
        // key. get() reads it back with getInt.
        statement.bindLong(1, entity.getId());
        if (entity.getLocation() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getLocation());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getIconSvg() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getIconSvg());
        }
        // Search is flattened into columns 5 to 12 with the prefix search_. When it is null, the
        // final else branch binds all eight of those columns to null.
        final Search _tmpSearch = entity.getSearch();
        if (_tmpSearch != null) {
          final Integer _tmp;
          if (_tmpSearch.getShowSearch() == null) {
            _tmp = null;
          } else {
            // The nullable Boolean is stored as an integer: true becomes 1 and false becomes 0.
            // Null stays SQL NULL, so get() can tell "unset" apart from false.
            _tmp = _tmpSearch.getShowSearch() ? 1 : 0;
          }
          if (_tmp == null) {
            statement.bindNull(5);
          } else {
            statement.bindLong(5, _tmp);
          }
          // Action owns columns 6 to 12. Its nested Event owns only 11 and 12, so an Action
          // without an Event still writes its own five fields.
          final Action _tmpAction = _tmpSearch.getAction();
          if (_tmpAction != null) {
            if (_tmpAction.getTarget() == null) {
              statement.bindNull(6);
            } else {
              statement.bindString(6, _tmpAction.getTarget());
            }
            if (_tmpAction.getType() == null) {
              statement.bindNull(7);
            } else {
              statement.bindString(7, _tmpAction.getType());
            }
            if (_tmpAction.getText() == null) {
              statement.bindNull(8);
            } else {
              statement.bindString(8, _tmpAction.getText());
            }
            if (_tmpAction.getTab() == null) {
              statement.bindNull(9);
            } else {
              statement.bindString(9, _tmpAction.getTab());
            }
            if (_tmpAction.getColor() == null) {
              statement.bindNull(10);
            } else {
              statement.bindString(10, _tmpAction.getColor());
            }
            final Event _tmpEvent = _tmpAction.getEvent();
            if (_tmpEvent != null) {
              if (_tmpEvent.getEventName() == null) {
                statement.bindNull(11);
              } else {
                statement.bindString(11, _tmpEvent.getEventName());
              }
              if (_tmpEvent.getEventCategory() == null) {
                statement.bindNull(12);
              } else {
                statement.bindString(12, _tmpEvent.getEventCategory());
              }
            } else {
              // A missing Event nulls just its two columns. The Action fields bound above are
              // kept.
              statement.bindNull(11);
              statement.bindNull(12);
            }
          } else {
            // On every branch each placeholder from 5 to 12 is bound once, so the row always
            // receives a value for all twelve columns.
            statement.bindNull(6);
            statement.bindNull(7);
            statement.bindNull(8);
            statement.bindNull(9);
            statement.bindNull(10);
            statement.bindNull(11);
            statement.bindNull(12);
          }
        } else {
          statement.bindNull(5);
          statement.bindNull(6);
          statement.bindNull(7);
          statement.bindNull(8);
          statement.bindNull(9);
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
        }
      }
    };
    // Removes every row in society_info, whatever its id. It is not limited to the id-1 row that
    // get() reads.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM society_info";
        return _query;
      }
    };
  }

  // Suspends the caller while the insert runs on Room's transaction executor; the true argument
  // marks the work as a write transaction.
  @Override
  public Object insert(final SocietyInfoEntity societyInfo,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful is reached only if the insert did not throw. Otherwise
        // endTransaction in the finally block rolls the insert back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSocietyInfoEntity.insert(societyInfo);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object clear(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The delete statement is shared and reused across calls. The outer finally returns it to
        // the SharedSQLiteStatement even when the delete or the transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClear.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object get(final Continuation<? super SocietyInfoEntity> continuation) {
    // Only the row with id 1 is read. Rows saved under any other id are stored by insert but never
    // returned here.
    final String _sql = "SELECT * FROM society_info WHERE id = 1";
    // The query has no placeholders, so it is acquired with zero bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancellation of the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SocietyInfoEntity>() {
      @Override
      public SocietyInfoEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws if the table lacks that column. A schema that drifts from these
          // names therefore fails loudly here rather than returning wrong fields.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIconSvg = CursorUtil.getColumnIndexOrThrow(_cursor, "iconSvg");
          final int _cursorIndexOfSearchShowSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "search_showSearch");
          final int _cursorIndexOfSearchActionTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "search_action_target");
          final int _cursorIndexOfSearchActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "search_action_type");
          final int _cursorIndexOfSearchActionText = CursorUtil.getColumnIndexOrThrow(_cursor, "search_action_text");
          final int _cursorIndexOfSearchActionTab = CursorUtil.getColumnIndexOrThrow(_cursor, "search_action_tab");
          final int _cursorIndexOfSearchActionColor = CursorUtil.getColumnIndexOrThrow(_cursor, "search_action_color");
          final int _cursorIndexOfSearchActionEventEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "search_action_event_eventName");
          final int _cursorIndexOfSearchActionEventEventCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "search_action_event_eventCategory");
          final SocietyInfoEntity _result;
          // An empty table, or one without an id-1 row, makes moveToFirst false, and the method
          // returns null.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpIconSvg;
            if (_cursor.isNull(_cursorIndexOfIconSvg)) {
              _tmpIconSvg = null;
            } else {
              _tmpIconSvg = _cursor.getString(_cursorIndexOfIconSvg);
            }
            final Search _tmpSearch;
            final boolean _tmp_1;
            _tmp_1 = _cursor.isNull(_cursorIndexOfSearchShowSearch);
            final boolean _tmp_2;
            _tmp_2 = _cursor.isNull(_cursorIndexOfSearchActionTarget);
            final boolean _tmp_3;
            _tmp_3 = _cursor.isNull(_cursorIndexOfSearchActionType);
            final boolean _tmp_4;
            _tmp_4 = _cursor.isNull(_cursorIndexOfSearchActionText);
            final boolean _tmp_5;
            _tmp_5 = _cursor.isNull(_cursorIndexOfSearchActionTab);
            final boolean _tmp_6;
            _tmp_6 = _cursor.isNull(_cursorIndexOfSearchActionColor);
            final boolean _tmp_7;
            _tmp_7 = _cursor.isNull(_cursorIndexOfSearchActionEventEventName);
            final boolean _tmp_8;
            _tmp_8 = _cursor.isNull(_cursorIndexOfSearchActionEventEventCategory);
            // Search is rebuilt only when at least one of its eight columns is non-null. A Search
            // that was stored with both showSearch and action null therefore reads back as a null
            // Search.
            if (_tmp_1 && _tmp_2 && _tmp_3 && _tmp_4 && _tmp_5 && _tmp_6 && _tmp_7 && _tmp_8) {
              _tmpSearch = null;
            } else {
              final Boolean _tmpShowSearch;
              final Integer _tmp_9;
              if (_cursor.isNull(_cursorIndexOfSearchShowSearch)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getInt(_cursorIndexOfSearchShowSearch);
              }
              if (_tmp_9 == null) {
                _tmpShowSearch = null;
              } else {
                // Any non-zero integer maps to true. For example 1 becomes true and 0 becomes
                // false, mirroring the 1/0 encoding in bind().
                _tmpShowSearch = _tmp_9 != 0;
              }
              final Action _tmpAction;
              final boolean _tmp_10;
              _tmp_10 = _cursor.isNull(_cursorIndexOfSearchActionTarget);
              final boolean _tmp_11;
              _tmp_11 = _cursor.isNull(_cursorIndexOfSearchActionType);
              final boolean _tmp_12;
              _tmp_12 = _cursor.isNull(_cursorIndexOfSearchActionText);
              final boolean _tmp_13;
              _tmp_13 = _cursor.isNull(_cursorIndexOfSearchActionTab);
              final boolean _tmp_14;
              _tmp_14 = _cursor.isNull(_cursorIndexOfSearchActionColor);
              final boolean _tmp_15;
              _tmp_15 = _cursor.isNull(_cursorIndexOfSearchActionEventEventName);
              final boolean _tmp_16;
              _tmp_16 = _cursor.isNull(_cursorIndexOfSearchActionEventEventCategory);
              // Action is built when any of its seven columns is non-null. For example, a row with
              // only search_showSearch = 0 yields a Search with showSearch false and a null
              // Action.
              if (!(_tmp_10 && _tmp_11 && _tmp_12 && _tmp_13 && _tmp_14 && _tmp_15 && _tmp_16)) {
                final String _tmpTarget;
                if (_cursor.isNull(_cursorIndexOfSearchActionTarget)) {
                  _tmpTarget = null;
                } else {
                  _tmpTarget = _cursor.getString(_cursorIndexOfSearchActionTarget);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfSearchActionType)) {
                  _tmpType = null;
                } else {
                  _tmpType = _cursor.getString(_cursorIndexOfSearchActionType);
                }
                final String _tmpText;
                if (_cursor.isNull(_cursorIndexOfSearchActionText)) {
                  _tmpText = null;
                } else {
                  _tmpText = _cursor.getString(_cursorIndexOfSearchActionText);
                }
                final String _tmpTab;
                if (_cursor.isNull(_cursorIndexOfSearchActionTab)) {
                  _tmpTab = null;
                } else {
                  _tmpTab = _cursor.getString(_cursorIndexOfSearchActionTab);
                }
                final String _tmpColor;
                if (_cursor.isNull(_cursorIndexOfSearchActionColor)) {
                  _tmpColor = null;
                } else {
                  _tmpColor = _cursor.getString(_cursorIndexOfSearchActionColor);
                }
                final Event _tmpEvent;
                final boolean _tmp_17;
                _tmp_17 = _cursor.isNull(_cursorIndexOfSearchActionEventEventName);
                final boolean _tmp_18;
                _tmp_18 = _cursor.isNull(_cursorIndexOfSearchActionEventEventCategory);
                // Event is null only when both event columns are null. If just eventName is set,
                // an Event is built with a null category.
                if (_tmp_17 && _tmp_18) {
                  _tmpEvent = null;
                } else {
                  final String _tmpEventName;
                  if (_cursor.isNull(_cursorIndexOfSearchActionEventEventName)) {
                    _tmpEventName = null;
                  } else {
                    _tmpEventName = _cursor.getString(_cursorIndexOfSearchActionEventEventName);
                  }
                  final String _tmpEventCategory;
                  if (_cursor.isNull(_cursorIndexOfSearchActionEventEventCategory)) {
                    _tmpEventCategory = null;
                  } else {
                    _tmpEventCategory = _cursor.getString(_cursorIndexOfSearchActionEventEventCategory);
                  }
                  _tmpEvent = new Event(_tmpEventName,_tmpEventCategory);
                }
                _tmpAction = new Action(_tmpTarget,_tmpType,_tmpText,_tmpTab,_tmpColor,_tmpEvent);
              } else {
                _tmpAction = null;
              }
              _tmpSearch = new Search(_tmpShowSearch,_tmpAction);
            }
            // The id, the three plain strings and the rebuilt Search together form the returned
            // entity.
            _result = new SocietyInfoEntity(_tmpId,_tmpLocation,_tmpName,_tmpIconSvg,_tmpSearch);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even when reading a column throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // The entity uses no custom type converters: Boolean is handled inline as an integer and every
  // other field is a primitive or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

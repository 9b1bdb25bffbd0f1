/*
 * Stores and reads per-apartment paging metadata in the page_meta table through Room; each row
 * holds a page number with its etag, totals, hasNext flag and lastUpdated value. upsert and clear
 * are the write paths, and getAllPages and getMeta are the read paths. Every method hands a
 * Callable to CoroutinesRoom.execute, so the work runs off the caller and then resumes its
 * coroutine. The insertion adapter and the delete statement are built once in the constructor and
 * reused by all later calls on the same database.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PageMetaDao_Impl implements PageMetaDao {
  private final RoomDatabase __db;

  // Compiled once and reused for every upsert, so the INSERT text is not rebuilt on each call.
  private final EntityInsertionAdapter<PageMetaEntity> __insertionAdapterOfPageMetaEntity;

  // Shared delete statement; each use must pair acquire() with release(), or later clear() calls
  // cannot reuse it.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public PageMetaDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPageMetaEntity = new EntityInsertionAdapter<PageMetaEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so the database assigns the key; a nonzero id is
        // written as given. OR REPLACE deletes any row that clashes on a unique or primary key
        // before inserting, so repeating an upsert overwrites instead of failing.
        return "INSERT OR REPLACE INTO `page_meta` (`apartmentId`,`page`,`etag`,`totalPages`,`pageSize`,`hasNext`,`lastUpdated`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final PageMetaEntity entity) {
        // Parameter numbers follow the column list in the query above, 1 to 8; a null apartmentId
        // is bound as SQL NULL.
        if (entity.getApartmentId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getApartmentId());
        }
        statement.bindLong(2, entity.getPage());
        if (entity.getEtag() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getEtag());
        }
        statement.bindLong(4, entity.getTotalPages());
        statement.bindLong(5, entity.getPageSize());
        // SQLite has no boolean type, so hasNext is stored as 1 or 0; the read paths turn any
        // nonzero value back into true.
        final int _tmp = entity.getHasNext() ? 1 : 0;
        statement.bindLong(6, _tmp);
        statement.bindLong(7, entity.getLastUpdated());
        // The id goes to parameter 8, the nullif slot; for example, an entity whose id is 0 lands
        // there and is inserted with a database-chosen id.
        statement.bindLong(8, entity.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With a null apartmentId the comparison apartmentId = NULL is never true in SQL, so
        // clear(null) deletes nothing.
        final String _query = "DELETE FROM page_meta WHERE apartmentId = ?";
        return _query;
      }
    };
  }

  @Override
  public Object upsert(final PageMetaEntity meta, final Continuation<? super Unit> $completion) {
    // The true flag runs the Callable on Room's transaction executor; the returned Object is the
    // suspend result for the Continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, endTransaction runs without setTransactionSuccessful, and the write is
        // rolled back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfPageMetaEntity.insert(meta);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clear(final String apartmentId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Binding happens before the transaction, and the outer finally releases the statement on
        // success and on failure alike.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        int _argIndex = 1;
        if (apartmentId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, apartmentId);
        }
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
    }, $completion);
  }

  @Override
  public Object getAllPages(final String apartmentId,
      final Continuation<? super List<PageMetaEntity>> $completion) {
    // Rows come back in ascending page order, for example pages 1, 2, 3 regardless of the order
    // they were inserted.
    final String _sql = "SELECT * FROM page_meta WHERE apartmentId = ? ORDER BY page ASC";
    // The 1 is the number of bind arguments the pooled query object must hold.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (apartmentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, apartmentId);
    }
    // Lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PageMetaEntity>>() {
      @Override
      public List<PageMetaEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the order of SELECT * columns does not matter; a
          // missing column throws instead of reading the wrong data.
          final int _cursorIndexOfApartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "apartmentId");
          final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
          final int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
          final int _cursorIndexOfTotalPages = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPages");
          final int _cursorIndexOfPageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "pageSize");
          final int _cursorIndexOfHasNext = CursorUtil.getColumnIndexOrThrow(_cursor, "hasNext");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Presized to the row count; an apartment with no rows yields an empty list, never null.
          final List<PageMetaEntity> _result = new ArrayList<PageMetaEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PageMetaEntity _item;
            final String _tmpApartmentId;
            if (_cursor.isNull(_cursorIndexOfApartmentId)) {
              _tmpApartmentId = null;
            } else {
              _tmpApartmentId = _cursor.getString(_cursorIndexOfApartmentId);
            }
            final int _tmpPage;
            _tmpPage = _cursor.getInt(_cursorIndexOfPage);
            final String _tmpEtag;
            if (_cursor.isNull(_cursorIndexOfEtag)) {
              _tmpEtag = null;
            } else {
              _tmpEtag = _cursor.getString(_cursorIndexOfEtag);
            }
            final int _tmpTotalPages;
            _tmpTotalPages = _cursor.getInt(_cursorIndexOfTotalPages);
            final int _tmpPageSize;
            _tmpPageSize = _cursor.getInt(_cursorIndexOfPageSize);
            final boolean _tmpHasNext;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasNext);
            _tmpHasNext = _tmp != 0;
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            // The constructor takes seven fields and excludes the id, which is restored from its
            // column by setId afterwards.
            _item = new PageMetaEntity(_tmpApartmentId,_tmpPage,_tmpEtag,_tmpTotalPages,_tmpPageSize,_tmpHasNext,_tmpLastUpdated);
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and returning the query object to Room's pool happen on every path,
          // including exceptions during mapping.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getMeta(final String apartmentId, final int page,
      final Continuation<? super PageMetaEntity> $completion) {
    // LIMIT 1 keeps the result to at most one row even if several rows match the same apartment
    // and page.
    final String _sql = "SELECT * FROM page_meta WHERE apartmentId = ? AND page = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (apartmentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, apartmentId);
    }
    // page fills the second placeholder, after apartmentId in slot 1.
    _argIndex = 2;
    _statement.bindLong(_argIndex, page);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PageMetaEntity>() {
      @Override
      public PageMetaEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfApartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "apartmentId");
          final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
          final int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
          final int _cursorIndexOfTotalPages = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPages");
          final int _cursorIndexOfPageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "pageSize");
          final int _cursorIndexOfHasNext = CursorUtil.getColumnIndexOrThrow(_cursor, "hasNext");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final PageMetaEntity _result;
          // When nothing matches, the method returns null instead of an empty entity, so callers
          // must handle a missing page.
          if (_cursor.moveToFirst()) {
            final String _tmpApartmentId;
            if (_cursor.isNull(_cursorIndexOfApartmentId)) {
              _tmpApartmentId = null;
            } else {
              _tmpApartmentId = _cursor.getString(_cursorIndexOfApartmentId);
            }
            final int _tmpPage;
            _tmpPage = _cursor.getInt(_cursorIndexOfPage);
            final String _tmpEtag;
            if (_cursor.isNull(_cursorIndexOfEtag)) {
              _tmpEtag = null;
            } else {
              _tmpEtag = _cursor.getString(_cursorIndexOfEtag);
            }
            final int _tmpTotalPages;
            _tmpTotalPages = _cursor.getInt(_cursorIndexOfTotalPages);
            final int _tmpPageSize;
            _tmpPageSize = _cursor.getInt(_cursorIndexOfPageSize);
            final boolean _tmpHasNext;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasNext);
            _tmpHasNext = _tmp != 0;
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _result = new PageMetaEntity(_tmpApartmentId,_tmpPage,_tmpEtag,_tmpTotalPages,_tmpPageSize,_tmpHasNext,_tmpLastUpdated);
            _result.setId(_cursor.getInt(_cursorIndexOfId));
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

  // No type converters are needed because every column maps to a string, number or boolean.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

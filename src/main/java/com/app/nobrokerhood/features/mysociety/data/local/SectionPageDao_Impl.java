/*
 * Keeps cached section data in the section_page table, one row per page number with its sections
 * as a JSON string, and reads and writes it through Room. insertPage writes or overwrites a page,
 * and clearAllPages empties the table. getPage, getAllSections and getAllPages read one row, all
 * rows with no set order, and all rows sorted by page. Each method runs as a Callable through
 * CoroutinesRoom.execute and resumes the calling coroutine with its result. The insertion adapter
 * and the delete statement are built once in the constructor and shared by later calls.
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
public final class SectionPageDao_Impl implements SectionPageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SectionPageEntity> __insertionAdapterOfSectionPageEntity;

  private final SharedSQLiteStatement __preparedStmtOfClearAllPages;

  public SectionPageDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSectionPageEntity = new EntityInsertionAdapter<SectionPageEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE removes any stored row that clashes on a unique or primary key before
        // inserting, so writing an existing page again replaces its JSON instead of failing.
        return "INSERT OR REPLACE INTO `section_page` (`page`,`sectionsJson`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final SectionPageEntity entity) {
        // The page is bound as a long in slot 1; a null sectionsJson is stored as SQL NULL in slot
        // 2.
        statement.bindLong(1, entity.getPage());
        if (entity.getSectionsJson() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSectionsJson());
        }
      }
    };
    // Reused across clearAllPages calls, which is why each use must pair acquire() with release().
    this.__preparedStmtOfClearAllPages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause this removes every cached page, so nothing needs binding.
        final String _query = "DELETE FROM section_page";
        return _query;
      }
    };
  }

  @Override
  public Object insertPage(final SectionPageEntity page,
      final Continuation<? super Unit> $completion) {
    // The true flag runs the work on Room's transaction executor and suspends the caller until it
    // finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // An exception from insert skips setTransactionSuccessful, so endTransaction rolls the
        // write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSectionPageEntity.insert(page);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clearAllPages(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement has no parameters, so it is run right after acquire with nothing bound.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllPages.acquire();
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
          // Release happens in the outer finally, so the shared statement is returned even when
          // the delete fails.
          __preparedStmtOfClearAllPages.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getPage(final int page, final Continuation<? super SectionPageEntity> $completion) {
    // There is no LIMIT, so if several rows ever share a page value, only the first one the cursor
    // returns is used.
    final String _sql = "SELECT * FROM section_page WHERE page = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, page);
    // Lets cancelling the calling coroutine abort the read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SectionPageEntity>() {
      @Override
      public SectionPageEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are resolved by name once, so the order of SELECT * columns does not matter,
          // and a missing column throws.
          final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
          final int _cursorIndexOfSectionsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionsJson");
          final SectionPageEntity _result;
          // An absent page gives null, not an empty entity.
          if (_cursor.moveToFirst()) {
            final int _tmpPage;
            _tmpPage = _cursor.getInt(_cursorIndexOfPage);
            final String _tmpSectionsJson;
            if (_cursor.isNull(_cursorIndexOfSectionsJson)) {
              _tmpSectionsJson = null;
            } else {
              _tmpSectionsJson = _cursor.getString(_cursorIndexOfSectionsJson);
            }
            _result = new SectionPageEntity(_tmpPage,_tmpSectionsJson);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the query object is returned to Room's pool on every path.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllSections(
      final Continuation<? super List<SectionPageEntity>> $completion) {
    // Without ORDER BY, SQL sets no row order; use getAllPages when page order matters.
    final String _sql = "SELECT * FROM section_page";
    // The 0 means the pooled query holds no bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SectionPageEntity>>() {
      @Override
      public List<SectionPageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
          final int _cursorIndexOfSectionsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionsJson");
          // Presized to the row count; an empty table yields an empty list, not null.
          final List<SectionPageEntity> _result = new ArrayList<SectionPageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SectionPageEntity _item;
            final int _tmpPage;
            _tmpPage = _cursor.getInt(_cursorIndexOfPage);
            final String _tmpSectionsJson;
            if (_cursor.isNull(_cursorIndexOfSectionsJson)) {
              _tmpSectionsJson = null;
            } else {
              _tmpSectionsJson = _cursor.getString(_cursorIndexOfSectionsJson);
            }
            _item = new SectionPageEntity(_tmpPage,_tmpSectionsJson);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllPages(final Continuation<? super List<SectionPageEntity>> $completion) {
    // Sorted by page ascending, for example rows saved as 3, 1, 2 come back as 1, 2, 3; otherwise
    // it maps rows like getAllSections.
    final String _sql = "SELECT * FROM section_page ORDER BY page ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SectionPageEntity>>() {
      @Override
      public List<SectionPageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
          final int _cursorIndexOfSectionsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionsJson");
          // An empty table yields an empty list here as well.
          final List<SectionPageEntity> _result = new ArrayList<SectionPageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SectionPageEntity _item;
            final int _tmpPage;
            _tmpPage = _cursor.getInt(_cursorIndexOfPage);
            final String _tmpSectionsJson;
            if (_cursor.isNull(_cursorIndexOfSectionsJson)) {
              _tmpSectionsJson = null;
            } else {
              _tmpSectionsJson = _cursor.getString(_cursorIndexOfSectionsJson);
            }
            _item = new SectionPageEntity(_tmpPage,_tmpSectionsJson);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // No type converters are needed: the columns map to an int and a string only.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Stores and reads a single user wallet summary in the user_info table through Room.
 * UserInfoEntity nests a WalletSummaryResponse, which holds a WalletMetaData; its four fields are
 * flattened into columns prefixed summary_wallet_. The constructor prepares an insert-or-replace
 * adapter and a delete-all statement. insert and clear run inside write transactions on Room's
 * coroutine executor, and get rebuilds only the row with id 1.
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

import com.app.nobrokerhood.features.mysociety.data.remote.model.WalletMetaData;
import com.app.nobrokerhood.features.mysociety.data.remote.model.WalletSummaryResponse;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserInfoDao_Impl implements UserInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserInfoEntity> __insertionAdapterOfUserInfoEntity;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public UserInfoDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Because the SQL is INSERT OR REPLACE, inserting an entity with an existing id replaces that
    // row's four wallet columns.
    this.__insertionAdapterOfUserInfoEntity = new EntityInsertionAdapter<UserInfoEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `user_info` (`id`,`summary_wallet_mysteryBoxCount`,`summary_wallet_unScratchedCardCount`,`summary_wallet_walletBalance`,`summary_wallet_walletRedirectionUrl`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final UserInfoEntity entity) {
        statement.bindLong(1, entity.getId());
        final WalletSummaryResponse _tmpWalletSummaryResponse = entity.getWalletSummaryResponse();
        // Two nesting levels share the same four columns. A null WalletSummaryResponse and a
        // response whose WalletMetaData is null both write nulls to columns 2 to 5.
        if (_tmpWalletSummaryResponse != null) {
          final WalletMetaData _tmpWalletMetaData = _tmpWalletSummaryResponse.getWalletMetaData();
          if (_tmpWalletMetaData != null) {
            if (_tmpWalletMetaData.getMysteryBoxCount() == null) {
              statement.bindNull(2);
            } else {
              // The nullable Integer counts and balance are widened to long for binding. get()
              // reads them back with getInt.
              statement.bindLong(2, _tmpWalletMetaData.getMysteryBoxCount());
            }
            if (_tmpWalletMetaData.getUnScratchedCardCount() == null) {
              statement.bindNull(3);
            } else {
              statement.bindLong(3, _tmpWalletMetaData.getUnScratchedCardCount());
            }
            if (_tmpWalletMetaData.getWalletBalance() == null) {
              statement.bindNull(4);
            } else {
              statement.bindLong(4, _tmpWalletMetaData.getWalletBalance());
            }
            if (_tmpWalletMetaData.getWalletRedirectionUrl() == null) {
              statement.bindNull(5);
            } else {
              statement.bindString(5, _tmpWalletMetaData.getWalletRedirectionUrl());
            }
          } else {
            statement.bindNull(2);
            statement.bindNull(3);
            statement.bindNull(4);
            statement.bindNull(5);
          }
        } else {
          statement.bindNull(2);
          statement.bindNull(3);
          statement.bindNull(4);
          statement.bindNull(5);
        }
      }
    };
    // Deletes every row in user_info, not only the id-1 row that get() returns.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_info";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final UserInfoEntity userInfo, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction commits only when the insert completes without throwing; otherwise
        // endTransaction rolls it back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserInfoEntity.insert(userInfo);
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
        // Returned to the shared statement pool in the outer finally, even if the delete or the
        // transaction fails.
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
  public Object get(final Continuation<? super UserInfoEntity> continuation) {
    // Only id 1 is looked up. With no such row, get() returns null.
    final String _sql = "SELECT * FROM user_info WHERE id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UserInfoEntity>() {
      // Runs as a non-transactional read, and the cancellation signal lets the calling coroutine
      // cancel the query.
      @Override
      public UserInfoEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSummaryWalletMysteryBoxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "summary_wallet_mysteryBoxCount");
          final int _cursorIndexOfSummaryWalletUnScratchedCardCount = CursorUtil.getColumnIndexOrThrow(_cursor, "summary_wallet_unScratchedCardCount");
          final int _cursorIndexOfSummaryWalletWalletBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "summary_wallet_walletBalance");
          final int _cursorIndexOfSummaryWalletWalletRedirectionUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "summary_wallet_walletRedirectionUrl");
          final UserInfoEntity _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final WalletSummaryResponse _tmpWalletSummaryResponse;
            final boolean _tmp;
            _tmp = _cursor.isNull(_cursorIndexOfSummaryWalletMysteryBoxCount);
            final boolean _tmp_1;
            _tmp_1 = _cursor.isNull(_cursorIndexOfSummaryWalletUnScratchedCardCount);
            final boolean _tmp_2;
            _tmp_2 = _cursor.isNull(_cursorIndexOfSummaryWalletWalletBalance);
            final boolean _tmp_3;
            _tmp_3 = _cursor.isNull(_cursorIndexOfSummaryWalletWalletRedirectionUrl);
            // When all four wallet columns are null, the whole WalletSummaryResponse becomes null.
            // A response stored with a null WalletMetaData therefore reads back as null, not as an
            // empty response.
            if (_tmp && _tmp_1 && _tmp_2 && _tmp_3) {
              _tmpWalletSummaryResponse = null;
            } else {
              final WalletMetaData _tmpWalletMetaData;
              final boolean _tmp_4;
              _tmp_4 = _cursor.isNull(_cursorIndexOfSummaryWalletMysteryBoxCount);
              final boolean _tmp_5;
              _tmp_5 = _cursor.isNull(_cursorIndexOfSummaryWalletUnScratchedCardCount);
              final boolean _tmp_6;
              _tmp_6 = _cursor.isNull(_cursorIndexOfSummaryWalletWalletBalance);
              final boolean _tmp_7;
              _tmp_7 = _cursor.isNull(_cursorIndexOfSummaryWalletWalletRedirectionUrl);
              // This check tests the same four columns as the outer one, so whenever the outer
              // branch is reached, WalletMetaData is always built. The null else-branch is never
              // taken.
              if (!(_tmp_4 && _tmp_5 && _tmp_6 && _tmp_7)) {
                final Integer _tmpMysteryBoxCount;
                if (_cursor.isNull(_cursorIndexOfSummaryWalletMysteryBoxCount)) {
                  _tmpMysteryBoxCount = null;
                } else {
                  // Each numeric column is read only when non-null, so an unset count stays null
                  // instead of becoming 0.
                  _tmpMysteryBoxCount = _cursor.getInt(_cursorIndexOfSummaryWalletMysteryBoxCount);
                }
                final Integer _tmpUnScratchedCardCount;
                if (_cursor.isNull(_cursorIndexOfSummaryWalletUnScratchedCardCount)) {
                  _tmpUnScratchedCardCount = null;
                } else {
                  _tmpUnScratchedCardCount = _cursor.getInt(_cursorIndexOfSummaryWalletUnScratchedCardCount);
                }
                final Integer _tmpWalletBalance;
                if (_cursor.isNull(_cursorIndexOfSummaryWalletWalletBalance)) {
                  _tmpWalletBalance = null;
                } else {
                  _tmpWalletBalance = _cursor.getInt(_cursorIndexOfSummaryWalletWalletBalance);
                }
                final String _tmpWalletRedirectionUrl;
                if (_cursor.isNull(_cursorIndexOfSummaryWalletWalletRedirectionUrl)) {
                  _tmpWalletRedirectionUrl = null;
                } else {
                  _tmpWalletRedirectionUrl = _cursor.getString(_cursorIndexOfSummaryWalletWalletRedirectionUrl);
                }
                _tmpWalletMetaData = new WalletMetaData(_tmpMysteryBoxCount,_tmpUnScratchedCardCount,_tmpWalletBalance,_tmpWalletRedirectionUrl);
              } else {
                _tmpWalletMetaData = null;
              }
              // The response wraps the metadata just rebuilt, and the entity pairs it with the
              // row's id.
              _tmpWalletSummaryResponse = new WalletSummaryResponse(_tmpWalletMetaData);
            }
            _result = new UserInfoEntity(_tmpId,_tmpWalletSummaryResponse);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the query released in finally, even if column lookup or
          // reading throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // No type converters are needed, since the columns are integers or strings read and bound
  // directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

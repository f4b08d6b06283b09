/*
 * Implements the DAO for history_searches using RxJava types. Each write returns a Completable
 * that does nothing until subscribed; it then runs its step in a transaction that commits only if
 * the step finishes without throwing, and subscribing again repeats the write. Entity inserts,
 * deletes and updates go through the three adapters; the bulk deletes go through the three shared
 * statements. All of these are created once in the constructor against the same database.
 * getAllQueries returns a Single that reads every row, newest first.
 */
package group.flowbird.mpp.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import group.flowbird.mpp.db.entities.HistorySearches;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ReservationDao_Impl implements ReservationDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<HistorySearches> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<HistorySearches> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<HistorySearches> updateAdapter;

  /**
   * Shared statements are compiled at most once and reused. Every acquire below is paired with a
   * release in a finally block, so the statement is returned for reuse once the work ends.
   */
  private final SharedSQLiteStatement deleteByQueryStatement;

  private final SharedSQLiteStatement deleteOldestStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  public ReservationDao_Impl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new HistorySearchesInsertionAdapter(database);
    this.deletionAdapter = new HistorySearchesDeletionAdapter(database);
    this.updateAdapter = new HistorySearchesUpdateAdapter(database);
    this.deleteByQueryStatement = new DeleteByQueryStatement(database);
    this.deleteOldestStatement = new DeleteOldestStatement(database);
    this.deleteAllStatement = new DeleteAllStatement(database);
  }

  @Override
  public Completable insert(final HistorySearches historySearches) {
    // fromCallable defers the work: the database is not touched until subscription, and an
    // exception thrown by call reaches the subscriber through onError.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        // endTransaction in the finally block commits only if setTransactionSuccessful was
        // reached. If the insert throws, for example on a constraint error, the transaction is
        // rolled back.
        database.beginTransaction();
        try {
          insertionAdapter.insert(historySearches);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertAll(final HistorySearches... historySearches) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          // The whole array is written in one transaction, so either every entity is stored or
          // none is. An empty array commits without changing anything.
          insertionAdapter.insert(historySearches);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final HistorySearches historySearches) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          // handle deletes the row matching the entity's timestamp. The affected-row count it
          // returns is dropped, so deleting a row that is absent still completes normally.
          deletionAdapter.handle(historySearches);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable update(final HistorySearches historySearches) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          // The update matches on timestamp. If no row has it, zero rows change and the
          // Completable still completes.
          updateAdapter.handle(historySearches);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final String query) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        // Parameters are bound before the transaction opens, and release in the outer finally
        // returns the statement whether the delete committed or rolled back.
        final SupportSQLiteStatement stmt = deleteByQueryStatement.acquire();
        int _argIndex = 1;
        // With a null query, the pattern is NULL and LIKE matches nothing, so no row is deleted.
        if (query == null) {
          stmt.bindNull(_argIndex);
        } else {
          // The query is used as a LIKE pattern as it stands. Without wildcards it removes only
          // rows whose text equals it, with ASCII letters compared case-insensitively.
          stmt.bindString(_argIndex, query);
        }
        try {
          database.beginTransaction();
          try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return null;
          } finally {
            database.endTransaction();
          }
        } finally {
          deleteByQueryStatement.release(stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteOldest() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement stmt = deleteOldestStatement.acquire();
        try {
          database.beginTransaction();
          try {
            // One run removes at most the rows sharing the minimum timestamp, and only while more
            // than five rows exist. A table of 8 distinct timestamps needs three runs to get down
            // to 5.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return null;
          } finally {
            database.endTransaction();
          }
        } finally {
          deleteOldestStatement.release(stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement stmt = deleteAllStatement.acquire();
        try {
          database.beginTransaction();
          try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return null;
          } finally {
            database.endTransaction();
          }
        } finally {
          deleteAllStatement.release(stmt);
        }
      }
    });
  }

  @Override
  public Single<List<HistorySearches>> getAllQueries() {
    // Rows come back newest first. The query is acquired with zero arguments because the SQL has
    // no placeholders.
    final String _sql = "SELECT * FROM history_searches ORDER BY time_stamp DESC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // call always returns a list, never null, so an empty table gives an empty list rather than an
    // error.
    return RxRoom.createSingle(new Callable<List<HistorySearches>>() {
      @Override
      @Nullable
      public List<HistorySearches> call() throws Exception {
        // The cursor is opened outside any transaction and is closed in the finally block, even if
        // reading a row throws.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up once by name, before the loop. getColumnIndexOrThrow
          // fails at once if either column is absent from the result.
          final int _cursorIndexOfTimeStampInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
          final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query_search");
          // The list is sized from the row count up front, so adding rows never has to grow it.
          final List<HistorySearches> _result = new ArrayList<HistorySearches>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HistorySearches _item;
            final long _tmpTimeStampInMillis;
            _tmpTimeStampInMillis = _cursor.getLong(_cursorIndexOfTimeStampInMillis);
            final String _tmpQuery;
            // The isNull check keeps a stored NULL as a Java null instead of reading it with
            // getString.
            if (_cursor.isNull(_cursorIndexOfQuery)) {
              _tmpQuery = null;
            } else {
              _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
            }
            _item = new HistorySearches(_tmpTimeStampInMillis,_tmpQuery);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object is released only when this Callable is finalized, not after each run.
        // Repeated subscriptions to the same Single therefore reuse one statement.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because the history entity has only a long column and a
    // string column.
    return Collections.emptyList();
  }
}

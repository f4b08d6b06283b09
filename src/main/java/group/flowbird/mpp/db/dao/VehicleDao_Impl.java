/*
 * Stores and reads vehicle rows in the SQLite table vehicle through Room, turning each row into a
 * LocalVehicle and back. Writes go through one insertion adapter, one update adapter and three
 * shared prepared statements, all built once in the constructor around the same database, and each
 * write runs inside an explicit begin, mark-successful, end transaction. The public insert,
 * update, replace, setFavorite and deleteById run the inherited VehicleDao versions inside
 * withTransaction, so whatever database calls those make commit or roll back together. Each
 * suspending read acquires a pooled query, binds its arguments, reads the cursor by column name,
 * and closes the cursor and releases the query in a finally block.
 */
package group.flowbird.mpp.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import group.flowbird.mpp.model.pojo.vehicle.LocalVehicle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class VehicleDao_Impl extends VehicleDao {
  /**
   * The one database that every adapter and statement below is bound to, and on which each
   * transaction in this class is begun and ended.
   */
  private final RoomDatabase __db;

  /**
   * Writes a single LocalVehicle or a whole list using INSERT OR REPLACE; insertInternal and
   * insertAllInternal both use this one adapter.
   */
  private final EntityInsertionAdapter<LocalVehicle> __insertionAdapterOfLocalVehicle;

  /**
   * Rewrites all twelve columns of the row whose order equals the entity's order; only
   * updateInternal uses it.
   */
  private final EntityDeletionOrUpdateAdapter<LocalVehicle> __updateAdapterOfLocalVehicle;

  /**
   * Shared statement that empties the table; acquired and released on each deleteAll call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Shared statement that sets isFavorite to 1 for one id; used by the blocking
   * setFavoriteInternal.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetFavorite;

  /**
   * Shared statement that deletes rows by id; used by deleteByIdInternal.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Every adapter and statement gets the same database, so all writes in this class go through one
   * connection pool and one transaction state. Each keeps its own SQL text and is reused across
   * calls instead of being rebuilt per call.
   */
  public VehicleDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalVehicle = new VehicleInsertionAdapter(__db);
    this.__updateAdapterOfLocalVehicle = new VehicleUpdateAdapter(__db);
    this.__preparedStmtOfDeleteAll = new VehicleDeleteAllStatement(__db);
    this.__preparedStmtOfSetFavorite = new VehicleSetFavoriteStatement(__db);
    this.__preparedStmtOfDeleteById = new VehicleDeleteByIdStatement(__db);
  }

  /**
   * No type converters are needed, because every field is mapped by hand: strings to TEXT, ints to
   * INTEGER and booleans to 0 or 1.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  protected Object insertInternal(final LocalVehicle vehicle,
      final Continuation<? super Unit> arg1) {
    // The true argument sends the work to Room's write path and suspends the caller until the
    // callable returns. Inside, endTransaction without a prior setTransactionSuccessful discards
    // the work, so an insert that throws leaves the table unchanged.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Binds the entity through VehicleInsertionAdapter.bind and executes once; a row that
          // clashes on a key is replaced, not rejected.
          __insertionAdapterOfLocalVehicle.insert(vehicle);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs whether the insert succeeded or threw, so the transaction is never left open; any
          // exception still reaches the suspended caller.
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  protected Object updateInternal(final LocalVehicle vehicle,
      final Continuation<? super Unit> arg1) {
    // Same transaction pattern as insertInternal, but on the update adapter, so a failed update
    // rolls back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns how many rows changed, and that count is dropped here; a vehicle whose
          // order matches no row changes nothing and raises no error.
          __updateAdapterOfLocalVehicle.handle(vehicle);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> arg0) {
    // Deletes every row in one transaction; on an already empty table it deletes zero rows and
    // still commits.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is acquired outside the transaction and released in the outer
        // finally, so it goes back for reuse even if beginTransaction or the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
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
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, arg0);
  }

  @Override
  protected void setFavoriteInternal(final int id) {
    // Unlike the other writes, this method is not suspending and runs on the caller's thread,
    // blocking it. Room's check here rejects a call made from a context inherited from a
    // suspending transaction while not actually inside that transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetFavorite.acquire();
    int _argIndex = 1;
    // Binds the id to the only placeholder of the UPDATE. The statement only sets the flag to 1 on
    // matching rows and leaves other rows' isFavorite values as they are; an id with no row
    // changes nothing.
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        // Both begin and end run here on the calling thread; if the update throws,
        // setTransactionSuccessful is skipped and the change is rolled back.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released in finally so the next setFavoriteInternal call can reuse the same compiled
      // statement.
      __preparedStmtOfSetFavorite.release(_stmt);
    }
  }

  @Override
  protected Object deleteByIdInternal(final int id, final Continuation<? super Unit> arg1) {
    // Same shape as deleteAll, plus one bound argument; deleting an id that no row has removes
    // nothing and raises nothing.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        // The id is bound to placeholder 1, the only one in the DELETE.
        _stmt.bindLong(_argIndex, id);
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
          // Returning the statement here lets later deleteByIdInternal calls reuse it.
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, arg1);
  }

  @Override
  protected Object insertAllInternal(final List<LocalVehicle> vehicles,
      final Continuation<? super Unit> arg1) {
    // The whole list goes in one transaction, so if any element fails, none of the list is kept.
    // An empty list opens and commits a transaction that writes nothing.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each element is bound and run on the same compiled statement in list order, so when
          // two elements clash on a key, the later one ends up in the table.
          __insertionAdapterOfLocalVehicle.insert(vehicles);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object insert(final LocalVehicle vehicle, final Continuation<? super Unit> arg1) {
    // Runs the inherited VehicleDao.insert inside withTransaction; the lambda is how super is
    // reached from the block. The internal methods' own begin and end calls then nest inside this
    // outer transaction, and nothing commits until the whole block finishes.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> VehicleDao_Impl.super.insert(vehicle, __cont), arg1);
  }

  @Override
  public Object update(final LocalVehicle vehicle, final Continuation<? super Unit> arg1) {
    // Wraps the inherited update the same way, so every database call it makes commits or rolls
    // back together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> VehicleDao_Impl.super.update(vehicle, __cont), arg1);
  }

  @Override
  public Object replace(final List<LocalVehicle> vehicles, final Continuation<? super Unit> arg1) {
    // Wraps the inherited replace in one transaction, so if it fails partway through, the table is
    // left as it was before the call.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> VehicleDao_Impl.super.replace(vehicles, __cont), arg1);
  }

  @Override
  public Object setFavorite(final int id, final Continuation<? super Unit> arg1) {
    // withTransaction runs the block on Room's transaction dispatcher, so blocking DAO calls made
    // inside it stay off the caller's thread and share its transaction.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> VehicleDao_Impl.super.setFavorite(id, __cont), arg1);
  }

  @Override
  public Object deleteById(final int id, final Continuation<? super Unit> arg1) {
    // Wraps the inherited deleteById in one transaction, as for the other public writes.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> VehicleDao_Impl.super.deleteById(id, __cont), arg1);
  }

  @Override
  public DataSource.Factory<Integer, LocalVehicle> selectPaged() {
    // Rows come in ascending order; SQLite sorts rows with a NULL order before all numbered ones.
    final String _sql = "SELECT * FROM vehicle ORDER BY `order`";
    // The query is acquired once here and shared by every data source this factory creates, so it
    // is not released in this method.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, LocalVehicle>() {
      @Override
      @NonNull
      public DataSource<Integer, LocalVehicle> create() {
        // Builds a new data source on each create call, passing the shared query and the table
        // name vehicle.
        return new VehicleDataSource(__db, _statement, new String[] {"vehicle"});
      }
    };
  }

  @Override
  protected Object getFirst(final Continuation<? super LocalVehicle> arg0) {
    // Returns the vehicle with the smallest order, or null for an empty table; with orders NULL, 1
    // and 2 the NULL row sorts first and is returned. The read is not a transaction and carries a
    // cancellation signal, so cancelling the coroutine can cancel the query.
    final String _sql = "SELECT * FROM vehicle ORDER BY `order` LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalVehicle>() {
      @Override
      @Nullable
      public LocalVehicle call() throws Exception {
        // The false argument means the cursor is read directly instead of being copied into memory
        // first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name because SELECT * returns them in the table's declared order;
          // if a column is missing, getColumnIndexOrThrow throws instead of letting a field be
          // read from the wrong column.
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfPlate = CursorUtil.getColumnIndexOrThrow(_cursor, "plate");
          final int _cursorIndexOfCountryPlate = CursorUtil.getColumnIndexOrThrow(_cursor, "countryPlate");
          final int _cursorIndexOfRegionPlate = CursorUtil.getColumnIndexOrThrow(_cursor, "regionPlate");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfExternalTicketNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "isExternalTicketNotification");
          final int _cursorIndexOfFleetVehicle = CursorUtil.getColumnIndexOrThrow(_cursor, "isFleetVehicle");
          final int _cursorIndexOfLPREnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isLPREnabled");
          final LocalVehicle _result;
          // moveToFirst is false when no row came back, which leads to the null result below.
          if (_cursor.moveToFirst()) {
            final Integer _tmpOrder;
            // order is nullable, so an SQL NULL becomes a null Integer instead of the 0 that
            // getInt would give.
            if (_cursor.isNull(_cursorIndexOfOrder)) {
              _tmpOrder = null;
            } else {
              _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            }
            final int _tmpId;
            // id is read straight into a primitive int with no null check, unlike the text and
            // order columns.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpLabel;
            // Each text column keeps NULL as a Java null; an empty string stays an empty string.
            if (_cursor.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            }
            final String _tmpPlate;
            if (_cursor.isNull(_cursorIndexOfPlate)) {
              _tmpPlate = null;
            } else {
              _tmpPlate = _cursor.getString(_cursorIndexOfPlate);
            }
            final String _tmpCountryPlate;
            if (_cursor.isNull(_cursorIndexOfCountryPlate)) {
              _tmpCountryPlate = null;
            } else {
              _tmpCountryPlate = _cursor.getString(_cursorIndexOfCountryPlate);
            }
            final String _tmpRegionPlate;
            if (_cursor.isNull(_cursorIndexOfRegionPlate)) {
              _tmpRegionPlate = null;
            } else {
              _tmpRegionPlate = _cursor.getString(_cursorIndexOfRegionPlate);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final boolean _tmpIsDefault;
            final int _tmp;
            // Non-null flags are stored as integers and read as true for any non-zero value: 1
            // gives true, 0 gives false.
            _tmp = _cursor.getInt(_cursorIndexOfDefault);
            _tmpIsDefault = _tmp != 0;
            final boolean _tmpIsFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpIsFavorite = _tmp_1 != 0;
            final boolean _tmpIsExternalTicketNotification;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfExternalTicketNotification);
            _tmpIsExternalTicketNotification = _tmp_2 != 0;
            final Boolean _tmpIsFleetVehicle;
            final Integer _tmp_3;
            // isFleetVehicle has three states, read in two steps: NULL gives null, 0 gives false,
            // and any other value gives true.
            if (_cursor.isNull(_cursorIndexOfFleetVehicle)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfFleetVehicle);
            }
            if (_tmp_3 == null) {
              _tmpIsFleetVehicle = null;
            } else {
              _tmpIsFleetVehicle = _tmp_3 != 0;
            }
            final boolean _tmpIsLPREnabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfLPREnabled);
            _tmpIsLPREnabled = _tmp_4 != 0;
            // Arguments go in table column order: order, id, four text fields, category, then the
            // five flags.
            _result = new LocalVehicle(_tmpOrder,_tmpId,_tmpLabel,_tmpPlate,_tmpCountryPlate,_tmpRegionPlate,_tmpCategory,_tmpIsDefault,_tmpIsFavorite,_tmpIsExternalTicketNotification,_tmpIsFleetVehicle,_tmpIsLPREnabled);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query run even if mapping throws; once
          // released, the query must not be used again.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  @Override
  public Object getById(final int id, final Continuation<? super LocalVehicle> arg1) {
    // Looks up one vehicle by id and returns null when no row has that id; if more than one row
    // matched, only the first the cursor yields would be mapped.
    final String _sql = "SELECT * FROM vehicle WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound before the coroutine starts, on the caller's side; index 1 is the only placeholder in
    // the SQL.
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalVehicle>() {
      @Override
      @Nullable
      public LocalVehicle call() throws Exception {
        // Runs on a background executor chosen by CoroutinesRoom, not inside a transaction,
        // because the second argument above is false.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfPlate = CursorUtil.getColumnIndexOrThrow(_cursor, "plate");
          final int _cursorIndexOfCountryPlate = CursorUtil.getColumnIndexOrThrow(_cursor, "countryPlate");
          final int _cursorIndexOfRegionPlate = CursorUtil.getColumnIndexOrThrow(_cursor, "regionPlate");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfExternalTicketNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "isExternalTicketNotification");
          final int _cursorIndexOfFleetVehicle = CursorUtil.getColumnIndexOrThrow(_cursor, "isFleetVehicle");
          final int _cursorIndexOfLPREnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isLPREnabled");
          final LocalVehicle _result;
          // A missing id ends in the null branch below rather than in an exception.
          if (_cursor.moveToFirst()) {
            final Integer _tmpOrder;
            if (_cursor.isNull(_cursorIndexOfOrder)) {
              _tmpOrder = null;
            } else {
              _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            }
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpLabel;
            if (_cursor.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            }
            final String _tmpPlate;
            if (_cursor.isNull(_cursorIndexOfPlate)) {
              _tmpPlate = null;
            } else {
              _tmpPlate = _cursor.getString(_cursorIndexOfPlate);
            }
            final String _tmpCountryPlate;
            if (_cursor.isNull(_cursorIndexOfCountryPlate)) {
              _tmpCountryPlate = null;
            } else {
              _tmpCountryPlate = _cursor.getString(_cursorIndexOfCountryPlate);
            }
            final String _tmpRegionPlate;
            if (_cursor.isNull(_cursorIndexOfRegionPlate)) {
              _tmpRegionPlate = null;
            } else {
              _tmpRegionPlate = _cursor.getString(_cursorIndexOfRegionPlate);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final boolean _tmpIsDefault;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDefault);
            _tmpIsDefault = _tmp != 0;
            final boolean _tmpIsFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpIsFavorite = _tmp_1 != 0;
            final boolean _tmpIsExternalTicketNotification;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfExternalTicketNotification);
            _tmpIsExternalTicketNotification = _tmp_2 != 0;
            final Boolean _tmpIsFleetVehicle;
            final Integer _tmp_3;
            // Same three-state reading as in getFirst, so a stored NULL keeps its meaning as
            // unknown instead of turning into false.
            if (_cursor.isNull(_cursorIndexOfFleetVehicle)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfFleetVehicle);
            }
            if (_tmp_3 == null) {
              _tmpIsFleetVehicle = null;
            } else {
              _tmpIsFleetVehicle = _tmp_3 != 0;
            }
            final boolean _tmpIsLPREnabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfLPREnabled);
            _tmpIsLPREnabled = _tmp_4 != 0;
            // Each call builds a new LocalVehicle, so two lookups of the same id return separate
            // objects.
            _result = new LocalVehicle(_tmpOrder,_tmpId,_tmpLabel,_tmpPlate,_tmpCountryPlate,_tmpRegionPlate,_tmpCategory,_tmpIsDefault,_tmpIsFavorite,_tmpIsExternalTicketNotification,_tmpIsFleetVehicle,_tmpIsLPREnabled);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor and query are freed before the coroutine resumes with the result.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  protected Object getNext(final int lastOrder, final Continuation<? super LocalVehicle> arg1) {
    // Returns one vehicle whose order is strictly greater than lastOrder, or null when none is;
    // rows with a NULL order never match, because a comparison with NULL is not true.
    final String _sql = "SELECT * FROM vehicle WHERE `order` > ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // lastOrder is widened to a long for binding; for example, lastOrder 2 can match rows with
    // order 3 or 4, but never 2 itself.
    _statement.bindLong(_argIndex, lastOrder);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalVehicle>() {
      @Override
      @Nullable
      public LocalVehicle call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfPlate = CursorUtil.getColumnIndexOrThrow(_cursor, "plate");
          final int _cursorIndexOfCountryPlate = CursorUtil.getColumnIndexOrThrow(_cursor, "countryPlate");
          final int _cursorIndexOfRegionPlate = CursorUtil.getColumnIndexOrThrow(_cursor, "regionPlate");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfExternalTicketNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "isExternalTicketNotification");
          final int _cursorIndexOfFleetVehicle = CursorUtil.getColumnIndexOrThrow(_cursor, "isFleetVehicle");
          final int _cursorIndexOfLPREnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isLPREnabled");
          final LocalVehicle _result;
          // Only the first row the cursor yields is mapped, because of LIMIT 1; when no order is
          // larger, the result is null.
          if (_cursor.moveToFirst()) {
            final Integer _tmpOrder;
            if (_cursor.isNull(_cursorIndexOfOrder)) {
              _tmpOrder = null;
            } else {
              _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            }
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpLabel;
            if (_cursor.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            }
            final String _tmpPlate;
            if (_cursor.isNull(_cursorIndexOfPlate)) {
              _tmpPlate = null;
            } else {
              _tmpPlate = _cursor.getString(_cursorIndexOfPlate);
            }
            final String _tmpCountryPlate;
            if (_cursor.isNull(_cursorIndexOfCountryPlate)) {
              _tmpCountryPlate = null;
            } else {
              _tmpCountryPlate = _cursor.getString(_cursorIndexOfCountryPlate);
            }
            final String _tmpRegionPlate;
            if (_cursor.isNull(_cursorIndexOfRegionPlate)) {
              _tmpRegionPlate = null;
            } else {
              _tmpRegionPlate = _cursor.getString(_cursorIndexOfRegionPlate);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final boolean _tmpIsDefault;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDefault);
            _tmpIsDefault = _tmp != 0;
            final boolean _tmpIsFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpIsFavorite = _tmp_1 != 0;
            final boolean _tmpIsExternalTicketNotification;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfExternalTicketNotification);
            _tmpIsExternalTicketNotification = _tmp_2 != 0;
            final Boolean _tmpIsFleetVehicle;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfFleetVehicle)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfFleetVehicle);
            }
            if (_tmp_3 == null) {
              _tmpIsFleetVehicle = null;
            } else {
              _tmpIsFleetVehicle = _tmp_3 != 0;
            }
            final boolean _tmpIsLPREnabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfLPREnabled);
            _tmpIsLPREnabled = _tmp_4 != 0;
            _result = new LocalVehicle(_tmpOrder,_tmpId,_tmpLabel,_tmpPlate,_tmpCountryPlate,_tmpRegionPlate,_tmpCategory,_tmpIsDefault,_tmpIsFavorite,_tmpIsExternalTicketNotification,_tmpIsFleetVehicle,_tmpIsLPREnabled);
          } else {
            // Also reached when the table is empty or every order is NULL.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public Object getDefault(final Continuation<? super LocalVehicle> arg0) {
    // Returns one row whose isDefault column is exactly 1, or null if there is none; a row storing
    // another non-zero value reads back as true elsewhere but does not match here.
    final String _sql = "SELECT * FROM vehicle WHERE isDefault = 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalVehicle>() {
      @Override
      @Nullable
      public LocalVehicle call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfPlate = CursorUtil.getColumnIndexOrThrow(_cursor, "plate");
          final int _cursorIndexOfCountryPlate = CursorUtil.getColumnIndexOrThrow(_cursor, "countryPlate");
          final int _cursorIndexOfRegionPlate = CursorUtil.getColumnIndexOrThrow(_cursor, "regionPlate");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfExternalTicketNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "isExternalTicketNotification");
          final int _cursorIndexOfFleetVehicle = CursorUtil.getColumnIndexOrThrow(_cursor, "isFleetVehicle");
          final int _cursorIndexOfLPREnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isLPREnabled");
          final LocalVehicle _result;
          // If several rows are flagged, LIMIT 1 keeps only the first the cursor yields.
          if (_cursor.moveToFirst()) {
            final Integer _tmpOrder;
            if (_cursor.isNull(_cursorIndexOfOrder)) {
              _tmpOrder = null;
            } else {
              _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            }
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpLabel;
            if (_cursor.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            }
            final String _tmpPlate;
            if (_cursor.isNull(_cursorIndexOfPlate)) {
              _tmpPlate = null;
            } else {
              _tmpPlate = _cursor.getString(_cursorIndexOfPlate);
            }
            final String _tmpCountryPlate;
            if (_cursor.isNull(_cursorIndexOfCountryPlate)) {
              _tmpCountryPlate = null;
            } else {
              _tmpCountryPlate = _cursor.getString(_cursorIndexOfCountryPlate);
            }
            final String _tmpRegionPlate;
            if (_cursor.isNull(_cursorIndexOfRegionPlate)) {
              _tmpRegionPlate = null;
            } else {
              _tmpRegionPlate = _cursor.getString(_cursorIndexOfRegionPlate);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final boolean _tmpIsDefault;
            final int _tmp;
            // isDefault is read back like the other non-null flags, so a matched row always maps
            // to true here.
            _tmp = _cursor.getInt(_cursorIndexOfDefault);
            _tmpIsDefault = _tmp != 0;
            final boolean _tmpIsFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpIsFavorite = _tmp_1 != 0;
            final boolean _tmpIsExternalTicketNotification;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfExternalTicketNotification);
            _tmpIsExternalTicketNotification = _tmp_2 != 0;
            final Boolean _tmpIsFleetVehicle;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfFleetVehicle)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfFleetVehicle);
            }
            if (_tmp_3 == null) {
              _tmpIsFleetVehicle = null;
            } else {
              _tmpIsFleetVehicle = _tmp_3 != 0;
            }
            final boolean _tmpIsLPREnabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfLPREnabled);
            _tmpIsLPREnabled = _tmp_4 != 0;
            _result = new LocalVehicle(_tmpOrder,_tmpId,_tmpLabel,_tmpPlate,_tmpCountryPlate,_tmpRegionPlate,_tmpCategory,_tmpIsDefault,_tmpIsFavorite,_tmpIsExternalTicketNotification,_tmpIsFleetVehicle,_tmpIsLPREnabled);
          } else {
            // null here means no vehicle is flagged as default.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  @Override
  public Object getFavorite(final Continuation<? super LocalVehicle> arg0) {
    // Returns one row with isFavorite equal to 1, the value the favorite statement writes; null
    // when none is flagged.
    final String _sql = "SELECT * FROM vehicle WHERE isFavorite = 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalVehicle>() {
      @Override
      @Nullable
      public LocalVehicle call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfPlate = CursorUtil.getColumnIndexOrThrow(_cursor, "plate");
          final int _cursorIndexOfCountryPlate = CursorUtil.getColumnIndexOrThrow(_cursor, "countryPlate");
          final int _cursorIndexOfRegionPlate = CursorUtil.getColumnIndexOrThrow(_cursor, "regionPlate");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfExternalTicketNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "isExternalTicketNotification");
          final int _cursorIndexOfFleetVehicle = CursorUtil.getColumnIndexOrThrow(_cursor, "isFleetVehicle");
          final int _cursorIndexOfLPREnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isLPREnabled");
          final LocalVehicle _result;
          // When several rows hold the flag, because the favorite statement does not clear it
          // elsewhere, only the first the cursor yields is returned.
          if (_cursor.moveToFirst()) {
            final Integer _tmpOrder;
            if (_cursor.isNull(_cursorIndexOfOrder)) {
              _tmpOrder = null;
            } else {
              _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            }
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpLabel;
            if (_cursor.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            }
            final String _tmpPlate;
            if (_cursor.isNull(_cursorIndexOfPlate)) {
              _tmpPlate = null;
            } else {
              _tmpPlate = _cursor.getString(_cursorIndexOfPlate);
            }
            final String _tmpCountryPlate;
            if (_cursor.isNull(_cursorIndexOfCountryPlate)) {
              _tmpCountryPlate = null;
            } else {
              _tmpCountryPlate = _cursor.getString(_cursorIndexOfCountryPlate);
            }
            final String _tmpRegionPlate;
            if (_cursor.isNull(_cursorIndexOfRegionPlate)) {
              _tmpRegionPlate = null;
            } else {
              _tmpRegionPlate = _cursor.getString(_cursorIndexOfRegionPlate);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final boolean _tmpIsDefault;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDefault);
            _tmpIsDefault = _tmp != 0;
            final boolean _tmpIsFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpIsFavorite = _tmp_1 != 0;
            final boolean _tmpIsExternalTicketNotification;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfExternalTicketNotification);
            _tmpIsExternalTicketNotification = _tmp_2 != 0;
            final Boolean _tmpIsFleetVehicle;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfFleetVehicle)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfFleetVehicle);
            }
            if (_tmp_3 == null) {
              _tmpIsFleetVehicle = null;
            } else {
              _tmpIsFleetVehicle = _tmp_3 != 0;
            }
            final boolean _tmpIsLPREnabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfLPREnabled);
            _tmpIsLPREnabled = _tmp_4 != 0;
            _result = new LocalVehicle(_tmpOrder,_tmpId,_tmpLabel,_tmpPlate,_tmpCountryPlate,_tmpRegionPlate,_tmpCategory,_tmpIsDefault,_tmpIsFavorite,_tmpIsExternalTicketNotification,_tmpIsFleetVehicle,_tmpIsLPREnabled);
          } else {
            _result = null;
          }
          // The pooled query is released in the finally below after this return value is set.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  @Override
  public Object getAllVehicles(final Continuation<? super List<LocalVehicle>> arg0) {
    // Returns every row as a list: empty for an empty table, never null.
    final String _sql = "SELECT * FROM vehicle";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LocalVehicle>>() {
      @Override
      @NonNull
      public List<LocalVehicle> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfPlate = CursorUtil.getColumnIndexOrThrow(_cursor, "plate");
          final int _cursorIndexOfCountryPlate = CursorUtil.getColumnIndexOrThrow(_cursor, "countryPlate");
          final int _cursorIndexOfRegionPlate = CursorUtil.getColumnIndexOrThrow(_cursor, "regionPlate");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfExternalTicketNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "isExternalTicketNotification");
          final int _cursorIndexOfFleetVehicle = CursorUtil.getColumnIndexOrThrow(_cursor, "isFleetVehicle");
          final int _cursorIndexOfLPREnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isLPREnabled");
          // Sized to the row count up front so adding does not grow the list; for an empty table
          // the count is 0.
          final List<LocalVehicle> _result = new ArrayList<LocalVehicle>(_cursor.getCount());
          // The cursor starts before the first row, so the first moveToNext lands on row one and
          // the loop stops after the last.
          while (_cursor.moveToNext()) {
            final LocalVehicle _item;
            final Integer _tmpOrder;
            if (_cursor.isNull(_cursorIndexOfOrder)) {
              _tmpOrder = null;
            } else {
              _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            }
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpLabel;
            if (_cursor.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            }
            final String _tmpPlate;
            if (_cursor.isNull(_cursorIndexOfPlate)) {
              _tmpPlate = null;
            } else {
              _tmpPlate = _cursor.getString(_cursorIndexOfPlate);
            }
            final String _tmpCountryPlate;
            if (_cursor.isNull(_cursorIndexOfCountryPlate)) {
              _tmpCountryPlate = null;
            } else {
              _tmpCountryPlate = _cursor.getString(_cursorIndexOfCountryPlate);
            }
            final String _tmpRegionPlate;
            if (_cursor.isNull(_cursorIndexOfRegionPlate)) {
              _tmpRegionPlate = null;
            } else {
              _tmpRegionPlate = _cursor.getString(_cursorIndexOfRegionPlate);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final boolean _tmpIsDefault;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDefault);
            _tmpIsDefault = _tmp != 0;
            final boolean _tmpIsFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpIsFavorite = _tmp_1 != 0;
            final boolean _tmpIsExternalTicketNotification;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfExternalTicketNotification);
            _tmpIsExternalTicketNotification = _tmp_2 != 0;
            final Boolean _tmpIsFleetVehicle;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfFleetVehicle)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfFleetVehicle);
            }
            if (_tmp_3 == null) {
              _tmpIsFleetVehicle = null;
            } else {
              _tmpIsFleetVehicle = _tmp_3 != 0;
            }
            final boolean _tmpIsLPREnabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfLPREnabled);
            _tmpIsLPREnabled = _tmp_4 != 0;
            // Each row gets its own LocalVehicle, built from the same column indexes found once
            // above the loop.
            _item = new LocalVehicle(_tmpOrder,_tmpId,_tmpLabel,_tmpPlate,_tmpCountryPlate,_tmpRegionPlate,_tmpCategory,_tmpIsDefault,_tmpIsFavorite,_tmpIsExternalTicketNotification,_tmpIsFleetVehicle,_tmpIsLPREnabled);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  @Override
  public Object getCount(final Continuation<? super Integer> arg0) {
    // COUNT(*) always yields exactly one row, 0 for an empty table, so the null branches only
    // guard against a cursor with no row.
    final String _sql = "SELECT COUNT(*) FROM vehicle";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // Column 0 is read by position because the result has only the single count column.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  /**
   * These static accessors give code holding a VehicleDao_Impl the private fields; each returns
   * the single instance set in the constructor.
   */
  static /* synthetic */ RoomDatabase access$getDatabase(VehicleDao_Impl _this) {
    return _this.__db;
  }

  /**
   * Returns the same insertion adapter that insertInternal and insertAllInternal use.
   */
  static /* synthetic */ EntityInsertionAdapter access$getInsertionAdapter(VehicleDao_Impl _this) {
    return _this.__insertionAdapterOfLocalVehicle;
  }

  /**
   * Returns the shared delete-all statement, which must be acquired and released like in
   * deleteAll.
   */
  static /* synthetic */ SharedSQLiteStatement access$getDeleteAllStatement(VehicleDao_Impl _this) {
    return _this.__preparedStmtOfDeleteAll;
  }

  static /* synthetic */ SharedSQLiteStatement access$getDeleteByIdStatement(
      VehicleDao_Impl _this) {
    // Returns the shared delete-by-id statement; whoever acquires it must bind the id and release
    // it.
    return _this.__preparedStmtOfDeleteById;
  }

  static /* synthetic */ EntityDeletionOrUpdateAdapter access$getUpdateAdapter(
      VehicleDao_Impl _this) {
    // Returns the update adapter, which matches rows by order.
    return _this.__updateAdapterOfLocalVehicle;
  }
}

/*
 * Implements PaymentMethodsDao on a RoomDatabase. The model-level calls run the PaymentMethodsDao
 * bodies inside withTransaction, the entity inserts go through insertWith, and the reads assemble
 * PaymentMethodRaw from one paymentMethods query plus one deliveryMethods query per row. The
 * insert adapters and the two delete statements are built once in the constructor and reused by
 * every call. The suspend methods return through CoroutinesRoom with a Continuation, while the two
 * deletes are RxJava Completables.
 */
package group.flowbird.mpp.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import group.flowbird.mpp.db.converters.PaymentMethodConverters;
import group.flowbird.mpp.db.entities.DeliveryMethodEntity;
import group.flowbird.mpp.db.entities.PaymentMethodEntity;
import group.flowbird.mpp.db.entities.PaymentMethodRaw;
import group.flowbird.mpp.model.models.PaymentMethodModel;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the `paymentMethods` table and its `deliveryMethods` rows. Reads of
 * PaymentMethodRaw run in one transaction, so a payment method and its delivery methods come from
 * the same state of the database.
 */
public final class PaymentMethodsDao_Impl extends PaymentMethodsDao {
  /**
   * The database on which every query, statement and transaction in this class runs.
   */
  private final RoomDatabase __db;

  /**
   * Both adapters upsert: a row whose key already exists is replaced, by uid for paymentMethods
   * and by the pair (paymentMethodUid, method) for deliveryMethods.
   */
  private final EntityInsertionAdapter<PaymentMethodEntity> __insertionAdapterOfPaymentMethodEntity;

  private final EntityInsertionAdapter<DeliveryMethodEntity> __insertionAdapterOfDeliveryMethodEntity;

  /**
   * Compiled once per DAO and shared; acquire and release pass the statement from one call to the
   * next.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePaymentMethods;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDeliveryMethods;

  public PaymentMethodsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPaymentMethodEntity = new EntityInsertionAdapter<PaymentMethodEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `paymentMethods` (`uid`,`json`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PaymentMethodEntity entity) {
        // uid and json are bound without a null check, to match the NOT NULL columns.
        statement.bindString(1, entity.getUid());
        statement.bindString(2, entity.getJson());
      }
    };
    this.__insertionAdapterOfDeliveryMethodEntity = new EntityInsertionAdapter<DeliveryMethodEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `deliveryMethods` (`paymentMethodUid`,`method`,`fee`,`text`,`currency`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DeliveryMethodEntity entity) {
        // The two key columns are bound directly, and the three optional ones go through
        // bindNullable.
        statement.bindString(1, entity.getPaymentMethodUid());
        statement.bindString(2, entity.getMethod());
        bindNullable(statement, 3, entity.getFee());
        bindNullable(statement, 4, entity.getText());
        bindNullable(statement, 5, entity.getCurrency());
      }
    };
    this.__preparedStmtOfDeletePaymentMethods = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM paymentMethods";
      }
    };
    this.__preparedStmtOfDeleteDeliveryMethods = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM deliveryMethods";
      }
    };
  }

  /**
   * Binds SQL NULL for a null string, because bindString does not take null.
   */
  private static void bindNullable(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // FlowbirdDB_Impl puts this list into its map of required converters under PaymentMethodsDao.
    return Arrays.<Class<?>>asList(PaymentMethodConverters.class);
  }

  @Override
  public Object getByUid(final String uid, final Continuation<? super PaymentMethodRaw> arg1) {
    final String _sql = "SELECT * FROM paymentMethods WHERE uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, uid);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The true flag runs the block on Room's transaction executor, where the transaction below is
    // opened.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<PaymentMethodRaw>() {
      @Override
      @Nullable
      public PaymentMethodRaw call() throws Exception {
        __db.beginTransaction();
        try {
          final List<PaymentMethodRaw> _result = readRaws(_statement);
          __db.setTransactionSuccessful();
          // uid is the primary key, so the query matches one row or none, and none yields null.
          return _result.isEmpty() ? null : _result.get(0);
        } finally {
          __db.endTransaction();
          // The pooled query is released only after the transaction has ended, on success or
          // failure, and must not be used afterwards.
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public Object getAll(final Continuation<? super List<PaymentMethodRaw>> arg0) {
    final String _sql = "SELECT * FROM paymentMethods";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<PaymentMethodRaw>>() {
      @Override
      @NonNull
      public List<PaymentMethodRaw> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<PaymentMethodRaw> _result = readRaws(_statement);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          _statement.release();
        }
      }
    }, arg0);
  }

  /** Reads the payment methods that the statement selects, each with its delivery methods. */
  private List<PaymentMethodRaw> readRaws(final RoomSQLiteQuery _statement) {
    // For each paymentMethods row a second query fetches its deliveryMethods, so three payment
    // methods mean four queries; both callers run this inside their transaction.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
      // Sized from the row count; the list is empty, not null, when nothing matches.
      final List<PaymentMethodRaw> _result = new ArrayList<PaymentMethodRaw>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpUid = _cursor.getString(_cursorIndexOfUid);
        final PaymentMethodEntity _tmpPaymentMethod = new PaymentMethodEntity(_tmpUid, _cursor.getString(_cursorIndexOfJson));
        _result.add(new PaymentMethodRaw(_tmpPaymentMethod, __fetchDeliveryMethods(_tmpUid)));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  private List<DeliveryMethodEntity> __fetchDeliveryMethods(final String uid) {
    // Selects the five columns in a fixed order, so the cursor below is read by position, 0 to 4.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire("SELECT `paymentMethodUid`,`method`,`fee`,`text`,`currency` FROM `deliveryMethods` WHERE `paymentMethodUid` = ?", 1);
    _stmt.bindString(1, uid);
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final List<DeliveryMethodEntity> _result = new ArrayList<DeliveryMethodEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Positions 0 and 1 are the NOT NULL key columns and are read directly; fee, text and
        // currency are checked with isNull and stay null when absent.
        _result.add(new DeliveryMethodEntity(_cursor.getString(0), _cursor.getString(1),
            _cursor.isNull(2) ? null : _cursor.getString(2),
            _cursor.isNull(3) ? null : _cursor.getString(3),
            _cursor.isNull(4) ? null : _cursor.getString(4)));
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the pooled query is released.
      _stmt.release();
    }
  }

  @Override
  public Completable deleteDeliveryMethods() {
    // Each subscription deletes every delivery method in its own transaction.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDeliveryMethods.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // The shared statement is released in the outer finally, so it goes back even when the
          // delete or the transaction throws.
          __preparedStmtOfDeleteDeliveryMethods.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deletePaymentMethods() {
    // Deleting the payment methods also removes their delivery methods through the ON DELETE
    // CASCADE key, since FlowbirdDB_Impl turns foreign keys on in onOpen.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePaymentMethods.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeletePaymentMethods.release(_stmt);
        }
      }
    });
  }

  @Override
  public Object getCount(final Continuation<? super Integer> arg0) {
    final String _sql = "SELECT COUNT(*) FROM paymentMethods";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the count outside a transaction, as it is a single statement.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // COUNT(*) returns one row, so an empty table gives 0 from that row; the fallback 0
          // covers a missing or NULL value.
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  @Override
  protected Object insertAllAccounts(final List<PaymentMethodEntity> pmEntities,
      final Continuation<? super Unit> arg1) {
    // The protected entity inserts and both add overloads all end in insertWith and differ only in
    // the adapter and the list.
    return insertWith(__insertionAdapterOfPaymentMethodEntity, pmEntities, arg1);
  }

  @Override
  protected Object insertAllDeliveries(final List<DeliveryMethodEntity> dmEntities,
      final Continuation<? super Unit> arg1) {
    return insertWith(__insertionAdapterOfDeliveryMethodEntity, dmEntities, arg1);
  }

  @Override
  public Object add(final PaymentMethodEntity paymentMethodEntity,
      final Continuation<? super Unit> arg1) {
    // A single entity is wrapped in a one-element list so that it takes the same path as the
    // batches.
    return insertWith(__insertionAdapterOfPaymentMethodEntity, Arrays.asList(paymentMethodEntity), arg1);
  }

  @Override
  public Object add(final List<DeliveryMethodEntity> deliveryMethods,
      final Continuation<? super Unit> arg1) {
    return insertWith(__insertionAdapterOfDeliveryMethodEntity, deliveryMethods, arg1);
  }

  /**
   * Inserts the whole list in one transaction, so if one row fails none are kept, and an empty
   * list commits with no change. Inside an outer withTransaction, this transaction nests in the
   * outer one, which decides the commit.
   */
  private <T> Object insertWith(final EntityInsertionAdapter<T> adapter, final List<T> entities,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          adapter.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getPaymentMethod(final String uid,
      final Continuation<? super PaymentMethodModel> arg1) {
    // Runs the PaymentMethodsDao body inside withTransaction, so every query or insert it makes
    // commits or rolls back together; the three methods below do the same.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> PaymentMethodsDao_Impl.super.getPaymentMethod(uid, __cont), arg1);
  }

  @Override
  public Object getPaymentMethods(final Continuation<? super List<? extends PaymentMethodModel>> arg0) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> PaymentMethodsDao_Impl.super.getPaymentMethods(__cont), arg0);
  }

  @Override
  public Object add(final PaymentMethodModel paymentMethodModel,
      final Continuation<? super Unit> arg1) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> PaymentMethodsDao_Impl.super.add(paymentMethodModel, __cont), arg1);
  }

  @Override
  public Object addAll(final List<? extends PaymentMethodModel> paymentMethods,
      final Continuation<? super Unit> arg1) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> PaymentMethodsDao_Impl.super.addAll(paymentMethods, __cont), arg1);
  }
}

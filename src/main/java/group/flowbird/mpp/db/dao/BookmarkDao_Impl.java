/*
 * Implements the bookmark data access calls against a Room database. Rows of the bookmark table
 * are read into LocalBookmark objects, each with a nested Vehicle, and are written through one
 * insertion adapter and three reusable delete statements. The suspending methods hand a Callable
 * to CoroutinesRoom.execute, which runs it away from the caller and resumes the given continuation
 * with its result. The two plain delete methods block on the calling thread instead. The
 * constructor builds every adapter and statement once from the same RoomDatabase. Each use then
 * acquires a statement, runs it inside a transaction and releases it, while getByLoginLiveData
 * keeps its query alive and reruns it whenever the bookmark table changes.
 */
package group.flowbird.mpp.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import group.flowbird.mpp.model.pojo.bookmarks.LocalBookmark;
import group.flowbird.mpp.model.pojo.bookmarks.Vehicle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Concrete subclass of BookmarkDao whose methods all work through the single database passed to
 * the constructor.
 */
public final class BookmarkDao_Impl extends BookmarkDao {

    /**
     * The database that every query, statement and transaction in this class runs against; the
     * anonymous Callables read it later, after the method that created them has returned.
     */
    private final RoomDatabase database;

    /**
     * Writes LocalBookmark rows; insert and insertAll share it, and each wraps it in its own
     * transaction.
     */
    private final EntityInsertionAdapter<LocalBookmark> bookmarkInsertionAdapter;

    /**
     * Compiled once per instance and reused: each caller must acquire it, bind it, and release it
     * afterwards so a later call can take the same statement.
     */
    private final SharedSQLiteStatement deleteByIdStatement;

    /**
     * Bound with the vehicle id by deleteByVehicleId before executing.
     */
    private final SharedSQLiteStatement deleteByVehicleIdStatement;

    /**
     * Used only by deleteAll; its query has no parameters, so nothing is bound before executing.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Builds every adapter and statement up front, so all later calls share the same instances
     * tied to this database.
     */
    public BookmarkDao_Impl(@NonNull RoomDatabase database) {
        super();
        this.database = database;
        this.bookmarkInsertionAdapter = new BookmarkInsertionAdapter(database);
        this.deleteByIdStatement = new BookmarkDeleteByIdStatement(database);
        this.deleteByVehicleIdStatement = new BookmarkDeleteByVehicleIdStatement(database);
        this.deleteAllStatement = new BookmarkDeleteAllStatement(database);
    }

    /**
     * Reports that no type converters are needed, since every column here is read as a String or
     * an int.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Suspends until every bookmark row is deleted. The true flag asks Room to run the Callable on
     * its transaction dispatcher, and the Callable also opens its own transaction around the
     * delete.
     */
    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @NonNull
            @Override
            public Unit call() throws Exception {
                // Acquired before the transaction and released in the outer finally, so the
                // statement is handed back even when beginning or ending the transaction throws.
                SupportSQLiteStatement stmt = deleteAllStatement.acquire();
                try {
                    database.beginTransaction();
                    try {
                        stmt.executeUpdateDelete();
                        // Reached only when the delete did not throw; without this call,
                        // endTransaction rolls the delete back.
                        database.setTransactionSuccessful();
                        // Unit.INSTANCE is the value the continuation resumes with, because the
                        // suspending caller sees a function that returns Unit.
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteAllStatement.release(stmt);
                }
            }
        }, continuation);
    }

    /**
     * Blocking counterpart of deleteAll for a single id: it runs on the calling thread and returns
     * once the transaction has ended. An id that matches no row deletes nothing and raises no
     * error.
     */
    @Override
    public void deleteById(int id) {
        // Room throws here if this blocking call is made from a coroutine context inherited from a
        // suspending transaction.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.deleteByIdStatement.acquire();
        // Parameter indexes start at 1, matching the single ? in the delete statement; the int id
        // is widened to long for binding.
        stmt.bindLong(1, id);
        try {
            this.database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteByIdStatement.release(stmt);
        }
    }

    /**
     * Uses the same acquire, bind, transact and release sequence as deleteById, but matches the
     * vehicleid column, so one call removes every bookmark tied to that vehicle.
     */
    @Override
    public void deleteByVehicleId(int vehicleId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.deleteByVehicleIdStatement.acquire();
        stmt.bindLong(1, vehicleId);
        try {
            this.database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteByVehicleIdStatement.release(stmt);
        }
    }

    /**
     * Looks up one bookmark matching both id and login and resumes with it, or with null when no
     * row matches. A null login is bound as SQL NULL, and LIKE against NULL is never true, so that
     * case always yields null. LIKE also lets % or _ inside login act as wildcards, and SQLite
     * compares ASCII letters under it without regard to case.
     */
    @Override
    public Object getById(int id, String login, Continuation<? super LocalBookmark> continuation) {
        String sql = "SELECT * FROM bookmark WHERE id LIKE ? AND login LIKE ?";
        // Takes a pooled query object sized for two arguments. It is released in the Callable's
        // finally, after the cursor is read, because the Callable runs later than this method
        // returns.
        RoomSQLiteQuery roomStmt = RoomSQLiteQuery.acquire(sql, 2);
        roomStmt.bindLong(1, id);
        if (login == null) {
            roomStmt.bindNull(2);
        } else {
            roomStmt.bindString(2, login);
        }
        // The false flag means no transaction is opened for this read; the cancellation signal
        // lets a cancelled coroutine abort the running query.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<LocalBookmark>() {
            @Nullable
            @Override
            public LocalBookmark call() throws Exception {
                Cursor cursor = DBUtil.query(database, roomStmt, false, null);
                try {
                    // Column positions are resolved once per query rather than once per row; a
                    // column missing from the result makes getColumnIndexOrThrow throw before any
                    // row is read.
                    int columnIndexOrThrow_id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnIndexOrThrow_login = CursorUtil.getColumnIndexOrThrow(cursor, "login");
                    int columnIndexOrThrow_type = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int columnIndexOrThrow_userType = CursorUtil.getColumnIndexOrThrow(cursor, "userType");
                    int columnIndexOrThrow_userTypeLabel = CursorUtil.getColumnIndexOrThrow(cursor, "userTypeLabel");
                    int columnIndexOrThrow_parkCode = CursorUtil.getColumnIndexOrThrow(cursor, "parkCode");
                    int columnIndexOrThrow_posNumber = CursorUtil.getColumnIndexOrThrow(cursor, "posNumber");
                    int columnIndexOrThrow_posLabel = CursorUtil.getColumnIndexOrThrow(cursor, "posLabel");

                    int columnIndexOrThrow_city = CursorUtil.getColumnIndexOrThrow(cursor, "city");
                    int columnIndexOrThrow_paymentAccountUid = CursorUtil.getColumnIndexOrThrow(cursor, "paymentAccountUid");
                    int columnIndexOrThrow_alternateName = CursorUtil.getColumnIndexOrThrow(cursor, "alternateName");
                    int columnIndexOrThrow_duration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    int columnIndexOrThrow_reminderDelay = CursorUtil.getColumnIndexOrThrow(cursor, "reminderDelay");
                    int columnIndexOrThrow_label = CursorUtil.getColumnIndexOrThrow(cursor, "label");
                    int columnIndexOrThrow_vehiclePlate = CursorUtil.getColumnIndexOrThrow(cursor, "vehicleplate");
                    int columnIndexOrThrow_vehicleLabel = CursorUtil.getColumnIndexOrThrow(cursor, "vehiclelabel");
                    int columnIndexOrThrow_vehicleCountry = CursorUtil.getColumnIndexOrThrow(cursor, "vehiclecountry");
                    int columnIndexOrThrow_vehicleId = CursorUtil.getColumnIndexOrThrow(cursor, "vehicleid");
                    int columnIndexOrThrow_vehicleCategory = CursorUtil.getColumnIndexOrThrow(cursor, "vehiclecategory");
                    LocalBookmark result;
                    // Only the first row is used, even if several match; with no rows the result
                    // stays null.
                    if (cursor.moveToFirst()) {
                        // The id and vehicleid columns are read with getInt and no null check,
                        // unlike the text columns.
                        int bookmarkId = cursor.getInt(columnIndexOrThrow_id);
                        String login = cursor.isNull(columnIndexOrThrow_login) ? null : cursor.getString(columnIndexOrThrow_login);
                        String type = cursor.isNull(columnIndexOrThrow_type) ? null : cursor.getString(columnIndexOrThrow_type);
                        String userType = cursor.isNull(columnIndexOrThrow_userType) ? null : cursor.getString(columnIndexOrThrow_userType);
                        String userLabel = cursor.isNull(columnIndexOrThrow_userTypeLabel) ? null : cursor.getString(columnIndexOrThrow_userTypeLabel);
                        String parkCode = cursor.isNull(columnIndexOrThrow_parkCode) ? null : cursor.getString(columnIndexOrThrow_parkCode);
                        String posNumber = cursor.isNull(columnIndexOrThrow_posNumber) ? null : cursor.getString(columnIndexOrThrow_posNumber);
                        String posLabel = cursor.isNull(columnIndexOrThrow_posLabel) ? null : cursor.getString(columnIndexOrThrow_posLabel);

                        String city = cursor.isNull(columnIndexOrThrow_city) ? null : cursor.getString(columnIndexOrThrow_city);
                        String paymentAccountUid = cursor.isNull(columnIndexOrThrow_paymentAccountUid) ? null : cursor.getString(columnIndexOrThrow_paymentAccountUid);
                        String alternateName = cursor.isNull(columnIndexOrThrow_alternateName) ? null : cursor.getString(columnIndexOrThrow_alternateName);
                        String duration = cursor.isNull(columnIndexOrThrow_duration) ? null : cursor.getString(columnIndexOrThrow_duration);
                        String reminderDelay = cursor.isNull(columnIndexOrThrow_reminderDelay) ? null : cursor.getString(columnIndexOrThrow_reminderDelay);
                        String label = cursor.isNull(columnIndexOrThrow_label) ? null : cursor.getString(columnIndexOrThrow_label);
                        String plate = cursor.isNull(columnIndexOrThrow_vehiclePlate) ? null : cursor.getString(columnIndexOrThrow_vehiclePlate);
                        String vehicleLabel = cursor.isNull(columnIndexOrThrow_vehicleLabel) ? null : cursor.getString(columnIndexOrThrow_vehicleLabel);
                        String vehicleCountry = cursor.isNull(columnIndexOrThrow_vehicleCountry) ? null : cursor.getString(columnIndexOrThrow_vehicleCountry);
                        int vehicleId = cursor.getInt(columnIndexOrThrow_vehicleId);
                        String vehicleCategory = cursor.isNull(columnIndexOrThrow_vehicleCategory) ? null : cursor.getString(columnIndexOrThrow_vehicleCategory);
                        // The five vehicle columns are folded into one Vehicle, which the
                        // LocalBookmark constructor takes as its sixth argument, after userLabel
                        // and before parkCode; this order must stay in step with that constructor.
                        // For example, a row with vehicleplate AB-123 and vehicleid 7 gives a
                        // Vehicle holding that plate and id 7.
                        Vehicle vehicle = new Vehicle(plate, vehicleLabel, vehicleCountry, vehicleId, vehicleCategory);
                        result = new LocalBookmark(bookmarkId, login, type, userType, userLabel, vehicle, parkCode, posNumber, posLabel, city, paymentAccountUid, alternateName, duration, reminderDelay, label);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    // The cursor is closed before the query object goes back to the pool, and both
                    // steps run even when a column lookup throws.
                    cursor.close();
                    roomStmt.release();
                }
            }
        }, continuation);
    }

    /**
     * Resumes with every bookmark whose login matches, in ascending id order, or with an empty
     * list when none match, including when login is null.
     */
    @Override
    public Object getByLogin(String login, Continuation<? super List<LocalBookmark>> continuation) {
        String sql = "SELECT * FROM bookmark WHERE login LIKE ? ORDER BY id ASC";
        RoomSQLiteQuery roomStmt = RoomSQLiteQuery.acquire(sql, 1);
        if (login == null) {
            roomStmt.bindNull(1);
        } else {
            roomStmt.bindString(1, login);
        }
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<List<LocalBookmark>>() {
            @NonNull
            @Override
            public List<LocalBookmark> call() throws Exception {
                Cursor cursor = DBUtil.query(database, roomStmt, false, null);
                try {
                    int columnIndexOrThrow_id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnIndexOrThrow_login = CursorUtil.getColumnIndexOrThrow(cursor, "login");
                    int columnIndexOrThrow_type = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int columnIndexOrThrow_userType = CursorUtil.getColumnIndexOrThrow(cursor, "userType");
                    int columnIndexOrThrow_userTypeLabel = CursorUtil.getColumnIndexOrThrow(cursor, "userTypeLabel");
                    int columnIndexOrThrow_parkCode = CursorUtil.getColumnIndexOrThrow(cursor, "parkCode");
                    int columnIndexOrThrow_posNumber = CursorUtil.getColumnIndexOrThrow(cursor, "posNumber");
                    int columnIndexOrThrow_posLabel = CursorUtil.getColumnIndexOrThrow(cursor, "posLabel");

                    int columnIndexOrThrow_city = CursorUtil.getColumnIndexOrThrow(cursor, "city");
                    int columnIndexOrThrow_paymentAccountUid = CursorUtil.getColumnIndexOrThrow(cursor, "paymentAccountUid");
                    int columnIndexOrThrow_alternateName = CursorUtil.getColumnIndexOrThrow(cursor, "alternateName");
                    int columnIndexOrThrow_duration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    int columnIndexOrThrow_reminderDelay = CursorUtil.getColumnIndexOrThrow(cursor, "reminderDelay");
                    int columnIndexOrThrow_label = CursorUtil.getColumnIndexOrThrow(cursor, "label");
                    int columnIndexOrThrow_vehiclePlate = CursorUtil.getColumnIndexOrThrow(cursor, "vehicleplate");
                    int columnIndexOrThrow_vehicleLabel = CursorUtil.getColumnIndexOrThrow(cursor, "vehiclelabel");
                    int columnIndexOrThrow_vehicleCountry = CursorUtil.getColumnIndexOrThrow(cursor, "vehiclecountry");
                    int columnIndexOrThrow_vehicleId = CursorUtil.getColumnIndexOrThrow(cursor, "vehicleid");
                    int columnIndexOrThrow_vehicleCategory = CursorUtil.getColumnIndexOrThrow(cursor, "vehiclecategory");
                    // Sized to the row count up front so adding rows never grows the list; for
                    // example, 3 matching rows give a list with capacity 3.
                    List<LocalBookmark> result = new ArrayList(cursor.getCount());
                    // The cursor starts before the first row, so this loop visits each row once,
                    // and an empty cursor skips the loop entirely.
                    while (cursor.moveToNext()) {
                        int bookmarkId = cursor.getInt(columnIndexOrThrow_id);
                        String login = cursor.isNull(columnIndexOrThrow_login) ? null : cursor.getString(columnIndexOrThrow_login);
                        String type = cursor.isNull(columnIndexOrThrow_type) ? null : cursor.getString(columnIndexOrThrow_type);
                        String userType = cursor.isNull(columnIndexOrThrow_userType) ? null : cursor.getString(columnIndexOrThrow_userType);
                        String userLabel = cursor.isNull(columnIndexOrThrow_userTypeLabel) ? null : cursor.getString(columnIndexOrThrow_userTypeLabel);
                        String parkCode = cursor.isNull(columnIndexOrThrow_parkCode) ? null : cursor.getString(columnIndexOrThrow_parkCode);
                        String posNumber = cursor.isNull(columnIndexOrThrow_posNumber) ? null : cursor.getString(columnIndexOrThrow_posNumber);
                        String posLabel = cursor.isNull(columnIndexOrThrow_posLabel) ? null : cursor.getString(columnIndexOrThrow_posLabel);

                        String city = cursor.isNull(columnIndexOrThrow_city) ? null : cursor.getString(columnIndexOrThrow_city);
                        String paymentAccountUid = cursor.isNull(columnIndexOrThrow_paymentAccountUid) ? null : cursor.getString(columnIndexOrThrow_paymentAccountUid);
                        String alternateName = cursor.isNull(columnIndexOrThrow_alternateName) ? null : cursor.getString(columnIndexOrThrow_alternateName);
                        String duration = cursor.isNull(columnIndexOrThrow_duration) ? null : cursor.getString(columnIndexOrThrow_duration);
                        String reminderDelay = cursor.isNull(columnIndexOrThrow_reminderDelay) ? null : cursor.getString(columnIndexOrThrow_reminderDelay);
                        String label = cursor.isNull(columnIndexOrThrow_label) ? null : cursor.getString(columnIndexOrThrow_label);
                        String plate = cursor.isNull(columnIndexOrThrow_vehiclePlate) ? null : cursor.getString(columnIndexOrThrow_vehiclePlate);
                        String vehicleLabel = cursor.isNull(columnIndexOrThrow_vehicleLabel) ? null : cursor.getString(columnIndexOrThrow_vehicleLabel);
                        String vehicleCountry = cursor.isNull(columnIndexOrThrow_vehicleCountry) ? null : cursor.getString(columnIndexOrThrow_vehicleCountry);
                        int vehicleId = cursor.getInt(columnIndexOrThrow_vehicleId);
                        String vehicleCategory = cursor.isNull(columnIndexOrThrow_vehicleCategory) ? null : cursor.getString(columnIndexOrThrow_vehicleCategory);
                        Vehicle vehicle = new Vehicle(plate, vehicleLabel, vehicleCountry, vehicleId, vehicleCategory);
                        LocalBookmark item = new LocalBookmark(bookmarkId, login, type, userType, userLabel, vehicle, parkCode, posNumber, posLabel, city, paymentAccountUid, alternateName, duration, reminderDelay, label);
                        result.add(item);
                    }
                    return result;
                } finally {
                    cursor.close();
                    roomStmt.release();
                }
            }
        }, continuation);
    }

    /**
     * Runs the same query as getByLogin but returns LiveData. Room reruns the Callable whenever
     * the bookmark table changes, so observers get fresh lists without calling again.
     */
    @Override
    public LiveData<List<LocalBookmark>> getByLoginLiveData(String login) {
        String sql = "SELECT * FROM bookmark WHERE login LIKE ? ORDER BY id ASC";
        // Acquired once for the whole life of the LiveData, since each rerun reuses this query
        // object with the login bound here.
        RoomSQLiteQuery roomStmt = RoomSQLiteQuery.acquire(sql, 1);
        if (login == null) {
            roomStmt.bindNull(1);
        } else {
            roomStmt.bindString(1, login);
        }
        // The table array tells the invalidation tracker which writes trigger a rerun; false means
        // each rerun is not wrapped in a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[] {"bookmark"}, false, new Callable<List<LocalBookmark>>() {
            @Nullable
            @Override
            public List<LocalBookmark> call() throws Exception {
                Cursor cursor = DBUtil.query(database, roomStmt, false, null);
                try {
                    int columnIndexOrThrow_id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnIndexOrThrow_login = CursorUtil.getColumnIndexOrThrow(cursor, "login");
                    int columnIndexOrThrow_type = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int columnIndexOrThrow_userType = CursorUtil.getColumnIndexOrThrow(cursor, "userType");
                    int columnIndexOrThrow_userTypeLabel = CursorUtil.getColumnIndexOrThrow(cursor, "userTypeLabel");
                    int columnIndexOrThrow_parkCode = CursorUtil.getColumnIndexOrThrow(cursor, "parkCode");
                    int columnIndexOrThrow_posNumber = CursorUtil.getColumnIndexOrThrow(cursor, "posNumber");
                    int columnIndexOrThrow_posLabel = CursorUtil.getColumnIndexOrThrow(cursor, "posLabel");

                    int columnIndexOrThrow_city = CursorUtil.getColumnIndexOrThrow(cursor, "city");
                    int columnIndexOrThrow_paymentAccountUid = CursorUtil.getColumnIndexOrThrow(cursor, "paymentAccountUid");
                    int columnIndexOrThrow_alternateName = CursorUtil.getColumnIndexOrThrow(cursor, "alternateName");
                    int columnIndexOrThrow_duration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    int columnIndexOrThrow_reminderDelay = CursorUtil.getColumnIndexOrThrow(cursor, "reminderDelay");
                    int columnIndexOrThrow_label = CursorUtil.getColumnIndexOrThrow(cursor, "label");
                    int columnIndexOrThrow_vehiclePlate = CursorUtil.getColumnIndexOrThrow(cursor, "vehicleplate");
                    int columnIndexOrThrow_vehicleLabel = CursorUtil.getColumnIndexOrThrow(cursor, "vehiclelabel");
                    int columnIndexOrThrow_vehicleCountry = CursorUtil.getColumnIndexOrThrow(cursor, "vehiclecountry");
                    int columnIndexOrThrow_vehicleId = CursorUtil.getColumnIndexOrThrow(cursor, "vehicleid");
                    int columnIndexOrThrow_vehicleCategory = CursorUtil.getColumnIndexOrThrow(cursor, "vehiclecategory");
                    List<LocalBookmark> result = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int bookmarkId = cursor.getInt(columnIndexOrThrow_id);
                        String login = cursor.isNull(columnIndexOrThrow_login) ? null : cursor.getString(columnIndexOrThrow_login);
                        String type = cursor.isNull(columnIndexOrThrow_type) ? null : cursor.getString(columnIndexOrThrow_type);
                        String userType = cursor.isNull(columnIndexOrThrow_userType) ? null : cursor.getString(columnIndexOrThrow_userType);
                        String userLabel = cursor.isNull(columnIndexOrThrow_userTypeLabel) ? null : cursor.getString(columnIndexOrThrow_userTypeLabel);
                        String parkCode = cursor.isNull(columnIndexOrThrow_parkCode) ? null : cursor.getString(columnIndexOrThrow_parkCode);
                        String posNumber = cursor.isNull(columnIndexOrThrow_posNumber) ? null : cursor.getString(columnIndexOrThrow_posNumber);
                        String posLabel = cursor.isNull(columnIndexOrThrow_posLabel) ? null : cursor.getString(columnIndexOrThrow_posLabel);

                        String city = cursor.isNull(columnIndexOrThrow_city) ? null : cursor.getString(columnIndexOrThrow_city);
                        String paymentAccountUid = cursor.isNull(columnIndexOrThrow_paymentAccountUid) ? null : cursor.getString(columnIndexOrThrow_paymentAccountUid);
                        String alternateName = cursor.isNull(columnIndexOrThrow_alternateName) ? null : cursor.getString(columnIndexOrThrow_alternateName);
                        String duration = cursor.isNull(columnIndexOrThrow_duration) ? null : cursor.getString(columnIndexOrThrow_duration);
                        String reminderDelay = cursor.isNull(columnIndexOrThrow_reminderDelay) ? null : cursor.getString(columnIndexOrThrow_reminderDelay);
                        String label = cursor.isNull(columnIndexOrThrow_label) ? null : cursor.getString(columnIndexOrThrow_label);
                        String plate = cursor.isNull(columnIndexOrThrow_vehiclePlate) ? null : cursor.getString(columnIndexOrThrow_vehiclePlate);
                        String vehicleLabel = cursor.isNull(columnIndexOrThrow_vehicleLabel) ? null : cursor.getString(columnIndexOrThrow_vehicleLabel);
                        String vehicleCountry = cursor.isNull(columnIndexOrThrow_vehicleCountry) ? null : cursor.getString(columnIndexOrThrow_vehicleCountry);
                        int vehicleId = cursor.getInt(columnIndexOrThrow_vehicleId);
                        String vehicleCategory = cursor.isNull(columnIndexOrThrow_vehicleCategory) ? null : cursor.getString(columnIndexOrThrow_vehicleCategory);
                        Vehicle vehicle = new Vehicle(plate, vehicleLabel, vehicleCountry, vehicleId, vehicleCategory);
                        LocalBookmark item = new LocalBookmark(bookmarkId, login, type, userType, userLabel, vehicle, parkCode, posNumber, posLabel, city, paymentAccountUid, alternateName, duration, reminderDelay, label);
                        result.add(item);
                    }
                    return result;
                } finally {
                    // Only the cursor is closed after each run; the query object must stay usable
                    // for later reruns.
                    cursor.close();
                }
            }

            // Returns the query object to the pool only when the Callable itself is garbage
            // collected, because until then the LiveData may run the query again.
            @Override
            protected final void finalize() {
                roomStmt.release();
            }
        });
    }

    /**
     * Inserts one bookmark inside its own transaction on Room's transaction dispatcher; what
     * happens when an id already exists is decided by the insertion adapter, not here.
     */
    @Override
    public Object insert(LocalBookmark bookmark, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @NonNull
            @Override
            public Unit call() throws Exception {
                // The transaction is begun inside the Callable so that it runs on the thread Room
                // chose for the write.
                database.beginTransaction();
                try {
                    bookmarkInsertionAdapter.insert(bookmark);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Writes the whole list in one transaction. If any row fails, the exception skips
     * setTransactionSuccessful and none of the list is kept; an empty list commits an empty
     * transaction.
     */
    @Override
    public Object insertAll(List<LocalBookmark> bookmarks, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @NonNull
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    bookmarkInsertionAdapter.insert(bookmarks);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Runs the superclass's refresh inside withTransaction, so all the database calls it makes
     * commit together, or roll back together if any of them throws.
     */
    @Override
    public Object refresh(List<LocalBookmark> list, Continuation<? super Unit> continuation) {
        // BookmarkDao_Impl.super picks the inherited implementation rather than this override,
        // which would otherwise call itself without end; the lambda passes on the continuation
        // that withTransaction supplies.
        Function1<Continuation<? super Unit>, Object> function = innerContinuation -> BookmarkDao_Impl.super.refresh(list, innerContinuation);
        return RoomDatabaseKt.withTransaction(this.database, function, continuation);
    }
}

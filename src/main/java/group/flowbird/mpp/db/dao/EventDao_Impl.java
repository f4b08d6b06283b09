/*
 * Implements the event data-access operations on one RoomDatabase, handing row binding to the
 * insert, delete and update adapters and to the three delete statements built in the constructor.
 * Each write method returns a Completable whose callable runs only when subscribed, and runs again
 * on every subscription. Each callable wraps its work in a transaction, so a thrown error skips
 * setTransactionSuccessful and endTransaction rolls the change back. The statement-based deletes
 * acquire their shared statement first and release it in an outer finally, so it is handed back
 * even when the transaction fails. Reads go through a paging factory that builds a fresh
 * limit/offset data source over a newest-first query each time it is asked.
 */
package group.flowbird.mpp.db.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import group.flowbird.mpp.model.pojo.events.Event;

import io.reactivex.Completable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class EventDao_Impl implements EventDao {
    private final RoomDatabase __db;

    /**
     * The insert adapter replaces a conflicting row rather than failing, while the delete and
     * update adapters both match rows by time_stamp, not by id.
     */
    private final EntityInsertionAdapter<Event> __insertionAdapterOfEvent;
    private final EntityDeletionOrUpdateAdapter<Event> __deletionAdapterOfEvent;
    private final EntityDeletionOrUpdateAdapter<Event> __updateAdapterOfEvent;

    /**
     * Each call acquires one of these shared statements and must release it after use so later
     * calls can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;
    private final SharedSQLiteStatement __preparedStmtOfDeleteOldest;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public EventDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEvent = new EventInsertAdapter(__db);
        this.__deletionAdapterOfEvent = new EventDeleteAdapter(__db);
        this.__updateAdapterOfEvent = new EventUpdateAdapter(__db);
        this.__preparedStmtOfDeleteById = new DeleteEventByIdStatement(__db);
        this.__preparedStmtOfDeleteOldest = new DeleteOldestEventStatement(__db);
        this.__preparedStmtOfDeleteAll = new DeleteAllEventsStatement(__db);
    }

    /**
     * Empty because every Event column maps to a plain SQLite type without a converter.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.<Class<?>>emptyList();
    }

    @Override
    public Completable insert(final Event event) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            @Nullable
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfEvent.insert(event);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable insertAll(final Event... events) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            @Nullable
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    // All events go through one transaction, so a failure on any element rolls
                    // back those inserted before it; an empty array commits nothing.
                    __insertionAdapterOfEvent.insert(events);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable delete(final Event event) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            @Nullable
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    // Matches by the event's time stamp, so any other stored event with the same
                    // time stamp is deleted too, and an event with a null time stamp deletes
                    // nothing.
                    __deletionAdapterOfEvent.handle(event);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable update(final Event event) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            @Nullable
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    __updateAdapterOfEvent.handle(event);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable delete(final int id) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            @Nullable
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
                int _argIndex = 1;
                // The single placeholder is index 1 and is bound before the transaction opens;
                // LIKE compares the number as text with no wildcards, so 42 matches an id of 42
                // but not 142.
                _stmt.bindLong(_argIndex, id);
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
                    __preparedStmtOfDeleteById.release(_stmt);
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
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldest.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        // With six stored events one row is removed, leaving five; if two rows
                        // share the smallest time stamp, both are removed, leaving four.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return null;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteOldest.release(_stmt);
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
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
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
                    __preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        });
    }

    @Override
    public DataSource.Factory<Integer, Event> getAllQueries() {
        // Newest first; the data source wraps this query with its own LIMIT and OFFSET for each
        // page it loads.
        final String _sql = "SELECT * FROM event ORDER BY time_stamp DESC ";
        // Acquired once with zero arguments and shared by every data source this factory creates.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new DataSource.Factory<Integer, Event>() {
            @Override
            @NonNull
            public DataSource<Integer, Event> create() {
                // Watches the event table, so any write to it invalidates the current source and
                // the pager asks create() for a new one.
                return new EventPagingDataSource(__db, _statement, "event");
            }
        };
    }
}

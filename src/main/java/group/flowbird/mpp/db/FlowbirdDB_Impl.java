/*
 * One table list, SCHEMA, drives dropping, validating, invalidation tracking and clearing, while
 * createAllTables spells out the same tables as SQL, so a column change has to be made in both or
 * onValidateSchema reports a mismatch. RoomOpenHelper calls the delegate built in
 * createOpenHelper: createAllTables for a new file, dropAllTables on a destructive migration,
 * onValidateSchema to check the file, and onOpen for each opened database. The DAO getters share
 * one lock, this, and each builds its implementation once. clearAllTables empties the tables in
 * one transaction and then checkpoints and vacuums the file.
 */
package group.flowbird.mpp.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import group.flowbird.mpp.db.dao.BookmarkDao;
import group.flowbird.mpp.db.dao.BookmarkDao_Impl;
import group.flowbird.mpp.db.dao.EventDao;
import group.flowbird.mpp.db.dao.EventDao_Impl;
import group.flowbird.mpp.db.dao.PaymentMethodsDao;
import group.flowbird.mpp.db.dao.PaymentMethodsDao_Impl;
import group.flowbird.mpp.db.dao.VehicleDao;
import group.flowbird.mpp.db.dao.VehicleDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of FlowbirdDB: the open helper that creates and checks the tables, the
 * invalidation tracker over them, and one DAO instance of each kind, made on first use.
 */
public final class FlowbirdDB_Impl extends FlowbirdDB {
  /**
   * Written into room_master_table by createAllTables and passed to RoomOpenHelper as both the
   * identity and the legacy hash, so each opened file is compared against this value.
   */
  private static final String IDENTITY_HASH = "6c1f0b9e3d7a4a2f8e5b1c0d9a7f3e21";

  /** Table, then for each column: name, affinity, NOT NULL ("1"), position in the primary key. */
  private static final String[][] SCHEMA = {
      {"vehicle", "order", "INTEGER", "0", "1", "id", "INTEGER", "1", "0", "label", "TEXT", "0", "0",
          "plate", "TEXT", "1", "0", "countryPlate", "TEXT", "1", "0", "regionPlate", "TEXT", "0", "0",
          "category", "TEXT", "0", "0", "isDefault", "INTEGER", "1", "0", "isFavorite", "INTEGER", "1", "0",
          "isExternalTicketNotification", "INTEGER", "1", "0", "isFleetVehicle", "INTEGER", "0", "0",
          "isLPREnabled", "INTEGER", "1", "0"},
      {"bookmark", "id", "INTEGER", "1", "1", "login", "TEXT", "0", "0", "type", "TEXT", "0", "0",
          "userType", "TEXT", "0", "0", "userTypeLabel", "TEXT", "0", "0", "parkCode", "TEXT", "0", "0",
          "posNumber", "TEXT", "0", "0", "posLabel", "TEXT", "0", "0", "city", "TEXT", "0", "0",
          "paymentAccountUid", "TEXT", "0", "0", "alternateName", "TEXT", "0", "0", "duration", "TEXT", "0", "0",
          "reminderDelay", "TEXT", "0", "0", "label", "TEXT", "0", "0", "vehicleplate", "TEXT", "0", "0",
          "vehiclelabel", "TEXT", "0", "0", "vehiclecountry", "TEXT", "0", "0", "vehicleid", "INTEGER", "0", "0",
          "vehiclecategory", "TEXT", "0", "0"},
      {"event", "time_stamp", "INTEGER", "0", "0", "id", "INTEGER", "1", "1", "name", "TEXT", "0", "0",
          "type", "TEXT", "0", "0", "start_time", "TEXT", "0", "0", "end_time", "TEXT", "0", "0",
          "timezone", "TEXT", "0", "0", "venue_id", "INTEGER", "0", "0", "venue_name", "TEXT", "0", "0",
          "venue_address", "TEXT", "0", "0", "venue_city", "TEXT", "0", "0", "venue_state", "TEXT", "0", "0",
          "venue_postalCode", "TEXT", "0", "0", "venue_latitude", "REAL", "0", "0",
          "venue_longitude", "REAL", "0", "0"},
      {"history_searches", "time_stamp", "INTEGER", "1", "1", "query_search", "TEXT", "0", "0"},
      {"paymentMethods", "uid", "TEXT", "1", "1", "json", "TEXT", "1", "0"},
      {"deliveryMethods", "paymentMethodUid", "TEXT", "1", "1", "method", "TEXT", "1", "2",
          "fee", "TEXT", "0", "0", "text", "TEXT", "0", "0", "currency", "TEXT", "0", "0"},
  };

  /**
   * Each DAO field starts null and is set once under the lock in its getter; volatile lets the
   * unlocked first read in the getter see a fully built instance.
   */
  private volatile VehicleDao _vehicleDao;

  private volatile BookmarkDao _bookmarkDao;

  private volatile EventDao _eventDao;

  private volatile ReservationDao _reservationDao;

  private volatile PaymentMethodsDao _paymentMethodsDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate receives VERSION and the callbacks below; RoomOpenHelper decides from the state
    // of the file which of them run.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(VERSION) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Each CREATE statement has to match its SCHEMA row column by column, in type, NOT NULL
        // and key position, because onValidateSchema compares the file with SCHEMA. IF NOT EXISTS
        // leaves an existing table untouched.
        db.execSQL("CREATE TABLE IF NOT EXISTS `vehicle` (`order` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER NOT NULL, `label` TEXT, `plate` TEXT NOT NULL, `countryPlate` TEXT NOT NULL, `regionPlate` TEXT, `category` TEXT, `isDefault` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `isExternalTicketNotification` INTEGER NOT NULL, `isFleetVehicle` INTEGER, `isLPREnabled` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`id` INTEGER NOT NULL, `login` TEXT, `type` TEXT, `userType` TEXT, `userTypeLabel` TEXT, `parkCode` TEXT, `posNumber` TEXT, `posLabel` TEXT, `city` TEXT, `paymentAccountUid` TEXT, `alternateName` TEXT, `duration` TEXT, `reminderDelay` TEXT, `label` TEXT, `vehicleplate` TEXT, `vehiclelabel` TEXT, `vehiclecountry` TEXT, `vehicleid` INTEGER, `vehiclecategory` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `event` (`time_stamp` INTEGER, `id` INTEGER NOT NULL, `name` TEXT, `type` TEXT, `start_time` TEXT, `end_time` TEXT, `timezone` TEXT, `venue_id` INTEGER, `venue_name` TEXT, `venue_address` TEXT, `venue_city` TEXT, `venue_state` TEXT, `venue_postalCode` TEXT, `venue_latitude` REAL, `venue_longitude` REAL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `history_searches` (`time_stamp` INTEGER NOT NULL, `query_search` TEXT, PRIMARY KEY(`time_stamp`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `paymentMethods` (`uid` TEXT NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        // The composite key (paymentMethodUid, method) lets one payment method hold several
        // delivery methods, but each method only once.
        db.execSQL("CREATE TABLE IF NOT EXISTS `deliveryMethods` (`paymentMethodUid` TEXT NOT NULL, `method` TEXT NOT NULL, `fee` TEXT, `text` TEXT, `currency` TEXT, PRIMARY KEY(`paymentMethodUid`, `method`), FOREIGN KEY(`paymentMethodUid`) REFERENCES `paymentMethods`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops each table named in SCHEMA, in that order, then lets every registered callback
        // react. IF EXISTS keeps the drop from failing on a table that was never made.
        for (String[] table : SCHEMA) {
          db.execSQL("DROP TABLE IF EXISTS `" + table[0] + "`");
        }
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs after createAllTables, so callbacks see the tables already in place.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set before anything else runs, so later calls through this RoomDatabase
        // reach this connection.
        mDatabase = db;
        // deliveryMethods rows follow their payment method through the foreign key.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the tracker on this database so that writes to the SCHEMA tables can reach
        // observers.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes Room's FTS sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Checks the tables one at a time and stops at the first one whose columns or foreign keys
        // differ from what SCHEMA and the code below expect.
        for (String[] table : SCHEMA) {
          final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>();
          // After the table name at index 0, each column takes four entries. For the vehicle row,
          // i = 1 reads "order", "INTEGER", "0", "1", which is a nullable INTEGER at key position
          // 1, and i = 5 moves on to "id". A row whose length is not 1 plus a multiple of 4 throws
          // ArrayIndexOutOfBoundsException.
          for (int i = 1; i < table.length; i += 4) {
            // "1" means NOT NULL. The fourth entry is the 1-based position in the primary key, or
            // 0 for a non-key column; for example, deliveryMethods has paymentMethodUid at 1 and
            // method at 2. No default values are expected.
            _columns.put(table[i], new TableInfo.Column(table[i], table[i + 1], "1".equals(table[i + 2]),
                Integer.parseInt(table[i + 3]), null, TableInfo.CREATED_FROM_ENTITY));
          }
          final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>();
          // Only deliveryMethods expects a foreign key to paymentMethods.uid, with ON DELETE
          // CASCADE and ON UPDATE NO ACTION as in its CREATE statement; every other table must
          // have none, and no table may have indices.
          if ("deliveryMethods".equals(table[0])) {
            _foreignKeys.add(new TableInfo.ForeignKey("paymentMethods", "CASCADE", "NO ACTION",
                Arrays.asList("paymentMethodUid"), Arrays.asList("uid")));
          }
          final TableInfo _info = new TableInfo(table[0], _columns, _foreignKeys, new HashSet<TableInfo.Index>());
          final TableInfo _existing = TableInfo.read(db, table[0]);
          // The message names the table and prints the expected and the found description side by
          // side.
          if (!_info.equals(_existing)) {
            return new RoomOpenHelper.ValidationResult(false, table[0] + "(" + table[0] + ").\n"
                + " Expected:\n" + _info + "\n"
                + " Found:\n" + _existing);
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The helper comes from the factory in config, so whoever builds the database chooses the
    // SQLite implementation behind it.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracked table names are copied from SCHEMA in order. There are no shadow tables or
    // views, so both maps stay empty.
    final String[] _tables = new String[SCHEMA.length];
    for (int i = 0; i < SCHEMA.length; i++) {
      _tables[i] = SCHEMA[i][0];
    }
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, _tables);
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed;
    // FlowbirdDBRepository.clearUserRelatedDB calls this from Dispatchers.IO.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Foreign key checks wait until commit, so the DELETE order in SCHEMA cannot trip the
      // deliveryMethods constraint partway through.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Only rows go. The tables and the hash row stay, and since DELETE does not reset
      // sqlite_sequence, new vehicle order values continue after the cleared ones.
      for (String[] table : SCHEMA) {
        _db.execSQL("DELETE FROM `" + table[0] + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction has ended and moves the WAL contents into the main file before
      // VACUUM; the cursor is closed at once because only the checkpoint matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while the caller still holds an
      // outer one; otherwise it rebuilds the file without the freed pages.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO class maps to the converter classes its implementation reports; for
    // PaymentMethodsDao that is PaymentMethodConverters.
    _typeConvertersMap.put(VehicleDao.class, VehicleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BookmarkDao.class, BookmarkDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EventDao.class, EventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReservationDao.class, ReservationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PaymentMethodsDao.class, PaymentMethodsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so this method and getAutoMigrations return new empty
    // collections.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public VehicleDao vehicleDao() {
    // Double-checked locking: the unlocked read returns an existing DAO, and the second check
    // under the lock stops two threads that both saw null from building two. The other four
    // getters follow the same pattern.
    if (_vehicleDao != null) {
      return _vehicleDao;
    } else {
      synchronized(this) {
        if(_vehicleDao == null) {
          _vehicleDao = new VehicleDao_Impl(this);
        }
        return _vehicleDao;
      }
    }
  }

  @Override
  public BookmarkDao bookmarkDao() {
    if (_bookmarkDao != null) {
      return _bookmarkDao;
    } else {
      synchronized(this) {
        if(_bookmarkDao == null) {
          _bookmarkDao = new BookmarkDao_Impl(this);
        }
        return _bookmarkDao;
      }
    }
  }

  @Override
  public EventDao eventDao() {
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = new EventDao_Impl(this);
        }
        return _eventDao;
      }
    }
  }

  @Override
  public ReservationDao reservationDao() {
    if (_reservationDao != null) {
      return _reservationDao;
    } else {
      synchronized(this) {
        if(_reservationDao == null) {
          _reservationDao = new ReservationDao_Impl(this);
        }
        return _reservationDao;
      }
    }
  }

  @Override
  public PaymentMethodsDao paymentMethodsDao() {
    if (_paymentMethodsDao != null) {
      return _paymentMethodsDao;
    } else {
      synchronized(this) {
        if(_paymentMethodsDao == null) {
          _paymentMethodsDao = new PaymentMethodsDao_Impl(this);
        }
        return _paymentMethodsDao;
      }
    }
  }
}

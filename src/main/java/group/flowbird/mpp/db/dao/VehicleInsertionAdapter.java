/*
 * Turns a LocalVehicle into the twelve bound arguments of an INSERT OR REPLACE into the vehicle
 * table, for Room's insertion adapter. Room gets the SQL from createQuery, then calls bind once
 * per entity before running it, so every position in bind must match the column list in the SQL.
 * When a new row clashes on a key or unique constraint, SQLite deletes the old row and inserts the
 * new one.
 */
package group.flowbird.mpp.db.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import group.flowbird.mpp.model.pojo.vehicle.LocalVehicle;

final class VehicleInsertionAdapter extends EntityInsertionAdapter<LocalVehicle> {
  VehicleInsertionAdapter(RoomDatabase __db) {
    super(__db);
  }

  @Override
  @NonNull
  protected String createQuery() {
    return "INSERT OR REPLACE INTO `vehicle` (`order`,`id`,`label`,`plate`,`countryPlate`,`regionPlate`,`category`,`isDefault`,`isFavorite`,`isExternalTicketNotification`,`isFleetVehicle`,`isLPREnabled`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  protected void bind(@NonNull final SupportSQLiteStatement stmt,
      @NonNull final LocalVehicle entity) {
    // Nullable fields bind SQL NULL, not a default; since order is an Integer, a null order is
    // stored as NULL.
    if (entity.getOrder() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, entity.getOrder());
    }
    // id is a primitive, so it is always bound as a number.
    stmt.bindLong(2, entity.getId());
    if (entity.getLabel() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, entity.getLabel());
    }
    if (entity.getPlate() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, entity.getPlate());
    }
    if (entity.getCountryPlate() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, entity.getCountryPlate());
    }
    if (entity.getRegionPlate() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, entity.getRegionPlate());
    }
    if (entity.getCategory() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, entity.getCategory());
    }
    final int _tmp;
    // Non-null flags are stored as 1 or 0, the values the DAO's readers turn back into booleans
    // with a non-zero test.
    _tmp = entity.isDefault() ? 1 : 0;
    stmt.bindLong(8, _tmp);
    final int _tmp_1;
    _tmp_1 = entity.isFavorite() ? 1 : 0;
    stmt.bindLong(9, _tmp_1);
    final int _tmp_2;
    _tmp_2 = entity.isExternalTicketNotification() ? 1 : 0;
    stmt.bindLong(10, _tmp_2);
    final Integer _tmp_3;
    // isFleetVehicle keeps three states: null is stored as NULL, false as 0 and true as 1.
    if (entity.isFleetVehicle() == null) {
      _tmp_3 = null;
    } else {
      _tmp_3 = entity.isFleetVehicle() ? 1 : 0;
    }
    if (_tmp_3 == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindLong(11, _tmp_3);
    }
    final int _tmp_4;
    _tmp_4 = entity.isLPREnabled() ? 1 : 0;
    stmt.bindLong(12, _tmp_4);
  }
}

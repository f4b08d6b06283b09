/*
 * Turns a LocalVehicle into the thirteen arguments of an UPDATE OR ABORT on the vehicle table, for
 * Room's update adapter. Positions 1 to 12 set every column in the same order the insertion
 * adapter uses. Position 13 is the WHERE key and holds the entity's order again, so the row is
 * found by the order the entity has now: an entity whose order changed from 3 to 5 updates the row
 * with order 5, not the one with 3. On a constraint violation, ABORT stops this statement and
 * undoes its change.
 */
package group.flowbird.mpp.db.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import group.flowbird.mpp.model.pojo.vehicle.LocalVehicle;

final class VehicleUpdateAdapter extends EntityDeletionOrUpdateAdapter<LocalVehicle> {
  VehicleUpdateAdapter(RoomDatabase __db) {
    super(__db);
  }

  @Override
  @NonNull
  protected String createQuery() {
    return "UPDATE OR ABORT `vehicle` SET `order` = ?,`id` = ?,`label` = ?,`plate` = ?,`countryPlate` = ?,`regionPlate` = ?,`category` = ?,`isDefault` = ?,`isFavorite` = ?,`isExternalTicketNotification` = ?,`isFleetVehicle` = ?,`isLPREnabled` = ? WHERE `order` = ?";
  }

  @Override
  protected void bind(@NonNull final SupportSQLiteStatement stmt,
      @NonNull final LocalVehicle entity) {
    if (entity.getOrder() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, entity.getOrder());
    }
    // id sits in the SET list like any other column, so an update can change a row's id too.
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
    _tmp = entity.isDefault() ? 1 : 0;
    stmt.bindLong(8, _tmp);
    final int _tmp_1;
    _tmp_1 = entity.isFavorite() ? 1 : 0;
    stmt.bindLong(9, _tmp_1);
    final int _tmp_2;
    _tmp_2 = entity.isExternalTicketNotification() ? 1 : 0;
    stmt.bindLong(10, _tmp_2);
    final Integer _tmp_3;
    if (entity.isFleetVehicle() == null) {
      _tmp_3 = null;
    } else {
      // Same three-state mapping as the insertion adapter: null is stored as NULL, false as 0,
      // true as 1.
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
    // A null order binds NULL here, and a comparison with NULL is never true in SQL, so the
    // statement changes no row.
    if (entity.getOrder() == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindLong(13, entity.getOrder());
    }
  }
}

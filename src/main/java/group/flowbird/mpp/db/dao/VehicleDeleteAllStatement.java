/*
 * Supplies the shared, reusable statement that deletes every row of the vehicle table, which
 * deleteAll acquires, runs and releases.
 */
package group.flowbird.mpp.db.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class VehicleDeleteAllStatement extends SharedSQLiteStatement {
  VehicleDeleteAllStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  @NonNull
  public String createQuery() {
    final String _query = "DELETE FROM vehicle";
    return _query;
  }
}

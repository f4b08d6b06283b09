/*
 * Supplies the shared statement that deletes the vehicle rows whose id equals its one bound
 * argument; deleteByIdInternal binds and runs it.
 */
package group.flowbird.mpp.db.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class VehicleDeleteByIdStatement extends SharedSQLiteStatement {
  VehicleDeleteByIdStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  @NonNull
  public String createQuery() {
    final String _query = "DELETE FROM vehicle WHERE id = ?";
    return _query;
  }
}

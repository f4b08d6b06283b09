package group.flowbird.mpp.db.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Marks one vehicle, chosen by id, as favorite. It never clears the flag on any other row.
 */
final class VehicleSetFavoriteStatement extends SharedSQLiteStatement {
  VehicleSetFavoriteStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  @NonNull
  public String createQuery() {
    final String _query = "UPDATE vehicle SET isFavorite = 1 WHERE id = ?";
    return _query;
  }
}

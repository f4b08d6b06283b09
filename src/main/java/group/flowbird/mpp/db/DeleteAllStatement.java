/*
 * Supplies the statement that empties history_searches. As a SharedSQLiteStatement it is compiled
 * once and reused through acquire and release by the DAO's deleteAll.
 */
package group.flowbird.mpp.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteAllStatement extends SharedSQLiteStatement {
  public DeleteAllStatement(RoomDatabase database) {
    super(database);
  }

  @NonNull
  @Override
  public String createQuery() {
    final String _query = "DELETE FROM history_searches";
    return _query;
  }
}

/*
 * Supplies the statement that deletes every history row whose query_search matches the bound LIKE
 * pattern. Any % or _ in the argument acts as a wildcard, and a NULL argument matches no row.
 */
package group.flowbird.mpp.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteByQueryStatement extends SharedSQLiteStatement {
  public DeleteByQueryStatement(RoomDatabase database) {
    super(database);
  }

  @NonNull
  @Override
  public String createQuery() {
    final String _query = "DELETE FROM history_searches WHERE query_search LIKE ?";
    return _query;
  }
}

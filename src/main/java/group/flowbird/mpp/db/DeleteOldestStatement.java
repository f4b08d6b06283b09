/*
 * Deletes the rows holding the smallest time_stamp, but only while the table has more than five
 * rows. For example, 6 rows become 5, while 5 rows are left alone. If several rows share that
 * minimum, all of them go.
 */
package group.flowbird.mpp.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteOldestStatement extends SharedSQLiteStatement {
  public DeleteOldestStatement(RoomDatabase database) {
    super(database);
  }

  @NonNull
  @Override
  public String createQuery() {
    final String _query = "DELETE FROM history_searches WHERE time_stamp = (SELECT MIN(time_stamp) FROM history_searches) AND (SELECT count(*) FROM history_searches) > 5";
    return _query;
  }
}

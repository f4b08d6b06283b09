/*
 * Writes a history entry as a time_stamp and query_search pair. Because of OR REPLACE, a row that
 * clashes with an existing row on a unique key replaces that row instead of making the insert
 * fail. The DAO reuses this adapter for both single and batch inserts.
 */
package group.flowbird.mpp.db;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import group.flowbird.mpp.db.entities.HistorySearches;

final class HistorySearchesInsertionAdapter extends EntityInsertionAdapter<HistorySearches> {
  public HistorySearchesInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  @NonNull
  protected String createQuery() {
    return "INSERT OR REPLACE INTO `history_searches` (`time_stamp`,`query_search`) VALUES (?,?)";
  }

  @Override
  protected void bind(@NonNull SupportSQLiteStatement stmt, @NonNull HistorySearches entity) {
    stmt.bindLong(1, entity.getTimeStampInMillis());
    // A null query is bound as SQL NULL, so the stored column is NULL rather than the call
    // failing.
    if (entity.getQuery() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, entity.getQuery());
    }
  }
}

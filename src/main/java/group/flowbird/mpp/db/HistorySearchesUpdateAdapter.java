/*
 * Rewrites the row whose time_stamp equals the entity's own. The same timestamp is bound to both
 * the SET and the WHERE parts, so in effect only query_search can change. With OR ABORT, a
 * constraint conflict aborts this statement with an error.
 */
package group.flowbird.mpp.db;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import group.flowbird.mpp.db.entities.HistorySearches;

final class HistorySearchesUpdateAdapter extends EntityDeletionOrUpdateAdapter<HistorySearches> {
  public HistorySearchesUpdateAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  @NonNull
  protected String createQuery() {
    return "UPDATE OR ABORT `history_searches` SET `time_stamp` = ?,`query_search` = ? WHERE `time_stamp` = ?";
  }

  @Override
  protected void bind(@NonNull SupportSQLiteStatement stmt, @NonNull HistorySearches entity) {
    stmt.bindLong(1, entity.getTimeStampInMillis());
    if (entity.getQuery() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, entity.getQuery());
    }
    // Parameter 3 feeds the WHERE clause and reuses the entity's timestamp. An entity whose
    // timestamp matches no row therefore updates zero rows without raising an error.
    stmt.bindLong(3, entity.getTimeStampInMillis());
  }
}

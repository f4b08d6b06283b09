/*
 * Deletes a history entry by its time_stamp alone, so the query text of the entity passed in plays
 * no part in which row is removed. bind fills the single placeholder with getTimeStampInMillis,
 * and the DAO runs this through handle inside a transaction.
 */
package group.flowbird.mpp.db;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import group.flowbird.mpp.db.entities.HistorySearches;

final class HistorySearchesDeletionAdapter extends EntityDeletionOrUpdateAdapter<HistorySearches> {
  public HistorySearchesDeletionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  @NonNull
  protected String createQuery() {
    return "DELETE FROM `history_searches` WHERE `time_stamp` = ?";
  }

  @Override
  protected void bind(@NonNull SupportSQLiteStatement stmt, @NonNull HistorySearches entity) {
    stmt.bindLong(1, entity.getTimeStampInMillis());
  }
}

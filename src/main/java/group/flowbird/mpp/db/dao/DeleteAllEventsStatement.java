/*
 * Holds a reusable, argument-free statement that deletes every row from the event table; on an
 * empty table it changes nothing.
 */
package group.flowbird.mpp.db.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteAllEventsStatement extends SharedSQLiteStatement {
    @NonNull
    public String createQuery() {
        String query = "DELETE FROM event";
        return query;
    }

    public DeleteAllEventsStatement(RoomDatabase database) {
        super(database);
    }
}

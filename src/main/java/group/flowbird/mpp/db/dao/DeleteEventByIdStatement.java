/*
 * Holds a reusable statement deleting event rows whose id matches one argument, which the caller
 * binds at index 1 before running it.
 */
package group.flowbird.mpp.db.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteEventByIdStatement extends SharedSQLiteStatement {
    @NonNull
    public String createQuery() {
        String query = "DELETE FROM event WHERE id LIKE ?";
        return query;
    }

    public DeleteEventByIdStatement(RoomDatabase database) {
        super(database);
    }
}

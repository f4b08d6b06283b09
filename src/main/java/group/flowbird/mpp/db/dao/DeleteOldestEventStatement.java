package group.flowbird.mpp.db.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Every row that shares the minimum time_stamp is removed. For example, six rows with the two
 * oldest tied leaves four, not five.
 */
final class DeleteOldestEventStatement extends SharedSQLiteStatement {
    @NonNull
    public String createQuery() {
        // Removes the oldest event only while more than five are stored.
        String query = "DELETE FROM event WHERE time_stamp = (SELECT MIN(time_stamp) FROM event) AND (SELECT count(*) FROM event) > 5";
        return query;
    }

    public DeleteOldestEventStatement(RoomDatabase database) {
        super(database);
    }
}

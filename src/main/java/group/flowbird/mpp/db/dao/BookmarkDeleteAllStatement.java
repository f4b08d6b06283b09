/*
 * Supplies the reusable statement that deletes every row of the bookmark table, acquired and
 * released by its caller around each run.
 */
package group.flowbird.mpp.db.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class BookmarkDeleteAllStatement extends SharedSQLiteStatement {

    public BookmarkDeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @NonNull
    @Override
    public final String createQuery() {
        return "DELETE FROM bookmark";
    }
}

/*
 * Supplies the reusable delete statement for bookmark rows whose id matches its single parameter,
 * which the caller binds before executing.
 */
package group.flowbird.mpp.db.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class BookmarkDeleteByIdStatement extends SharedSQLiteStatement {

    public BookmarkDeleteByIdStatement(RoomDatabase database) {
        super(database);
    }

    @NonNull
    @Override
    public final String createQuery() {
        return "DELETE FROM bookmark WHERE id LIKE ?";
    }
}

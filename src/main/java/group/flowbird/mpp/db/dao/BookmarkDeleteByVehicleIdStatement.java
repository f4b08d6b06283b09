/*
 * Supplies the reusable delete statement for bookmark rows whose vehicleid matches its single
 * parameter, so one run can remove several bookmarks sharing a vehicle.
 */
package group.flowbird.mpp.db.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class BookmarkDeleteByVehicleIdStatement extends SharedSQLiteStatement {

    public BookmarkDeleteByVehicleIdStatement(RoomDatabase database) {
        super(database);
    }

    @NonNull
    @Override
    public final String createQuery() {
        return "DELETE FROM bookmark WHERE vehicleid LIKE ?";
    }
}

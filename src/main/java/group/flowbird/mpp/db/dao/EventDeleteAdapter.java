/*
 * Deletes the event row matched by its time stamp, which it binds as the only argument; a null
 * stamp binds NULL, which '= ?' never matches, so nothing is deleted.
 */
package group.flowbird.mpp.db.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import group.flowbird.mpp.model.pojo.events.Event;

final class EventDeleteAdapter extends EntityDeletionOrUpdateAdapter<Event> {
    @Override
    protected void bind(@NonNull SupportSQLiteStatement statement,
            @NonNull Event entity) {
        if (entity.getTimeStamp() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, entity.getTimeStamp());
        }
    }

    @Override
    @NonNull
    protected String createQuery() {
        return "DELETE FROM `event` WHERE `time_stamp` = ?";
    }

    public EventDeleteAdapter(RoomDatabase __db) {
        super(__db);
    }
}

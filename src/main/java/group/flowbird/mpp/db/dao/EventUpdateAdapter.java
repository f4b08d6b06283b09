/*
 * Overwrites every column of the event row whose time stamp equals the entity's, flattening the
 * embedded venue into the venue_* columns. bind fills the fifteen SET placeholders in column
 * order, then the sixteenth for the WHERE time stamp. Index 1 and index 16 always carry the same
 * value, so the update never moves a row to a new time stamp.
 */
package group.flowbird.mpp.db.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import group.flowbird.mpp.model.pojo.events.Event;
import group.flowbird.mpp.model.pojo.events.VenueWithinEvent;

final class EventUpdateAdapter extends EntityDeletionOrUpdateAdapter<Event> {
    @Override
    protected void bind(@NonNull SupportSQLiteStatement statement,
            @NonNull Event entity) {
        if (entity.getTimeStamp() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, entity.getTimeStamp());
        }
        // The id, and the venue id at index 8, are bound without null checks; every other object
        // field becomes SQL NULL when null.
        statement.bindLong(2, entity.getId());
        if (entity.getName() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getName());
        }
        if (entity.getType() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getType());
        }
        if (entity.getStartTime() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getStartTime());
        }
        if (entity.getEndTime() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.getEndTime());
        }
        if (entity.getTimezone() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.getTimezone());
        }
        // The venue must be non-null; indexes 8 to 15 hold its fields in the order createQuery
        // lists them.
        final VenueWithinEvent _tmpVenue = entity.getVenue();
        statement.bindLong(8, _tmpVenue.getId());
        if (_tmpVenue.getName() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, _tmpVenue.getName());
        }
        if (_tmpVenue.getAddress() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, _tmpVenue.getAddress());
        }
        if (_tmpVenue.getCity() == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, _tmpVenue.getCity());
        }
        if (_tmpVenue.getState() == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, _tmpVenue.getState());
        }
        if (_tmpVenue.getPostalCode() == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, _tmpVenue.getPostalCode());
        }
        if (_tmpVenue.getLatitude() == null) {
            statement.bindNull(14);
        } else {
            statement.bindDouble(14, _tmpVenue.getLatitude());
        }
        if (_tmpVenue.getLongitude() == null) {
            statement.bindNull(15);
        } else {
            statement.bindDouble(15, _tmpVenue.getLongitude());
        }
        // A null time stamp binds NULL here, which '= ?' never matches, so such an event updates
        // no row and raises no error.
        if (entity.getTimeStamp() == null) {
            statement.bindNull(16);
        } else {
            statement.bindLong(16, entity.getTimeStamp());
        }
    }

    @Override
    @NonNull
    protected String createQuery() {
        // OR ABORT: if the new values break a constraint on the table, the statement throws and
        // its changes are undone, and inside the DAO's transaction the whole update then rolls
        // back.
        return "UPDATE OR ABORT `event` SET `time_stamp` = ?,`id` = ?,`name` = ?,`type` = ?,`start_time` = ?,`end_time` = ?,`timezone` = ?,`venue_id` = ?,`venue_name` = ?,`venue_address` = ?,`venue_city` = ?,`venue_state` = ?,`venue_postalCode` = ?,`venue_latitude` = ?,`venue_longitude` = ? WHERE `time_stamp` = ?";
    }

    public EventUpdateAdapter(RoomDatabase __db) {
        super(__db);
    }
}

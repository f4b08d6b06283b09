/*
 * Loads pages of events by limit and offset and turns each page's cursor rows into Event objects,
 * each holding a VenueWithinEvent. The constructor passes false so the count and page queries are
 * not wrapped in a transaction. It passes true so the observer on the given tables is registered
 * at once, and a write to those tables invalidates this source. convertRows resolves every column
 * index by name first, then walks the cursor once, building each venue before the event that holds
 * it.
 */
package group.flowbird.mpp.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import group.flowbird.mpp.model.pojo.events.Event;
import group.flowbird.mpp.model.pojo.events.VenueWithinEvent;

import java.util.ArrayList;
import java.util.List;

final class EventPagingDataSource extends LimitOffsetDataSource<Event> {

    EventPagingDataSource(RoomDatabase db, RoomSQLiteQuery sqLiteQuery, String... inTables) {
        super(db, sqLiteQuery, false, true, inTables);
    }

    @Override
    @NonNull
    protected List<Event> convertRows(@NonNull Cursor cursor) {
        // Indices are looked up by name, so column order in the query does not matter, but a
        // missing column throws before any row is read.
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "time_stamp");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
        final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
        final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(cursor, "timezone");
        // venue_id and venue_name go into the _1 locals, kept apart from the event's own id and
        // name.
        final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "venue_id");
        final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(cursor, "venue_name");
        final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(cursor, "venue_address");
        final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(cursor, "venue_city");
        final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(cursor, "venue_state");
        final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(cursor, "venue_postalCode");
        final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "venue_latitude");
        final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "venue_longitude");
        // Sized to the page's row count, which LIMIT keeps to at most one page.
        final List<Event> _result = new ArrayList<Event>(cursor.getCount());
        // moveToNext starts from before the first row, so an empty page skips the loop and returns
        // an empty list.
        while(cursor.moveToNext()) {
            final Event _item;
            final Long _tmpTimeStamp;
            // Nullable columns are checked with isNull first, so SQL NULL stays null in the Long,
            // String and Double fields instead of becoming whatever the primitive getter returns
            // for it.
            if (cursor.isNull(_cursorIndexOfTimeStamp)) {
                _tmpTimeStamp = null;
            } else {
                _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
            }
            final int _tmpId;
            // Read with no null check, matching the insert and update adapters, which always bind
            // a value here.
            _tmpId = cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            if (cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
            } else {
                _tmpName = cursor.getString(_cursorIndexOfName);
            }
            final String _tmpType;
            if (cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
            } else {
                _tmpType = cursor.getString(_cursorIndexOfType);
            }
            final String _tmpStartTime;
            if (cursor.isNull(_cursorIndexOfStartTime)) {
                _tmpStartTime = null;
            } else {
                _tmpStartTime = cursor.getString(_cursorIndexOfStartTime);
            }
            final String _tmpEndTime;
            if (cursor.isNull(_cursorIndexOfEndTime)) {
                _tmpEndTime = null;
            } else {
                _tmpEndTime = cursor.getString(_cursorIndexOfEndTime);
            }
            final String _tmpTimezone;
            if (cursor.isNull(_cursorIndexOfTimezone)) {
                _tmpTimezone = null;
            } else {
                _tmpTimezone = cursor.getString(_cursorIndexOfTimezone);
            }
            final VenueWithinEvent _tmpVenue;
            final int _tmpId_1;
            // The venue id is read the same way, since both write adapters always bind it.
            _tmpId_1 = cursor.getInt(_cursorIndexOfId_1);
            final String _tmpName_1;
            if (cursor.isNull(_cursorIndexOfName_1)) {
                _tmpName_1 = null;
            } else {
                _tmpName_1 = cursor.getString(_cursorIndexOfName_1);
            }
            final String _tmpAddress;
            if (cursor.isNull(_cursorIndexOfAddress)) {
                _tmpAddress = null;
            } else {
                _tmpAddress = cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpCity;
            if (cursor.isNull(_cursorIndexOfCity)) {
                _tmpCity = null;
            } else {
                _tmpCity = cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpState;
            if (cursor.isNull(_cursorIndexOfState)) {
                _tmpState = null;
            } else {
                _tmpState = cursor.getString(_cursorIndexOfState);
            }
            final String _tmpPostalCode;
            if (cursor.isNull(_cursorIndexOfPostalCode)) {
                _tmpPostalCode = null;
            } else {
                _tmpPostalCode = cursor.getString(_cursorIndexOfPostalCode);
            }
            final Double _tmpLatitude;
            if (cursor.isNull(_cursorIndexOfLatitude)) {
                _tmpLatitude = null;
            } else {
                _tmpLatitude = cursor.getDouble(_cursorIndexOfLatitude);
            }
            final Double _tmpLongitude;
            if (cursor.isNull(_cursorIndexOfLongitude)) {
                _tmpLongitude = null;
            } else {
                _tmpLongitude = cursor.getDouble(_cursorIndexOfLongitude);
            }
            // The venue is built from the venue_* values and then passed as the Event's last
            // argument, so each row yields one event holding its own venue object.
            _tmpVenue = new VenueWithinEvent(_tmpId_1,_tmpName_1,_tmpAddress,_tmpCity,_tmpState,_tmpPostalCode,_tmpLatitude,_tmpLongitude);
            _item = new Event(_tmpTimeStamp,_tmpId,_tmpName,_tmpType,_tmpStartTime,_tmpEndTime,_tmpTimezone,_tmpVenue);
            _result.add(_item);
        }
        // Rows keep the query's order, which for the DAO's query is newest time stamp first.
        return _result;
    }
}

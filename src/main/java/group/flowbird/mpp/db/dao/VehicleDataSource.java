/*
 * Room paging source for the vehicle list. The Room base class runs the query one LIMIT/OFFSET
 * window at a time and hands that window's cursor to convertRows. convertRows maps the rows by
 * column name into LocalVehicle objects, in cursor order. Nothing is kept between calls. Column
 * positions are looked up again for every window, so the mapping works whatever column order the
 * SELECT yields, as long as each named column is present.
 */
package group.flowbird.mpp.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import group.flowbird.mpp.model.pojo.vehicle.LocalVehicle;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the vehicle query with LIMIT/OFFSET and turns each cursor window into LocalVehicle rows.
 */
final class VehicleDataSource extends LimitOffsetDataSource<LocalVehicle> {

  /**
   * inTables names the tables whose changes invalidate this source through the base class's table
   * observer. The two booleans go unchanged to the Room base constructor.
   */
  VehicleDataSource(RoomDatabase db, RoomSQLiteQuery sqLiteQuery, String... inTables) {
    super(db, sqLiteQuery, false, true, inTables);
  }

  @Override
  @NonNull
  protected List<LocalVehicle> convertRows(@NonNull Cursor cursor) {
    // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent. A query
    // lacking any of these twelve columns therefore fails on the first page instead of yielding
    // half-filled vehicles. "order" needs no backticks here because this is a name lookup, not
    // SQL.
    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(cursor, "order");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(cursor, "label");
    final int _cursorIndexOfPlate = CursorUtil.getColumnIndexOrThrow(cursor, "plate");
    final int _cursorIndexOfCountryPlate = CursorUtil.getColumnIndexOrThrow(cursor, "countryPlate");
    final int _cursorIndexOfRegionPlate = CursorUtil.getColumnIndexOrThrow(cursor, "regionPlate");
    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(cursor, "category");
    final int _cursorIndexOfDefault = CursorUtil.getColumnIndexOrThrow(cursor, "isDefault");
    final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
    final int _cursorIndexOfExternalTicketNotification = CursorUtil.getColumnIndexOrThrow(cursor, "isExternalTicketNotification");
    final int _cursorIndexOfFleetVehicle = CursorUtil.getColumnIndexOrThrow(cursor, "isFleetVehicle");
    final int _cursorIndexOfLPREnabled = CursorUtil.getColumnIndexOrThrow(cursor, "isLPREnabled");
    // Sized to the rows of this one window, since the base class passes a cursor over a single
    // page.
    final List<LocalVehicle> _result = new ArrayList<LocalVehicle>(cursor.getCount());
    while (cursor.moveToNext()) {
      // A NULL order stays null instead of being read as a number.
      final Integer _tmpOrder = cursor.isNull(_cursorIndexOfOrder) ? null : cursor.getInt(_cursorIndexOfOrder);
      final int _tmpId = cursor.getInt(_cursorIndexOfId);
      final String _tmpLabel = cursor.isNull(_cursorIndexOfLabel) ? null : cursor.getString(_cursorIndexOfLabel);
      final String _tmpPlate = cursor.isNull(_cursorIndexOfPlate) ? null : cursor.getString(_cursorIndexOfPlate);
      final String _tmpCountryPlate = cursor.isNull(_cursorIndexOfCountryPlate) ? null : cursor.getString(_cursorIndexOfCountryPlate);
      final String _tmpRegionPlate = cursor.isNull(_cursorIndexOfRegionPlate) ? null : cursor.getString(_cursorIndexOfRegionPlate);
      final String _tmpCategory = cursor.isNull(_cursorIndexOfCategory) ? null : cursor.getString(_cursorIndexOfCategory);
      // SQLite keeps booleans as integers, so any nonzero value reads as true.
      final boolean _tmpIsDefault = cursor.getInt(_cursorIndexOfDefault) != 0;
      final boolean _tmpIsFavorite = cursor.getInt(_cursorIndexOfFavorite) != 0;
      final boolean _tmpIsExternalTicketNotification = cursor.getInt(_cursorIndexOfExternalTicketNotification) != 0;
      // Unlike the other flags, isFleetVehicle keeps three states: NULL gives null, 0 gives false
      // and anything else gives true.
      final Boolean _tmpIsFleetVehicle = cursor.isNull(_cursorIndexOfFleetVehicle) ? null : cursor.getInt(_cursorIndexOfFleetVehicle) != 0;
      final boolean _tmpIsLPREnabled = cursor.getInt(_cursorIndexOfLPREnabled) != 0;
      // Arguments are positional, so they must follow LocalVehicle's constructor order, with order
      // first and id second. Swapping two String or two boolean arguments would still compile and
      // silently mix up fields.
      _result.add(new LocalVehicle(_tmpOrder,_tmpId,_tmpLabel,_tmpPlate,_tmpCountryPlate,_tmpRegionPlate,_tmpCategory,_tmpIsDefault,_tmpIsFavorite,_tmpIsExternalTicketNotification,_tmpIsFleetVehicle,_tmpIsLPREnabled));
    }
    return _result;
  }
}

/*
 * Supplies the SQL and the binding for inserting bookmarks: EntityInsertionAdapter compiles
 * createQuery and calls bind for each LocalBookmark before executing it. Indexes 1 to 14 take the
 * bookmark's own fields, and 15 to 19 take those of its Vehicle, stored flat in vehicle-prefixed
 * columns of the same row.
 */
package group.flowbird.mpp.db.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import group.flowbird.mpp.model.pojo.bookmarks.LocalBookmark;
import group.flowbird.mpp.model.pojo.bookmarks.Vehicle;

/**
 * Maps a LocalBookmark onto the INSERT OR REPLACE statement, with one bind index per column.
 */
final class BookmarkInsertionAdapter extends EntityInsertionAdapter<LocalBookmark> {

    /**
     * The database is used to compile the insert statement and to reuse it.
     */
    public BookmarkInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    /**
     * Every index from 1 to 19 is bound on every path, so a statement reused for the next entity
     * never keeps a value from the previous one.
     */
    @Override
    protected final void bind(@NonNull SupportSQLiteStatement statement, @NonNull LocalBookmark entity) {
        // The id is always bound, so a row with an equal id is replaced rather than given a new
        // id.
        statement.bindLong(1, entity.getId());
        // Each nullable text field binds SQL NULL when its getter returns null and the string
        // otherwise, since bindString does not take null. The same pattern repeats through index
        // 14.
        if (entity.getLogin() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getLogin());
        }

        if (entity.getType() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getType());
        }
        if (entity.getUserType() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getUserType());
        }

        if (entity.getUserTypeLabel() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getUserTypeLabel());
        }
        if (entity.getParkCode() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.getParkCode());
        }

        if (entity.getPosNumber() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.getPosNumber());
        }

        if (entity.getPosLabel() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity.getPosLabel());
        }

        if (entity.getCity() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, entity.getCity());
        }

        if (entity.getPaymentAccountUid() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, entity.getPaymentAccountUid());
        }

        if (entity.getAlternateName() == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, entity.getAlternateName());
        }

        if (entity.getDuration() == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, entity.getDuration());
        }

        if (entity.getReminderDelay() == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, entity.getReminderDelay());
        }

        if (entity.getLabel() == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, entity.getLabel());
        }

        // The vehicle is dereferenced without a null check, so a bookmark with a null vehicle
        // throws here.
        Vehicle vehicle = entity.getVehicle();
        // Index 15 starts the vehicle's columns right after label at 14. For example, a vehicle
        // with a plate set and a null label gives vehicleplate the plate and vehiclelabel NULL.
        if (vehicle.getPlate() == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, vehicle.getPlate());
        }

        if (vehicle.getLabel() == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, vehicle.getLabel());
        }

        if (vehicle.getCountry() == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, vehicle.getCountry());
        }

        // The vehicle id is bound as a number and is never NULL.
        statement.bindLong(18, vehicle.getId());

        // The category goes to the last column, index 19, which matches the last placeholder.
        if (vehicle.getCategory() == null) {
            statement.bindNull(19);
        } else {
            statement.bindString(19, vehicle.getCategory());
        }
    }

    /**
     * The column list, the 19 placeholders and the bind indexes have to stay in step, so adding a
     * column means changing all three as well as the bookmark table.
     */
    @NonNull
    @Override
    protected final String createQuery() {
        // REPLACE deletes the conflicting row and inserts a new one. Columns not supplied here are
        // not carried over.
        return "INSERT OR REPLACE INTO `bookmark` (`id`,`login`,`type`,`userType`,`userTypeLabel`,`parkCode`,`posNumber`,`posLabel`,`city`,`paymentAccountUid`,`alternateName`,`duration`,`reminderDelay`,`label`,`vehicleplate`,`vehiclelabel`,`vehiclecountry`,`vehicleid`,`vehiclecategory`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}

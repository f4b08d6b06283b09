/*
 * An enum of the seven weekdays that acts as a temporal value with one built-in field, the
 * day-of-week, numbered 1 for MONDAY to 7 for SUNDAY by p. Field checks, reads and ranges answer
 * that field directly and hand any other field to helpers in j$.time.temporal.k or to the field
 * object itself. The same 1 to 7 number is written into another temporal by o, and q and r turn a
 * number or a day offset into a constant through a cached values() array.
 */
package j$.time;

import j$.time.temporal.ChronoUnit;
import j$.time.temporal.Temporal;
import j$.time.temporal.TemporalAccessor;
import j$.time.temporal.n_2;
import j$.time.temporal.o_2;
import j$.time.temporal.p_2;

public enum DayOfWeek implements TemporalAccessor, j$.time.temporal.j {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY;
    
    /**
     * Cached once because values() returns a new array on each call; q and r index it by ordinal.
     */
    private static final DayOfWeek[] a = values();

    // Day number from 1 (MONDAY) to 7 (SUNDAY)
    public static DayOfWeek q(int value) {
        if (value >= 1 && value <= 7) {
            return a[value - 1];
        }
        throw new DateTimeException("Invalid value for DayOfWeek: " + value);
    }

    @Override
    public final boolean c(j$.time.temporal.l field) {
        if (field instanceof j$.time.temporal.a_2) {
            return field == j$.time.temporal.a_2.DAY_OF_WEEK;
        }
        // Fields outside a_2 decide for themselves whether they can read this day; a null field
        // gives false instead of throwing.
        return field != null && field.l(this);
    }

    @Override
    public final int d(j$.time.temporal.l field) {
        if (field == j$.time.temporal.a_2.DAY_OF_WEEK) {
            return p();
        }
        return j$.time.temporal.k.a(this, field);
    }

    @Override
    public final p_2 j(j$.time.temporal.l field) {
        if (field == j$.time.temporal.a_2.DAY_OF_WEEK) {
            return field.i();
        }
        return j$.time.temporal.k.c(this, field);
    }

    @Override
    public final long k(j$.time.temporal.l field) {
        if (field == j$.time.temporal.a_2.DAY_OF_WEEK) {
            return (long) p();
        }
        if (field instanceof j$.time.temporal.a_2) {
            // Every other built-in field is rejected, while foreign fields compute their own value
            // from this day.
            throw new o_2("Unsupported field: " + field);
        }
        return field.k(this);
    }

    @Override
    public final Object n(n_2 query) {
        // The precision query answers DAYS, the finest unit a weekday carries; other queries go to
        // the shared default.
        if (query == j$.time.temporal.k.i()) {
            return ChronoUnit.DAYS;
        }
        return j$.time.temporal.k.b(this, query);
    }

    @Override
    public final Temporal o(Temporal temporal) {
        return temporal.b((long) p(), j$.time.temporal.a_2.DAY_OF_WEEK);
    }

    public final int p() {
        return ordinal() + 1;
    }

    // The day the given number of days later, wrapping around the week
    public final DayOfWeek r(long days) {
        int remainder = (int) (days % 7);
        DayOfWeek[] dayOfWeekArr = a;
        // Adding 7 keeps the index non-negative when days is negative: for SUNDAY (ordinal 6) and
        // days = -8, remainder is -1, and (-1 + 7 + 6) % 7 = 5, which is SATURDAY.
        return dayOfWeekArr[((remainder + 7) + ordinal()) % 7];
    }
}

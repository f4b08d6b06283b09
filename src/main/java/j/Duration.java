/*
 * An immutable span of time kept as whole seconds plus a nanosecond part that is held in 0 to
 * 999,999,999 even when the span is negative. Every factory reduces its input to that pair and
 * goes through b, which hands back the shared ZERO for an empty span. Comparison, equality and
 * hashing use both fields, toMillis converts back with the overflow-checked arithmetic of a_2, and
 * toString writes an ISO-8601 style PT…H…M…S text.
 */
package j$.time;

import j$.com.android.tools.r8.a_2;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.regex.Pattern;

public final class Duration implements Comparable<Duration>, Serializable {
    public static final Duration ZERO = new Duration(0, 0);
    // nanoseconds within the second, 0 to 999,999,999
    private final int b;
    // whole seconds
    private final long a;

    private Duration(long seconds, int nanos) {
        this.a = seconds;
        this.b = nanos;
    }

    private static Duration b(long seconds, int nanos) {
        // OR-ing the two parts gives zero only when both are zero, so an empty span always yields
        // the ZERO instance, which toString relies on.
        return (seconds | ((long) nanos)) == 0 ? ZERO : new Duration(seconds, nanos);
    }

    public static Duration d(long nanos) {
        long nanosPerSecond = 1000000000;
        long seconds = nanos / nanosPerSecond;
        int nanoOfSecond = (int) (nanos % nanosPerSecond);
        // Division truncates toward zero, so a negative input leaves a negative remainder;
        // borrowing one second makes it positive: -1 ns becomes -1 s plus 999,999,999 ns.
        if (nanoOfSecond < 0) {
            nanoOfSecond += (int) nanosPerSecond;
            seconds--;
        }
        return b(seconds, nanoOfSecond);
    }

    public static Duration i(long seconds) {
        return b(seconds, 0);
    }

    public static Duration j(long seconds, long nanoAdjustment) {
        long nanosPerSecond = 1000000000L;
        // floorDiv and floorMod keep the nano part non-negative, and the seconds are added with
        // overflow checking: seconds 5 with adjustment -1 gives 4 s and 999,999,999 ns.
        return b(a_2.c(seconds, Math.floorDiv(nanoAdjustment, nanosPerSecond)), (int) Math.floorMod(nanoAdjustment, nanosPerSecond));
    }

    @Override
    public int compareTo(Duration duration) {
        long otherSeconds = duration.a;
        int compare = Long.compare((long) this.a, (long) otherSeconds);
        // Subtracting the nanos cannot overflow because both lie in 0 to 999,999,999.
        return compare != 0 ? compare : this.b - duration.b;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Duration)) {
            return false;
        }
        Duration duration = (Duration) obj;
        if (this.a != duration.a || this.b != duration.b) {
            return false;
        }
        return true;
    }

    public int getNano() {
        return this.b;
    }

    public long getSeconds() {
        return this.a;
    }

    @Override
    public final int hashCode() {
        long seconds = this.a;
        return this.b * 51 + ((int) (seconds ^ (seconds >>> 32)));
    }

    public long toMillis() {
        // Nanoseconds are truncated to whole milliseconds; the multiply and the add both throw
        // ArithmeticException on overflow.
        return a_2.c(a_2.f(this.a, 1000), (long) (this.b / 1000000));
    }

    @Override
    public String toString() {
        // An identity check is enough because b never builds a second zero Duration.
        if (this == ZERO) {
            return "PT0S";
        }
        long seconds = this.a;
        // Truncating division gives hours, minutes and seconds that all carry the sign of a
        // negative span.
        long hours = seconds / 3600;
        int minutes = (int) ((seconds % 3600) / 60);
        int secs = (int) (seconds % 60);
        StringBuilder sb = new StringBuilder(24);
        sb.append("PT");
        if (hours != 0) {
            sb.append(hours);
            sb.append('H');
        }
        if (minutes != 0) {
            sb.append(minutes);
            sb.append('M');
        }
        int nanos = this.b;
        // Seconds are written unless both they and the nanos are zero while an hour or minute part
        // is already present, so a bare PT always gets a seconds value.
        if ((secs == 0 && nanos == 0 && sb.length() > 2) ? false : true) {
            if (secs >= 0 || nanos <= 0) {
                sb.append(secs);
            } else if (secs == -1) {
                sb.append("-0");
            } else {
                sb.append(secs + 1);
            }
            if (nanos > 0) {
                int length = sb.length();
                if (secs < 0) {
                    // For negative seconds the printed fraction is 1e9 minus nanos; writing 2e9
                    // minus nanos adds a leading 1 that keeps the fraction's leading zeros:
                    // 500,000,000 ns writes 1500000000, trimmed to 15, printed as .5.
                    sb.append(2000000000L - ((long) nanos));
                } else {
                    // Adding 1e9 likewise forces ten digits so leading zeros survive: 5,000,000 ns
                    // writes 1005000000, giving .005.
                    sb.append((long) (nanos + 1000000000));
                }
                // Trailing zeros are trimmed; the loop stops at the latest at the leading 1.
                while (sb.charAt(sb.length() - 1) == '0') {
                    sb.setLength(sb.length() - 1);
                }
                // The recorded position holds that leading 1, which becomes the decimal point.
                sb.setCharAt(length, '.');
            }
            sb.append('S');
        }
        return sb.toString();
    }

    static {
        BigInteger.valueOf(1000000000L);
        Pattern.compile("([-+]?)P(?:([-+]?[0-9]+)D)?(T(?:([-+]?[0-9]+)H)?(?:([-+]?[0-9]+)M)?(?:([-+]?[0-9]+)(?:[.,]([0-9]{0,9}))?S)?)?", 2);
    }

    public static Duration ofMinutes(long minutes) {
        // Minutes are scaled to seconds with overflow-checked multiplication.
        return b(a_2.f(minutes, 60), 0);
    }

    public static Duration ofMillis(long millis) {
        long millisPerSecond = 1000;
        long seconds = millis / millisPerSecond;
        int millisOfSecond = (int) (millis % millisPerSecond);
        if (millisOfSecond < 0) {
            // The same floor borrowing as d: -1 ms becomes -1 s plus 999 ms before being scaled to
            // nanoseconds.
            millisOfSecond = (int) (((long) millisOfSecond) + millisPerSecond);
            seconds--;
        }
        return b(seconds, millisOfSecond * 1000000);
    }
}

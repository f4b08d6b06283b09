/*
 * Static helpers that run two consumers in turn with the same arguments, and long arithmetic that
 * throws ArithmeticException instead of silently wrapping on overflow.
 */
package j$.com.android.tools.r8;

import j$.util.function.BiConsumer;
import j$.util.function.l;

public abstract class a_2 {
    public static void a(BiConsumer first, BiConsumer second, Object t, Object u) {
        first.accept(t, u);
        second.accept(t, u);
    }

    public static void b(l first, l second, double value) {
        first.accept(value);
        second.accept(value);
    }

    // Adds, throwing ArithmeticException on overflow
    public static long c(long x, long y) {
        long sum = x + y;
        // Overflow is only possible when both operands share a sign and the sum's sign differs
        // from x; Long.MAX_VALUE + 1 wraps negative and throws.
        if (((y ^ x) < 0) | ((x ^ sum) >= 0)) {
            return sum;
        }
        throw new ArithmeticException();
    }

    // Multiplies, throwing ArithmeticException on overflow
    public static long f(long x, long y) {
        int leadingZeros = Long.numberOfLeadingZeros(x) + Long.numberOfLeadingZeros(~x);
        int totalLeadingZeros = Long.numberOfLeadingZeros(y) + leadingZeros + Long.numberOfLeadingZeros(~y);
        // Leading zeros and leading ones of both operands bound the product's bit width; above 65
        // it surely fits, so no division check is needed.
        if (totalLeadingZeros > 65) {
            return x * y;
        }
        // At 64 or 65 the product is verified by dividing back; a negative x with MIN_VALUE is
        // excluded first because -1 times MIN_VALUE would pass that check while overflowing.
        if (totalLeadingZeros >= 64 && ((y != Long.MIN_VALUE) | (x >= 0))) {
            long product = x * y;
            if (x == 0 || product / x == y) {
                return product;
            }
        }
        throw new ArithmeticException();
    }

    // Subtracts, throwing ArithmeticException on overflow
    public static long h(long x, long y) {
        long difference = x - y;
        // Subtraction overflows only when the operands differ in sign and the result's sign
        // differs from x.
        if (((y ^ x) >= 0) | ((x ^ difference) >= 0)) {
            return difference;
        }
        throw new ArithmeticException();
    }
}

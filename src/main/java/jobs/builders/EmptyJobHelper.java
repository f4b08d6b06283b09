/*
 * Class with only a public empty constructor and no fields or methods.
 */
package jobs.builders;

public final class EmptyJobHelper {
    public EmptyJobHelper() {
    }
}

/*
 * Supplies the current time in epoch seconds; createMWalletDataBlock reads it to stamp
 * importDateEpochSeconds on imported tickets.
 */
package lordeno.domain.time

interface CurrentTimeProvider {
    val currentEpochSeconds: Long
}

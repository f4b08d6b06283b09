package group.flowbird.mpp.data

import android.content.Context
import group.flowbird.mpp.account.AccountRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

/**
 * The app's own stored settings (rate-us counters, the PMR parking switch, a migrated user's
 * e-wallet amount), kept in one private preferences file. Reads are flows that give the stored
 * value once; writes are committed off the main thread.
 */
class SharedPreferences(context: Context) {
    private val prefs: android.content.SharedPreferences =
        context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    val appRaterFlow: Flow<AppRater>
        get() = flow {
            emit(AppRater(prefs.getInt(KEY_BOUGHT_TICKETS, 0), prefs.getLong(KEY_LAST_RATE_US, 0L)))
        }.flowOn(Dispatchers.IO)

    suspend fun updateAppRaterValues(appRater: AppRater) = write {
        putInt(KEY_BOUGHT_TICKETS, appRater.boughtTicketsCount)
        putLong(KEY_LAST_RATE_US, appRater.lastRateUsShowedTimeStamp)
    }

    val pmrParkingSwitchEnabled: Flow<Boolean>
        get() = flow { emit(prefs.getBoolean(KEY_PMR_SWITCH, false)) }.flowOn(Dispatchers.IO)

    suspend fun updatePmrParkingSwitch(enabled: Boolean) = write { putBoolean(KEY_PMR_SWITCH, enabled) }

    /**
     * Stores the e-wallet amount waiting for the current customer's decision, or clears it when
     * amount is null. Without a current customer nothing is stored.
     */
    suspend fun setUserEWalletMigrationAmount(amount: Long?, accountRepository: AccountRepository) {
        val key = eWalletKey(accountRepository) ?: return
        write { if (amount == null) remove(key) else putLong(key, amount) }
    }

    /**
     * The current customer's e-wallet amount still to be resolved, or null when there is none.
     */
    fun eWalletAmountRequiresResolution(accountRepository: AccountRepository): Flow<Long?> = flow {
        val key = eWalletKey(accountRepository)
        emit(if (key != null && prefs.contains(key)) prefs.getLong(key, 0L) else null)
    }.flowOn(Dispatchers.IO)

    private fun eWalletKey(accountRepository: AccountRepository): String? =
        accountRepository.currentCustomer?.customerId?.let { KEY_EWALLET_AMOUNT + it }

    private suspend fun write(block: android.content.SharedPreferences.Editor.() -> Unit) {
        withContext(Dispatchers.IO) { prefs.edit().apply(block).commit() }
    }

    private companion object {
        const val FILE_NAME = "group.flowbird.mpp.data"
        const val KEY_BOUGHT_TICKETS = "app_rater_bought_tickets_count"
        const val KEY_LAST_RATE_US = "app_rater_last_rate_us_timestamp"
        const val KEY_PMR_SWITCH = "pmr_parking_switch_enabled"
        const val KEY_EWALLET_AMOUNT = "ewallet_migration_amount_"
    }
}

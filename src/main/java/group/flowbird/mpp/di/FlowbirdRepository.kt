package group.flowbird.mpp.di

import android.app.Application
import group.flowbird.mpp.account.AccountRepository
import javax.inject.Singleton

/**
 * The app-wide state that screens, view models and helpers share, provided once per component by
 * WhooshModule: the signed-in account's data, the analytics timers in progress and the app's
 * cross-screen events.
 */
@Singleton
class FlowbirdRepository(application: Application) {

    val accountRepository: AccountRepository = AccountRepository(application)

    val analyticsRepository: AnalyticsRepository = AnalyticsRepository()

    val appStateRepository: AppStateRepository = AppStateRepository()
}

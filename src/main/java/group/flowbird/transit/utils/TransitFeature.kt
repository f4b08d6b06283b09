package group.flowbird.transit.utils

import group.flowbird.mpp.account.AccountRepository
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

/**
 * The transit tab is offered where the brand forces it on, or where the brand turns it on and
 * the deployment of the user's favourite country has transit.
 */
@JvmName("transitFeatureEnabledFor")
fun AccountRepository.isTransitFeatureEnabled(uiParams: UiParams): Boolean =
    uiParams.isForceTransitFeatureEnabled || uiParams.isTransitEnabled &&
        TrademarkSingleton.getDeploymentCountry(ParkeonUtils.getFavouriteCountryCode(this, uiParams))?.transitFeatureActive == true

fun isTransitFeatureEnabled(accountRepository: AccountRepository, uiParams: UiParams): Boolean =
    accountRepository.isTransitFeatureEnabled(uiParams)

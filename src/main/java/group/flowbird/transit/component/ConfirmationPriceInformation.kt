package group.flowbird.transit.component

import android.app.Application

/**
 * Price information of the purchase confirmation, made in the application's context.
 */
class ConfirmationPriceInformation(val application: Application)

/*
 * Prepares the data for the confirmation screen and starts it once a parking order, extension,
 * stop, plate update or fine has been confirmed. Subclasses build the screen's data object through
 * getDataClass. For an OrderConfirmationJson, show first reloads the current customer, then fills
 * every field the subclass left null from the confirmation and works out the bookmark flag before
 * launching the activity. The bookmark flag relies on that reload, because isReminderChanged
 * compares the bookmark with the customer's reminder delay. Other confirmation types go straight
 * from getDataClass to the launch.
 */
package group.flowbird.mpp.activities.confirm_initializers

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.ConfirmationActivity
import group.flowbird.mpp.activities.ConfirmationDataClass
import group.flowbird.mpp.activities.ResultActivity
import group.flowbird.mpp.enumeration.InterParkingOperator
import group.flowbird.mpp.enumeration.ProductType
import group.flowbird.mpp.enumeration.TicketMode
import group.flowbird.mpp.fragments.vehicles.VehicleCategory
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.model.order.json.FineOrderConfirmation
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.pojo.bookmarks.Bookmark
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.IsoUtils
import group.flowbird.mpp.utils.formatDate
import group.flowbird.mpp.utils.iso860DurationStringFromSeconds
import group.flowbird.mpp.utils.ProgressBarJobUtils.manageProgressbarVisibility
import java.time.format.FormatStyle
import kotlinx.coroutines.launch

/**
 * A confirmInitializer is aiming to initialize and launch the Confirmation activity.
 */
abstract class ConfirmInitializer {

    /**
     * Loads one bookmark of the current customer by its id and hands it to the callback. When no
     * customer or login is known the callback is never called, so whatever the caller would set
     * there keeps its earlier value.
     */
    private suspend fun fetchBookmarkById(
        context: AbstractActivity,
        bookmarkId: Int,
        doAfterAsync: (bookmark: Bookmark?) -> Unit,
    ) {

        context.flowbirdRepository.accountRepository.currentCustomer?.login?.let { login ->
            val bookmarkRepository = context.bookmarkRepository

            doAfterAsync(bookmarkRepository.getBookmarkById(login, bookmarkId))
        }
    }

    private fun buildConfirmationTitle(
        context: AbstractActivity,
        confirmation: ConfirmationModel,
    ): String? {
        // Picks the main title from the ticket mode: both extension modes share one string, stop
        // and plate update have their own, and every other mode gets the transaction title.
        return when (confirmation.ticketMode) {
            TicketMode.EXTEND, TicketMode.OFFSTREET_EXTEND -> {
                context.getTranslatedString(R.string.parking_popup_confirmation_extension_title)
            }

            TicketMode.STOP -> {
                context.getTranslatedString(R.string.parking_popup_confirmation_stop_title)
            }

            TicketMode.PLATE_UPDATE -> {
                context.getTranslatedString(R.string.parking_epermit_confirmation_alert_title)
            }

            else -> {
                context.getTranslatedString(R.string.parking_popup_confirmation_transaction_title)
            }
        }
    }

    /**
     * Builds the subclass-specific extras for the confirmation screen. Any title, location,
     * product type or country left null here is filled in later by show for order confirmations.
     */
    abstract fun getDataClass(
        context: ResultActivity,
        confirmation: ConfirmationModel,
        paymentMethod: PaymentMethodModel?,
    ): ConfirmationDataClass

    private fun buildConfirmationIntent(
        context: Context,
        paymentMethodModel: PaymentMethodModel?,
        confirmation: ConfirmationModel,
        extras: ConfirmationDataClass,
    ): Intent {
        return Intent(context, ConfirmationActivity::class.java)
            .apply {
                // This changes the caller's payment method object, so the order id is already set
                // on it when getExtras packs it into the intent.
                paymentMethodModel?.let {
                    it.orderId = confirmation.orderId
                }
            }
            .putExtras(ConfirmationActivity.getExtras(paymentMethodModel, confirmation, extras))
    }

    /**
     * Tells whether a bookmark no longer matches this order, in which case the order is not shown
     * as bookmarked. Start-stop products and a missing bookmark always give false.
     */
    private fun isReminderChanged(
        bookmark: Bookmark?,
        customer: CustomerModel?,
        confirmation: ConfirmationModel,
    ): Boolean {
        return if (confirmation.productType != ProductType.START_STOP && bookmark != null) {
            // A customer without an hourly push delay counts as zero seconds, and the value is
            // turned into an ISO 8601 duration string so it can be compared directly with the
            // bookmark's stored delay.
            val reminderDelaySeconds = customer?.reminderDelayHourlyPush?.durationInSeconds ?: 0L
            val reminderDelay = iso860DurationStringFromSeconds(reminderDelaySeconds)

            // The duration is only compared for OrderConfirmationJson. Any other confirmation type
            // adds nothing here, so only the reminder delay decides.
            val result = (confirmation as? OrderConfirmationJson)?.let { orderConfirmationJson ->
                val vehicleCategory =
                    orderConfirmationJson.parkingTicket?.vehicleCategory?.let { vehicleCat ->
                        VehicleCategory.getByIdentifier(vehicleCat)
                    }
                // True unless the vehicle category is PMR, so a missing or unknown category still
                // leads to a duration comparison.
                val durationChanged =
                    (vehicleCategory == VehicleCategory.PMR).not() // the duration is not compared for PMR products.

                if (durationChanged) {
                    val durationSeconds =
                        orderConfirmationJson.paidAndFreeDurationDateHolder.durationInSeconds
                    // Example: a bookmark duration that parses to 3600 seconds against a
                    // paid-plus-free duration of 5400 seconds makes this true, and the order is
                    // then shown as not bookmarked.
                    val bookmarkDurationSeconds = IsoUtils.formatDate(bookmark.duration)
                        .durationInSeconds

                    durationSeconds != bookmarkDurationSeconds
                } else {
                    false
                }
            } ?: false

            // Either a different reminder delay or a different duration is enough to count as
            // changed.
            bookmark.reminderDelay != reminderDelay || result
        } else {
            false
        }
    }

    /**
     * Asks the bookmark repository whether the order matches a bookmark and passes on the match
     * flag with the matched bookmark. As in fetchBookmarkById, nothing happens without a logged-in
     * customer.
     */
    private suspend fun fetchOrderBookmarkStatus(
        context: AbstractActivity,
        confirmation: ConfirmationModel,
        doAfterAsync: (bookmarkStatus: Pair<Boolean, Bookmark?>?) -> Unit,
    ) {
        context.flowbirdRepository.accountRepository.currentCustomer?.login?.let { login ->
            val bookmarkRepository = context.bookmarkRepository

            doAfterAsync(bookmarkRepository.isOrderBookmarked(login, confirmation))
        }
    }

    private suspend fun applyBookmarkState(
        context: AbstractActivity,
        confirmationDataClass: ConfirmationDataClass,
        confirmation: ConfirmationModel,
        bookmarkId: Int?,
    ) {
        // Read after show has reloaded the customer, so the reminder comparison uses the fresh
        // reminder settings.
        val currentCustomer = context.flowbirdRepository.accountRepository.currentCustomer

        // A null id means the matching bookmark has to be found from the order itself, and the
        // order counts as bookmarked only if a match exists and its reminder and duration are
        // unchanged.
        if (bookmarkId == null) {
            fetchOrderBookmarkStatus(context, confirmation) { it ->
                confirmationDataClass.bookmarked =
                    it?.let { it.first && isReminderChanged(it.second, currentCustomer, confirmation).not() }
                        ?: false
            }
        } else {
            when (bookmarkId) {
                // Zero is taken as already bookmarked, with no lookup.
                0 -> {
                    confirmationDataClass.bookmarked = true
                }

                else -> {
                    // Any other id loads that exact bookmark, and a bookmark that no longer exists
                    // gives false.
                    fetchBookmarkById(context, bookmarkId) { bookmark ->
                        confirmationDataClass.bookmarked =
                            bookmark != null && isReminderChanged(bookmark, currentCustomer, confirmation).not()
                    }
                }
            }
        }
    }

    /**
     * Picks the subtitle from the ticket mode. Plate updates get none, and for creations the text
     * depends on the operator theme and on whether the ticket was free.
     */
    fun getConfirmationSecondaryTitleString(
        context: AbstractActivity,
        confirmationModel: ConfirmationModel,
    ): String? {
        return when (confirmationModel.ticketMode) {
            TicketMode.EXTEND, TicketMode.OFFSTREET_EXTEND -> {
                context.getTranslatedString(R.string.parking_popup_confirmation_extension_message)
            }

            TicketMode.STOP -> {
                // When the parking ticket carries the PRDB failure flag, a warning that the price
                // is unknown replaces the usual stopped-session subtitle.
                if ((confirmationModel as OrderConfirmationJson).parkingTicket?.isPRDBFailure == true) {
                    context.getTranslatedString(R.string.parking_stop_session_prdb_down_price_unknown_warning_message)
                } else {
                    context.getTranslatedString(R.string.parking_session_parking_stopped_popup_subtittle_text)
                }
            }

            TicketMode.PLATE_UPDATE -> {
                null
            }

            else -> {
                if (confirmationModel is OrderConfirmationJson) {
                    // The Thinpark text needs both the confirmation theme to resolve to THINPARK
                    // and the feature flag in the UI parameters. It joins the time message, the
                    // end date in FULL style and the label on a second line.
                    if (InterParkingOperator.getByName(confirmationModel.lastParkingTicketResponse?.confirmationTheme)
                        == InterParkingOperator.THINPARK && context.uiParams.isThinkpinkLogoFeatureEnabled
                    ) {
                        "${context.getTranslatedString(R.string.parking_start_ticket_time_confirmation_message)} ${(confirmationModel as OrderConfirmationJson).endDate?.let {
                            it.formatDate(
                                null,
                                FormatStyle.FULL,
                                context,
                            )
                        }}\n${context.getTranslatedString(R.string.parking_start_stop_think_pink_label)}"
                    } else {
                        // Example: a CREATE with totalAmount 0 shows the free-ticket message,
                        // while an extension is already handled above whatever its amount.
                        if (confirmationModel.ticketMode == TicketMode.CREATE && confirmationModel.totalAmount.toFloat() == 0.toFloat()) {
                            context.getTranslatedString(R.string.parking_popup_confirmation_transaction_message_free_ticket)
                        } else {
                            context.getTranslatedString(R.string.parking_popup_confirmation_transaction_message)
                        }
                    }
                } else {
                    context.getTranslatedString(R.string.parking_popup_confirmation_transaction_message)
                }
            }
        }
    }

    /**
     * Return the payment kind of the last confirmed transaction.
     */
    protected fun getPaymentKind(confirmationModel: ConfirmationModel): String? {
        var paymentKind: String? = null

        // Stays null when there is no last confirmed transaction. A method that findByPSP does not
        // recognise is handled like a bank card.
        confirmationModel.lastConfirmedTransaction?.let { lastTransaction ->
            when (PaymentMethodType.findByPSP(lastTransaction.method) ?: PaymentMethodType.BANK_CARD) {
                // Wallet payments show the method itself, while the other methods prefer the card
                // type and fall back to the method when it is missing.
                PaymentMethodType.SAMSUNG_PAY,
                PaymentMethodType.GOOGLE_PAY,
                -> {
                    paymentKind = lastTransaction.method
                }

                else -> {
                    paymentKind = lastTransaction.cardType ?: lastTransaction.method
                }
            }
        }

        return paymentKind
    }

    /**
     * Launch the Confirmation activity.
     */
    fun show(
        context: ResultActivity,
        confirmationModel: ConfirmationModel,
        paymentMethod: PaymentMethodModel?,
        bookmarkId: Int? = null,
    ) {
        // Only order confirmations go through the customer reload and default filling. The whole
        // coroutine is passed to manageProgressbarVisibility.
        if (confirmationModel is OrderConfirmationJson) {
            context.lifecycleScope.launch {
                val result =
                    BaseRepository.safeApiCall {
                        // The customer is reloaded so that the reminder settings read in
                        // applyBookmarkState are current.
                        Rest.getCustomerAfterLogin(
                            context.flowbirdRepository.accountRepository.currentCustomer?.login ?: ""
                        )
                    }
                // On success the stored customer is replaced before anything else runs. On an
                // error the message is logged, an alert is shown and the coroutine ends without
                // opening the confirmation screen. Any other result also ends it silently.
                when (result) {
                    is HttpResult.Success -> {
                        context.flowbirdRepository.accountRepository.currentCustomer = result.data
                    }

                    is HttpResult.Error -> {
                        Log.e(this@ConfirmInitializer::class.java.name, result.parkeonApiError.rawMessage)
                        context.displayAlertDialog(
                            result.parkeonApiError.messageId
                        )
                        return@launch
                    }

                    else -> return@launch
                }
                val extras = getDataClass(context, confirmationModel, paymentMethod)

                // Each check below keeps a value the subclass already set and fills only nulls.
                // Country, point-of-sale label and point-of-sale location come from the first
                // order's parking ticket and stay null when there are no orders.
                if (extras.confirmationTitleString == null) {
                    extras.confirmationTitleString =
                        buildConfirmationTitle(context, confirmationModel)
                }

                if (extras.confirmationSecondaryTitleString == null) {
                    extras.confirmationSecondaryTitleString =
                        getConfirmationSecondaryTitleString(
                            context,
                            confirmationModel,
                        )
                }
                if (extras.country == null) {
                    extras.country = confirmationModel.orders.firstOrNull()?.parkingTicketOrder?.country
                }
                if (extras.city == null) {
                    extras.city = confirmationModel.city
                }

                if (extras.posLabel == null) {
                    extras.posLabel = confirmationModel.orders.firstOrNull()?.parkingTicketOrder?.posLabel
                }
                if (extras.posLocation == null) {
                    extras.posLocation = confirmationModel.orders.firstOrNull()?.parkingTicketOrder?.posLocation
                }
                // Only a null id or a non-zero id needs the lookup in applyBookmarkState. Zero
                // marks the order as bookmarked at once.
                if (bookmarkId == null || bookmarkId != 0) {
                    applyBookmarkState(context, extras, confirmationModel, bookmarkId)
                } else {
                    extras.bookmarked = true
                }
                if (extras.productType == null) {
                    extras.productType = confirmationModel.productType
                }

                // The progress dialog is hidden only on this success path, just before the launch.
                context.hideProgressDialog()

                // The result comes back through the activity's getConfirmationActivityResult
                // launcher.
                context.getConfirmationActivityResult.launch(
                    buildConfirmationIntent(
                        context,
                        paymentMethod,
                        confirmationModel,
                        extras,
                    ),
                )
            }.manageProgressbarVisibility()
        } else if (confirmationModel is FineOrderConfirmation) {
            // Fines skip the customer reload and the default filling, so the extras are exactly
            // what getDataClass returns, and the launch happens without waiting on a coroutine.
            context.getConfirmationActivityResult.launch(
                buildConfirmationIntent(
                    context,
                    paymentMethod,
                    confirmationModel,
                    getDataClass(context, confirmationModel, paymentMethod),
                ),
            )
        } else {
            // Any other confirmation type is launched the same way as a fine, with no defaults or
            // bookmark state added.
            context.getConfirmationActivityResult.launch(
                buildConfirmationIntent(
                    context,
                    paymentMethod,
                    confirmationModel,
                    getDataClass(context, confirmationModel, paymentMethod),
                ),
            )
        }
    }
}

/*
 * Registers or edits a payment card for the signed-in customer inside a screen that blocks
 * screenshots. On creation it loads the customer's payment methods and stores them. It then works
 * out a payment system name and fetches the matching payment service provider. Finally it opens
 * the registration fragment suited to that provider. The companion builders encode the card action
 * as an enum ordinal and always attach an AddingWithPaymentData parcel, which the activity reads
 * lazily. The action must be decoded before the payment system name is resolved, because that
 * resolution depends on it.
 */
package group.flowbird.mpp.activities

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.R
import group.flowbird.mpp.enumeration.CreditCardAction
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.fragments.ChooseCardTypeFragment
import group.flowbird.mpp.fragments.creditCard.CreditCardFragment
import group.flowbird.mpp.fragments.creditCard.CreditCardRegistrationFragment
import group.flowbird.mpp.fragments.creditCard.CreditCardRegistrationSPFragment
import group.flowbird.mpp.fragments.creditCard.PCardRegistrationFragment
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.model.card.PCardProvider
import group.flowbird.mpp.model.card.PaymentProviderFactory
import group.flowbird.mpp.model.card.SimplePayProvider
import group.flowbird.mpp.model.customer.CardPayment
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.order.json.PaymentMethodInterface
import group.flowbird.mpp.model.pojo.payment.PaymentServiceProvider
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils.manageProgressbarVisibility
import kotlinx.coroutines.launch

class CreditCardRegistrationActivity : AuthenticatedActivity(), CardRegistrationNavigation {
    /**
     * Stays null until loadPaymentMethods decodes the "card_action" extra.
     * getPaymentSystemNameForRegistration and launchFragmentForProvider compare against it, so
     * they only see the real action when they run after that step.
     */
    private var creditCardAction: CreditCardAction? = null

    private val addingWithPaymentData: AddingWithPaymentData by lazy {
        // The !! requires every launch intent to carry this parcel. getIntent and getIntentForEdit
        // both add it through putPaymentData.
        intent.getParcelableExtra<AddingWithPaymentData>("adding_with_payment_data_bundle")!!
    }

    /**
     * Picks the name in this order: the plain "paymentSystemName" extra, then the name inside the
     * parcel, then the favourite country's default. The default is used only for ADDING,
     * GET_UNSAVED_PAYMENT_METHOD and VALIDATE_EXISTED_TOKEN. For other actions, such as EDIT, the
     * result may stay null.
     */
    private fun getPaymentSystemNameForRegistration(): String? {
        var paymentSystemName = intent.getStringExtra("paymentSystemName")

        if (paymentSystemName == null) {
            paymentSystemName = addingWithPaymentData.paymentSystemName
        }

        val isSupportedAction = creditCardAction == CreditCardAction.ADDING ||
                creditCardAction == CreditCardAction.GET_UNSAVED_PAYMENT_METHOD ||
                creditCardAction == CreditCardAction.VALIDATE_EXISTED_TOKEN

        return if (isSupportedAction && paymentSystemName == null) {
            getFavouriteDeploymentCountryPaymentSystemName()
        } else {
            paymentSystemName
        }
    }

    /**
     * Runs inside lifecycleScope, so the provider creation and the navigation happen on a
     * coroutine tied to this activity's lifecycle.
     */
    private fun launchFragmentForProvider(provider: PaymentServiceProvider, data: AddingWithPaymentData) {
        val isValidateExistingToken = creditCardAction == CreditCardAction.VALIDATE_EXISTED_TOKEN

        lifecycleScope.launch {
            val paymentProvider = PaymentProviderFactory.create(this@CreditCardRegistrationActivity, provider)

            // 1. Dynamically select the fragment class using Canonical Names
            val fragmentName = when {
                // Branch order matters. A provider that offers card selection goes to
                // ChooseCardTypeFragment even if it is a SimplePayProvider or PCardProvider,
                // unless an existing token is being validated.
                paymentProvider?.hasCardSelection() == true && !isValidateExistingToken -> ChooseCardTypeFragment::class.java.canonicalName
                paymentProvider is SimplePayProvider -> CreditCardRegistrationSPFragment::class.java.canonicalName
                paymentProvider is PCardProvider -> PCardRegistrationFragment::class.java.canonicalName
                else -> CreditCardRegistrationFragment::class.java.canonicalName
            }

            // 2. Prepare arguments
            val arguments = CreditCardFragment.getArguments(intent.getStringExtra("paymentSystemName"))
            // Added after getArguments, so any intent extra with the same key replaces the value
            // getArguments put there.
            arguments.putAll(intent.extras)

            // Set specific card type if validating an existing token
            if (isValidateExistingToken) {
                // Must happen before the provider is parcelled below, or the fragment would
                // receive it without the brand to validate.
                provider.chosenCardTypeStr = flowbirdRepository.accountRepository.currentCustomer?.person?.bankCardBrandToValidate

            }

            arguments.putParcelable("com.parkeon-mpp.androidapp.payment_srvice_provider", provider)
            arguments.putParcelable("adding_with_payment_data_bundle", data)

            // 3. Navigate using the String-based goToFragment method
            goToFragment(fragmentName, arguments, true)
        }
    }

    private fun fetchPaymentServiceProvider() {
        val paymentSystemName = getPaymentSystemNameForRegistration()

        // With a null name the || short-circuits and no request is launched, so the alert below
        // ends the activity when it is dismissed. Otherwise the job, passed through
        // manageProgressbarVisibility, is checked against null as well.
        if (paymentSystemName == null || lifecycleScope.launch {
                    val result = BaseRepository.safeApiCall {
                        Rest.getPaymentServiceProvider(paymentSystemName, flowbirdRepository.accountRepository.currentCustomer!!)
                    }

                    if (result is HttpResult.Success) {
                        // A Success carrying null data opens no fragment and shows no error.
                        result.data?.let { provider ->
                            provider.acceptedCardsFromOrder = addingWithPaymentData.acceptedCardTypeNames
                            launchFragmentForProvider(provider, addingWithPaymentData)
                        }
                    } else if (result is HttpResult.Error) {
                        onUnSuccessResponse(result.parkeonApiError)
                    }
                }.manageProgressbarVisibility() == null) {
            // Skips the dialog when the activity is already closing.
            if (!isFinishing) {
                displayAlertDialog(R.string.general_api_error_message_text) { _, _ -> finish() }
            }
        }
    }

    private suspend fun loadPaymentMethods() {
        if (intent == null) return

        val action = intent.getIntExtra("card_action", 0)
        // An out-of-range ordinal falls back to 0, the first CreditCardAction constant. For
        // example, with five constants, an extra of 7 becomes index 0. A missing extra also yields
        // 0.
        val safeAction = if (action < CreditCardAction.values().size) action else 0
        creditCardAction = CreditCardAction.values()[safeAction]

        val result = paymentMethodsRep.requestPaymentMethods()

        if (result is HttpResult.Success) {
            // Update the repository with the data returned from the function
            flowbirdRepository.accountRepository.setPaymentMethods(result.data?.let { ArrayList(it) }).also {
                fetchPaymentServiceProvider()
            }
        } else if (result is HttpResult.Error) {
            onUnSuccessResponse(result.parkeonApiError)
        }
    }

    /**
     * Business customers use the country's business PSP references, all others the standard ones.
     * The first reference is returned, or null when no deployment country matches the favourite
     * code.
     */
    fun getFavouriteDeploymentCountryPaymentSystemName(): String? {
        val customer = flowbirdRepository.accountRepository.currentCustomer
        val isBusiness = customer?.customerCategory == CustomerCategory.BUSINESS
        val favCountryCode = ParkeonUtils.getFavouriteCountryCode(flowbirdRepository.accountRepository, uiParams)
        return TrademarkSingleton.getDeploymentCountry(favCountryCode)
            ?.let { if (isBusiness) it.defaultPSPReferenceForBusiness else it.defaultPSPReference }
            ?.first()
    }

    override fun goToCardRegistration(bundle: Bundle?) {
        goToFragment(CreditCardRegistrationFragment::class.java.canonicalName,bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the window is marked secure before any content is shown,
        // which blocks screenshots and display on non-secure screens.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            loadPaymentMethods()
        }.manageProgressbarVisibility()
    }

    companion object {
        /** The API error alert's button, dispatched through CreditCardDialogListener: ends the activity. */
        @JvmStatic
        fun finishOnDialogClick(activity: CreditCardRegistrationActivity, dialog: DialogInterface, which: Int) = activity.finish()

        @JvmStatic
        fun getIntent(
            activity: FragmentActivity,
            creditCardAction: CreditCardAction,
            orderConfirmationPaymentMethods: List<PaymentMethodInterface>? = null,
            paymentSystemName: String? = null,
            orderId: String? = null,
            productType: String? = null,
            isSavingFunctionsNeeded: Boolean = false
        ): Intent {
            // The action ordinal and the optional name are written after the payment-data parcel.
            // The plain name extra then takes priority in getPaymentSystemNameForRegistration.
            return getAddingWithPaymentDataIntent(
                createBaseIntent(activity, isSavingFunctionsNeeded),
                activity,
                orderConfirmationPaymentMethods,
                orderId,
                productType
            ).apply {
                putExtra("card_action", creditCardAction.ordinal)
                if (paymentSystemName != null) {
                    putExtra("paymentSystemName", paymentSystemName)
                }
            }
        }

        @JvmStatic
        fun getAddingWithPaymentDataIntent(
            intent: Intent? = null,
            activity: FragmentActivity,
            acceptedCreditCardsArray: List<PaymentMethodInterface>?,
            orderId: String? = null,
            productType: String? = null,
            allowToggleDefaultPaymentMethod: Boolean = false
        ): Intent {
            // Reuses a caller-supplied intent, as getIntent does. Otherwise it builds a new one,
            // passing allowToggleDefaultPaymentMethod as the saving flag.
            val baseIntent = intent ?: createBaseIntent(activity, allowToggleDefaultPaymentMethod)
            return baseIntent.apply {
                // Chooses the first order payment method that still needs a card. Its PSP must map
                // to BANK_CARD, or be unknown, which counts as BANK_CARD. Its status must be
                // "missing_token", it must accept at least one card type, and its PSP must not be
                // "servipark".
                val pmi = acceptedCreditCardsArray?.firstOrNull {
                    val isServipark = it.psp == "servipark"
                    val type = PaymentMethodType.findByPSP(it.psp) ?: PaymentMethodType.BANK_CARD

                    type == PaymentMethodType.BANK_CARD &&
                            it.status == "missing_token" &&
                            it.cardTypeAccepted.isNotEmpty() &&
                            !isServipark
                }

                // When no method qualifies, the token, name and card names in the parcel are null,
                // and only orderId and productType remain.
                putPaymentData(
                    this,
                    cardCreationToken = pmi?.token,
                    paymentSystemName = pmi?.pspId,
                    acceptedCardTypeNames = pmi?.cardTypeAccepted?.let { getAcceptedCardNames(it) },
                    orderId = orderId,
                    productType = productType
                )
            }
        }

        @JvmStatic
        fun getIntentForEdit(activity: FragmentActivity, paymentMethod: PaymentMethodModel, isSavingFunctionsNeeded: Boolean = false, orderId: String? = null): Intent {
            return createBaseIntent(activity, isSavingFunctionsNeeded).apply {
                putExtra("com.parkeon-mpp.androidapp.payment_means", paymentMethod.uid)
                putExtra("card_action", CreditCardAction.EDIT.ordinal)
                putPaymentData(this, paymentSystemName = paymentMethod.data.pspId, orderId = orderId)
            }
        }

        @JvmStatic
        private fun getAcceptedCardNames(cardTypeAccepted: List<CardPayment>): List<String> {
            // Keeps only each accepted card's name, in the same order, for the parcel.
            return cardTypeAccepted.map { it.cardName }
        }

        private fun createBaseIntent(context: Context, isSavingFunctionsNeeded: Boolean): Intent {
            // Every builder starts here, so the saving flag is always present on the intent.
            return Intent(context, CreditCardRegistrationActivity::class.java).apply {
                putExtra("saving_functionality_needed", isSavingFunctionsNeeded)
            }
        }

        @JvmStatic
        fun putPaymentData(
            intent: Intent,
            cardCreationToken: String? = null,
            paymentSystemName: String?,
            acceptedCardTypeNames: List<String>? = null,
            orderId: String? = null,
            productType: String? = null
        ): Intent {
            // Bundles every field into one parcel under "adding_with_payment_data_bundle". This is
            // the key the lazy property and launchFragmentForProvider read back.
            val addingWithPaymentData = AddingWithPaymentData(
                cardCreationToken,
                paymentSystemName,
                acceptedCardTypeNames,
                orderId,
                productType
            )
            return intent.putExtra("adding_with_payment_data_bundle", addingWithPaymentData)
        }
    }
}

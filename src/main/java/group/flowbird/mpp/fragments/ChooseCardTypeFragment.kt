/*
 * Shows the card types offered by a payment provider and passes the chosen type on to card
 * registration. onCreate starts a coroutine that reads the fragment arguments, looks up the
 * payment method being modified and builds the provider. onViewCreated sets the toolbar, the title
 * and the list. The loading and the view creation can finish in either order, so the list setup
 * runs from both places and returns early until both a context and a provider exist. Tapping a
 * card type writes its code onto the service provider in the arguments, then forwards those
 * arguments to the hosting activity.
 */
package group.flowbird.mpp.fragments

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.AuthenticatedActivity
import group.flowbird.mpp.activities.CardRegistrationNavigation
import group.flowbird.mpp.adapters.CardTypeAdapter
import group.flowbird.mpp.databinding.ChooseCardTypeBinding
import group.flowbird.mpp.enumeration.CardType
import group.flowbird.mpp.model.card.PaymentProvider
import group.flowbird.mpp.model.card.PaymentProviderFactory
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.pojo.payment.PaymentServiceProvider
import group.flowbird.mpp.utils.ProgressBarJobUtils.manageProgressbarVisibility
import group.flowbird.mpp.viewInitializers.PaymentMeansViewInitializer
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.ChooseCardFragmentSetter
import java.util.Locale
import kotlinx.coroutines.launch

class ChooseCardTypeFragment(
    override val trackScreenNameResId: Int?  = R.string.analytics_tag_screen_account_config_add_creditcard
) : ScreenTrackAbstractFragment() {

    /**
     * Casts the base binding, so it only works while the binding is the one made by
     * initViewBinding.
     */
    private val chooseCardBinding : ChooseCardTypeBinding
            get() = binding as ChooseCardTypeBinding

    private lateinit var paymentProvider: PaymentProvider

    private var paymentMethod: PaymentMethodModel? = null

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ChooseCardTypeBinding {
        return ChooseCardTypeBinding.inflate(inflater, container, false)
    }

    /**
     * Computed once on first use: the lowercased customer category, else the
     * private-type label, else an empty string.
     */
    private val registerTypeTag : String by lazy {
            getFlowbirdRepository().accountRepository.currentCustomer?.customerCategory?.category?.lowercase()
                ?: activity?.getString(R.string.analytics_tag_param_register_private_type) ?: ""
    }

    /**
     * Sends one tracking parameter, the register type, whose value is fixed after its first lazy
     * computation.
     */
    override fun getScreenTrackedParams(): List<Pair<Int, String>>? {
        return mutableListOf<Pair<Int, String>>().apply {
            add(R.string.analytics_tag_param_register_type to registerTypeTag)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideKeyboard()
        (activity as AuthenticatedActivity?)?.also {
            it.setDefaultToolbar(this.chooseCardBinding.toolbar.root)
        }
        setupTitle()
        setupCardTypesList()

        // Runs last in onViewCreated, after the title and the card list have been set up.
        val paymentMethodTypeBalancePayerSetter = ChooseCardFragmentSetter()
        paymentMethodTypeBalancePayerSetter.setParams(binding, uiParams)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Starts before any view exists, so the results are applied later by the view setup or by
        // the view check inside the coroutine.
        lifecycleScope.launch { loadPaymentProvider() }.manageProgressbarVisibility()
    }

    private suspend fun loadPaymentProvider() {
        // Without arguments nothing is loaded, the provider stays uninitialized and the list is
        // never filled.
        val arguments = arguments ?: return

        // A RuntimeException here is ignored, for example a failing cast of the service-provider
        // parcelable, which leaves the screen without a card list.
        try {
            loadPaymentMethod(arguments)
            // With no host activity the fragment pops itself off the back stack, and the return
            // leaves loadPaymentProvider, not just the run block.
            paymentProvider = serializePaymentProvider(arguments) ?: run {
                activity?.supportFragmentManager?.popBackStack()
                return
            }
            // Fills the list only if the view already exists; otherwise onViewCreated fills it
            // once the view is created.
            view?.let { setupCardTypesList() }
        }
        catch (_: RuntimeException) {
        }
    }

    /**
     * The payment-means string from the arguments is resolved against the account's payment
     * methods, and the result picks the title in setupTitle.
     */
    private fun loadPaymentMethod(arguments: Bundle) {
        paymentMethod = PaymentMeansViewInitializer.getPaymentMethod(
            arguments.getString("com.parkeon-mpp.androidapp.payment_means"),
            getFlowbirdRepository().accountRepository.paymentMethods
        )
    }

    private suspend fun serializePaymentProvider(args: Bundle): PaymentProvider? {
        val paymentActivity = activity as AbstractActivity? ?: return null
        // Uses the same argument key that goToCardRegistration reads.
        val serviceProvider = args.getParcelable<Parcelable>("com.parkeon-mpp.androidapp.payment_srvice_provider") as PaymentServiceProvider
        return PaymentProviderFactory.create(paymentActivity, serviceProvider)
    }

    fun goToCardRegistration(cardType: CardType){
        // Does nothing when the host activity does not implement CardRegistrationNavigation.
        if (activity is CardRegistrationNavigation) {
            (activity as CardRegistrationNavigation).also {
                val args = arguments
                val serviceProvider = args?.getParcelable<PaymentServiceProvider>("com.parkeon-mpp.androidapp.payment_srvice_provider")
                // The chosen card code is set on the provider read from the arguments before those
                // same arguments are forwarded.
                serviceProvider?.setChosenCardTypeStr(cardType.cardCodeBO)
                it.goToCardRegistration(arguments)
            }
        }
    }

    private fun setupCardTypesList() {
        context ?: return
        // Both guards are needed because this runs from the coroutine and from onViewCreated, and
        // either may come first.
        if (!this::paymentProvider.isInitialized) return
        this.chooseCardBinding.also {
            it.cardsTypeRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false)
            // Add underlines in the list
            it.cardsTypeRecyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            // Each row tap passes its card type to goToCardRegistration.
            it.cardsTypeRecyclerView.adapter = CardTypeAdapter(paymentProvider.cards) { cardType ->
                goToCardRegistration(cardType)
            }
        }
    }

    private fun setupTitle() {
        chooseCardBinding.also {
            // The payment-method label is shown only when an existing payment method is being
            // modified, which also selects the modification title.
            it.paymentMethodsTypeTextView.visibility = if (paymentMethod != null) View.VISIBLE else View.GONE
            paymentMethod?.also { pm ->
                it.chooseCardTitle.text = getTranslatedString(R.string.account_payment_modification_title)
                showPaymentMethodLabel(pm)
            } ?: run {
                it.chooseCardTitle.text = getTranslatedString(R.string.account_payment_title)
            }
        }
    }

    private fun showPaymentMethodLabel(paymentAccount: PaymentMethodModel) {
        val cardType = paymentAccount.data.cardType
        val displayedMaskedPAN = paymentAccount.data.displayMaskedPAN

        // When the card type is null, no label text is set.
        cardType?.also {
            val titleStr = "${cardType.uppercase(Locale.getDefault())}\n${displayedMaskedPAN}"
            val title = SpannableString(titleStr)
            // Only the card type is bold. For "visa" and masked PAN "****1234", the text
            // "VISA\n****1234" is bold over indices 0 to 4.
            title.setSpan(StyleSpan(Typeface.BOLD), 0, cardType.count(), 0)
            chooseCardBinding.paymentMethodLabelTextView.text = title
        }
    }

    private fun hideKeyboard() {
        // Hide the keyboard for the currently focused view
        activity?.currentFocus?.let {
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            // Passing 0 as flags hides the keyboard with no extra options.
            imm?.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

}

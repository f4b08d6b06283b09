package group.flowbird.mpp.fragments.confirmation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import group.flowbird.mpp.Constants
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.AuthenticatedActivity
import group.flowbird.mpp.activities.ConfirmationDataClass
import group.flowbird.mpp.activities.OnBackFragmentPressedActivity
import group.flowbird.mpp.activities.confirm_initializers.ConfirmActionObject
import group.flowbird.mpp.databinding.FragmentConfirmationBinding
import group.flowbird.mpp.fragments.ScreenTrackAbstractFragment
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.model.pojo.bookmarks.CreateBookmarkRequest
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ParkeonUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The screen shown in ConfirmationActivity once an order is done. It shows the titles that the
 * confirm initializer built and the order's main values; closing it hands the order back to the
 * calling screen, which then runs [finishAction].
 */
abstract class BaseConfirmationFragment : ScreenTrackAbstractFragment(),
    OnBackFragmentPressedActivity.OnBackFragmentPressed {

    /** What the calling screen does once the confirmation is closed. */
    abstract fun finishAction(context: AbstractActivity, confirmationModel: ConfirmationModel?)

    /** The action of the download link; null hides the link. */
    abstract val downloadLinkAction: ((AbstractActivity, View) -> Unit)?

    /** Screens that name no screen track none. */
    override val trackScreenNameResId: Int?
        get() = null

    protected val binding: FragmentConfirmationBinding
        get() = getBinding() as FragmentConfirmationBinding

    val orderConfirmationModel: ConfirmationModel?
        get() = arguments?.getParcelable(CONFIRMATION_MODEL)

    private val confirmationDataClass: ConfirmationDataClass?
        get() = arguments?.getParcelable(Constants.BundleKey.CONFIRMATION_DATA_CLASS)

    private var bookmarkDisposable: Disposable? = null

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentConfirmationBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity as? AbstractActivity ?: return
        val model = orderConfirmationModel
        val data = confirmationDataClass
        binding.run {
            title.text = data?.confirmationTitleString
            secondaryTitle.showText(data?.confirmationSecondaryTitleString)
            orderIdVal.showText(model?.orderId, labelOrderId, orderIdIcon)
            vehicleVal.showText(model?.vehiclePlate, labelVehicle, vehicleIcon)
            // The price that the screen's initializer worked out (a cart's total, say), else the order's new total.
            paidAmountValue.showText(
                data?.finalPrice ?: model?.totalAmount?.toFloatOrNull()?.let {
                    ParkeonUtils.getFormattedOrFreeAmount(activity, it, model.currency)
                },
                paidAmountLabel, paidAmountIcon
            )
            numberOfProductsVal.showText(data?.numberOfItems?.toString(), labelNumberOfProducts, numberOfProductsIcon)
            // A charge's energy and what it cost.
            consumptionVal.showText(data?.chargerConsumption?.let { "$it ${getTranslatedString(R.string.ev_unit_kwh)}" }, labelConsumption, consumptionIcon)
            evPriceVal.showText(data?.evAmount, labelEvPrice, evPriceIcon)
            // A bookmarked order offers no bookmark button.
            addToBookmarkButton.isVisible = data?.bookmarked != true
            addToBookmarkButton.setOnClickListener { onSecondaryActionClick(this@BaseConfirmationFragment, activity, it) }
            downloadLink.isVisible = downloadLinkAction != null
            downloadLink.setOnClickListener { onConfirmationActionClick(this@BaseConfirmationFragment, downloadLinkAction, it, it) }
            okButton.setOnClickListener { onPrimaryActionClick(this@BaseConfirmationFragment, activity, it) }
        }
    }

    override fun onDestroyView() {
        bookmarkDisposable?.dispose()
        bookmarkDisposable = null
        super.onDestroyView()
    }

    /**
     * Closes the confirmation: the calling screen gets the order back (and the payment method the
     * arguments hold) and runs [finishAction] on itself.
     */
    override fun onBackFragmentPressed() {
        val activity = activity ?: return
        ConfirmActionObject.finishAction = { context, model -> finishAction(context, model) }
        activity.setResult(Activity.RESULT_OK, Intent().putExtras(arguments ?: Bundle()))
        activity.finish()
    }

    /**
     * Saves the confirmed order as a bookmark of the signed-in customer, then refreshes the stored
     * bookmarks and hides the button.
     */
    fun createBookmark(activity: AuthenticatedActivity) {
        val login = flowbirdRepository.accountRepository.currentCustomer?.login ?: return
        val orderId = orderConfirmationModel?.orderId ?: return
        val request = CreateBookmarkRequest(ParkeonUtils.extractStringAfterLastSlash(orderId).toInt())
        bookmarkDisposable = Rest.putBookmark(login, request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                activity.updateBookmarkDB()
                if (isAdded) {
                    binding.addToBookmarkButton.isVisible = false
                    displayMessage(R.string.bookmark_add_to_bookmark_success_message)
                }
            }, { error ->
                view?.findViewById<View>(R.id.add_to_bookmark_button)?.isClickable = true
                displayMessage(error.message ?: getTranslatedString(R.string.general_error_title))
            })
    }

    /** Shows the value with its label and icon, or hides all three when there is none. */
    private fun TextView.showText(value: String?, vararg companions: View) {
        val shown = !value.isNullOrBlank()
        text = value
        isVisible = shown
        companions.forEach { it.isVisible = shown }
    }

    companion object {
        private const val CONFIRMATION_MODEL = "confirmation_model"

        /** The arguments of the confirmation screen, also handed back as its result. */
        @JvmStatic
        fun getArgs(
            paymentMethod: PaymentMethodModel?,
            orderConfirmationModel: ConfirmationModel,
            confirmationDataClass: ConfirmationDataClass,
        ): Bundle = bundleOf(
            Constants.BundleKey.CONFIRMATION_PAYMENT_METHOD to paymentMethod,
            CONFIRMATION_MODEL to orderConfirmationModel,
            Constants.BundleKey.CONFIRMATION_DATA_CLASS to confirmationDataClass,
        )

        /** The download link: runs the fragment's download action. */
        @JvmStatic
        fun onConfirmationActionClick(
            fragment: BaseConfirmationFragment,
            action: ((AbstractActivity, View) -> Unit)?,
            anchor: View,
            view: View,
        ) {
            (fragment.activity as? AbstractActivity)?.let { action?.invoke(it, anchor) }
        }

        /** Opens the given link, or says that no app can open it. */
        @JvmStatic
        fun onConfirmationActionClick(activity: AbstractActivity, url: String, view: View) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
                activity.displayAlertDialog(R.string.general_error_title)
            }
        }

        /** The bookmark button. */
        @JvmStatic
        fun onSecondaryActionClick(fragment: BaseConfirmationFragment, activity: AbstractActivity, view: View) {
            view.isClickable = false
            (activity as? AuthenticatedActivity)?.let { fragment.createBookmark(it) }
        }

        /** The OK button closes the confirmation. */
        @JvmStatic
        fun onPrimaryActionClick(fragment: BaseConfirmationFragment, activity: AbstractActivity, view: View) {
            fragment.onBackFragmentPressed()
        }

        @JvmStatic
        fun invokeFunctionOnValue(value: Any?, callback: (Any?) -> Unit) = callback(value)
    }
}

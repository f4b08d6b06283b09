/*
 * Builds the "contact us" list screen from a country's contact settings and opens the matching app
 * or page when an entry is tapped. initList adds entries in a fixed order: email, phone and
 * WhatsApp, then, when social networks are enabled, a non-clickable header followed by Facebook,
 * Twitter and LinkedIn. While building, it records the header's position in socialHeaderIndex,
 * which getItemViewType and DividerViewHolder read later, so the list must be built before rows
 * are bound. The email entry either opens a web contact form, whose URL is built from the FAQ
 * address plus customer and vehicle data, or starts an email app.
 */
package group.flowbird.mpp.fragments.more

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.R
import group.flowbird.mpp.fragments.BaseStaticListFragment
import group.flowbird.mpp.fragments.base_recycler.AbstractRecyclerViewFragment
import group.flowbird.mpp.holders.ListItemModel
import group.flowbird.mpp.holders.StaticListItemModel
import group.flowbird.mpp.listeners.OnWebViewItemClickListener
import group.flowbird.mpp.model.pojo.Country
import group.flowbird.mpp.utils.CallCenterUserInformation
import group.flowbird.mpp.utils.RecyclerItemDecoration
import group.flowbird.mpp.utils.isNotNullOrBlank
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@StabilityInferred(parameters = 0)
class CallSupportStaticListFragment(
    private val screenNameResId: Int? = null,
) : BaseStaticListFragment() {
    private val headerResId = R.string.more_contact_us
    /**
     * Position of the social-media header row in the list, or -1 when there is no header. At -1 no
     * adapter position matches, so every row keeps the default type.
     */
    private var socialHeaderIndex = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so the framework calls onCreateOptionsMenu below, where the menu is cleared and
        // this screen shows no option items.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.clear()
    }

    override val headerStringResId: Int get() = headerResId

    override fun getItemViewType(position: Int): Int {
        // Only the recorded header position becomes a header row, and only while social networks
        // are enabled. Every other position keeps the base class's type.
        return if (uiParams.isSocialNetworksEnabled && position == socialHeaderIndex) R.layout.item_header else super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractRecyclerViewFragment<ListItemModel>.ViewHolder {
        return when (viewType) {
            // The view type is itself a layout resource id, so the same constant picks both the
            // holder class and the layout it inflates.
            R.layout.item_header -> TextItemViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_header, parent, false)
            )

            else -> DividerViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.base_list_item, parent, false)
            )
        }
    }

    override fun initList(country: Country?): ArrayList<ListItemModel> {
        // Without an attached context, or when country is null, the result is an empty list.
        val context = context ?: return ArrayList()

        return ArrayList<ListItemModel>().apply {
            country?.let { countryTmp ->
                val customer = flowbirdRepository.accountRepository.currentCustomer

                val faq = countryTmp.faq
                val isSalesforceEnabled = uiParams.isSalesforceFeatureEnabled

                // With Salesforce enabled the email entry appears even when the country has no
                // email address, because its click opens the web form instead of an email app.
                if (isSalesforceEnabled || countryTmp.email.isNotNullOrBlank()) {
                    add(
                        StaticListItemModel(
                            icon = R.drawable.ic_email,
                            textId = R.string.more_call_support_email_us,
                            onClick = {
                                fun formatQueryParam(key: String, value: String): String {
                                    // Builds one query pair with a leading ampersand, e.g.
                                    // ("varEmail", "a b") gives "&varEmail=a%20b". Values are
                                    // URI-encoded.
                                    return String.format("&%s=%s", key, Uri.encode(value))
                                }

                                lifecycleScope.launchWhenResumed {
                                    // Runs only while the fragment is resumed. A tap while paused
                                    // suspends here until the fragment resumes.
                                    if (isSalesforceEnabled) {
                                        val url = StringBuilder()
                                        // Turns the FAQ page URL into the contact form URL by
                                        // swapping the path segment. If that segment is absent,
                                        // the URL stays unchanged.
                                        url.append(faq!!.replace("faq-frame-app", "contact-support-frame-app"))
                                        // Each customer field that is present adds one encoded
                                        // pair. With no customer, or a null field, that pair is
                                        // skipped. Example: firstName "Ann" appends
                                        // "&varFirstname=Ann".
                                        customer?.firstName?.let { url.append(formatQueryParam("varFirstname", it)) }
                                        customer?.lastName?.let { url.append(formatQueryParam("varLastname", it)) }
                                        customer?.email?.let { url.append(formatQueryParam("varEmail", it)) }

                                        // The vehicle query runs on the IO dispatcher. Plates are
                                        // numbered by list index: two vehicles append
                                        // "&varPlate0=…&varPlate1=…", and none appends nothing.
                                        withContext(Dispatchers.IO) {
                                            url.append(
                                                flowbirdDBRepository.vehicleDao.getAllVehicles().mapIndexed { index, v ->
                                                    formatQueryParam("varPlate$index", v.plate)
                                                }.joinToString("")
                                            )
                                        }

                                        // Back on the launching dispatcher, the finished URL is
                                        // opened through the web-view click listener.
                                        OnWebViewItemClickListener.Builder(context)
                                            .setUrl(url.toString())
                                            .build().onClick()
                                    } else {
                                        sendEmail(countryTmp.email!!)
                                    }
                                }
                            },
                            iconColor = uiParams.primaryIcon100,
                            clickable = true,
                        )
                    )
                }
                // The phone entry is added only for a non-null, non-blank number. The WhatsApp
                // entry below follows the same rule.
                countryTmp.phone?.let { phone ->
                    if (phone.isNotBlank()) {
                        add(
                            StaticListItemModel(
                                icon = R.drawable.ic_phone,
                                textId = R.string.more_call_support_call_us,
                                onClick = { callPhone(phone) },
                                iconColor = uiParams.primaryIcon100,
                                clickable = true,
                            )
                        )
                    }
                }
                countryTmp.whatsApp?.let {
                    if (it.isNotBlank()) {
                        add(
                            StaticListItemModel(
                                icon = R.drawable.ic_whatsapp_17,
                                textId = R.string.more_call_support_whatsapp,
                                onClick = { openWhatsApp(it) },
                                iconColor = uiParams.primaryIcon100,
                                clickable = true,
                            )
                        )
                    }
                }

                if (uiParams.isSocialNetworksEnabled) {
                    val facebook = countryTmp.facebook.orEmpty()
                    val twitter = countryTmp.twitter.orEmpty()

                    if (facebook.isNotBlank() || twitter.isNotBlank()) {
                        // Set to the list size before the header is added, so it equals the
                        // header's index. Example: email, phone and WhatsApp present puts the
                        // header at 3.
                        socialHeaderIndex = size
                        add(
                            StaticListItemModel(
                                icon = -1,
                                textId = R.string.my_account_contact_us_social_media_title_text,
                                onClick = null,
                                iconColor = 0,
                                clickable = false
                            )
                        )
                    }

                    if (facebook.isNotBlank()) {
                        add(
                            StaticListItemModel(
                                icon = R.drawable.ic_facebook_fill,
                                textId = R.string.my_account_contact_us_follow_us_facebook_item_text,
                                onClick = { openFacebook(facebook) },
                                iconColor = uiParams.primaryIcon100,
                                clickable = true
                            )
                        )
                    }
                    if (twitter.isNotBlank()) {
                        add(
                            StaticListItemModel(
                                icon = R.drawable.ic_twitter_fill,
                                textId = R.string.more_twitter,
                                onClick = { openTwitter(twitter) },
                                iconColor = uiParams.primaryIcon100,
                                clickable = true
                            )
                        )
                    }
                    // LinkedIn is checked after the header decision, so a LinkedIn link alone adds
                    // its entry with no header above it.
                    countryTmp.linkedIn?.let { linkedIn ->
                        if (linkedIn.isNotBlank()) {
                            add(
                                StaticListItemModel(
                                    icon = R.drawable.ic_linke_in_fill,
                                    textId = R.string.my_account_contact_us_follow_us_linkedin_item_text,
                                    onClick = { openUri(linkedIn) },
                                    iconColor = uiParams.primaryIcon100,
                                    clickable = true
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    private fun callPhone(phone: String) {
        // ACTION_VIEW with a tel: URI opens the dialer with the number filled in but does not
        // place the call.
        startActivity(Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("tel:$phone")
        })
    }

    private fun openWhatsApp(whatsAppNumber: String) {
        val customer = flowbirdRepository.accountRepository.currentCustomer
        val context = context

        // Nothing happens when the fragment has no context or no customer is signed in.
        if (context != null && customer != null) {
            // The number sits between single quotes, and the text parameter is the string form of
            // the CallCenterUserInformation built for this customer.
            val uri = "whatsapp://send?phone='$whatsAppNumber'&text=${
                CallCenterUserInformation(
                    context,
                    customer
                )
            }"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // ActivityNotFoundException means no app handles the whatsapp: scheme, so the user
                // is told WhatsApp is not installed.
                displayMessage(R.string.more_call_support_whatsapp_not_installed_message)
            }
        }
    }

    private fun openFacebook(url: String) {
        // The analytics event is sent before the link is opened, so it is recorded even if no app
        // can open the link.
        trackEvent(
            getString(R.string.firebase_analytics_categpry_user),
            getString(R.string.firebase_analytics_action_open_facebook_info_page)
        )
        openUri(url)
    }

    private fun openTwitter(url: String) {
        trackEvent(
            getString(R.string.firebase_analytics_categpry_user),
            getString(R.string.firebase_analytics_action_open_twitter_info_page)
        )
        openUri(url)
    }

    private fun openUri(url: String) {
        try {
            // If no app can handle the URI, the failure is ignored and the tap does nothing.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) { /* ignore */
        }
    }

    /**
     * An email is composed only when a customer is signed in, because the body is built from that
     * customer's call-center information.
     */
    internal fun sendEmail(mail: String) {
        val customer = flowbirdRepository.accountRepository.currentCustomer
        val context = context

        if (context != null && customer != null) {
            val emailBody = CallCenterUserInformation(context, customer).toString()
            sendEmailIntent(mail, emailBody)
        }
    }

    private fun sendEmailIntent(mail: String, messageBodyString: String) {
        val context = context
        if (context != null) {
            val email = Intent(Intent.ACTION_SENDTO).apply {
                // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps. The
                // recipient is passed as an array in EXTRA_EMAIL.
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_EMAIL, arrayOf(mail))
                putExtra(
                    Intent.EXTRA_SUBJECT,
                    context.getString(R.string.more_email_subject)
                )
                putExtra(Intent.EXTRA_TEXT, messageBodyString)
            }

            try {
                startActivity(email)
            } catch (ex: ActivityNotFoundException) {
                displayMessage(R.string.more_call_support_email_app_not_installed_message)
            }
        }
    }

    private inner class TextItemViewHolder(itemView: View) : ViewHolder(itemView) {
        override fun updateUI(position: Int) {
            // Negative positions, such as an unbound holder, are skipped. Rows whose item is not a
            // StaticListItemModel are left untouched.
            if (position >= 0) {
                (adapter.getItemByIndex(position) as? StaticListItemModel)
                    ?.let { item ->
                        (itemView as TextView).apply {
                            applyTextColor(uiParams.black100)
                            // The title goes through getTranslatedString rather than a plain
                            // resource lookup.
                            text = getTranslatedString(item.textId)
                        }
                    }
            }
        }
    }

    private inner class DividerViewHolder(itemView: View) : ListViewHolder(itemView) {
        /**
         * The divider is made visible when the holder is created; updateUI sets it on each bind.
         */
        private val dividerView = itemView.findViewById<View>(R.id.dividerBaseItemBottom).apply {
            visibility = View.VISIBLE
        }

        override fun updateUI(position: Int) {
            super.updateUI(position)
            // The divider is hidden on the row directly above the social header. Example: header
            // at 3 hides the divider of row 2. A header at index 0 or 1, or no header (-1), hides
            // no divider.
            val socialNetworkTitleIndex = socialHeaderIndex - 1
            dividerView.visibility = if (uiParams.isSocialNetworksEnabled && socialNetworkTitleIndex > 0 && position == socialNetworkTitleIndex) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * No item decoration is used, because the divider holder draws the separators itself.
     */
    override fun getItemDecoration(context: Context): RecyclerItemDecoration? = null

    /**
     * The screen name used for tracking comes from the constructor argument and is null by
     * default.
     */
    override val trackScreenNameResId: Int? get() = screenNameResId

    companion object {
    }
}

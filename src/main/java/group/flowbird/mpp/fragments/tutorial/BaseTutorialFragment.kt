/*
 * Builds a tutorial page from values that subclasses supply: a logo, a title, an optional
 * external-link button, a benefits header and a list of benefit rows. initViewBinding inflates the
 * layout, then onViewCreated shows each element whose resource id is non-null, hides the rest and
 * finally fills the benefit rows. Subclasses that call initOnRootClickFinish let a tap on the root
 * set RESULT_OK and finish the host activity, as the companion's onViewClick also does.
 */
package group.flowbird.mpp.fragments.tutorial

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.viewbinding.ViewBinding

import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.TutorialFragmentAppintroBinding
import group.flowbird.mpp.fragments.AbstractFragment
import group.flowbird.mpp.translation.model.MTextView
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

/**
 * Base tutorial screen
 */
abstract class BaseTutorialFragment : AbstractFragment() {

    /**
     * The default logo; the bordered container background is applied only when the logo is exactly
     * this drawable.
     */
    protected open var logoResId : Int? = R.drawable.dbbahn_logo_black
    protected abstract val titleTextResId : Int?
    protected open val externalTextResId : Int? = null
    protected abstract val tutorialBenefitsHeaderTextResId : Int?
    protected abstract val listOfBenefits : ArrayList<BenefitsData>

    /**
     * The safe cast yields null if the binding is missing or of another type, and then every
     * method that uses it does nothing.
     */
    private val tutorialBinding get() = binding as? TutorialFragmentAppintroBinding

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return TutorialFragmentAppintroBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tutorialBinding?.apply {
            // The let evaluates to VISIBLE after setting the image, and a null logo id falls
            // through to GONE; the border is only set while an activity is attached.
            bahnParkIntroLayoutLogo.tutorialLogo.visibility = logoResId?.let {
                activity?.let{ context ->
                    bahnParkIntroLayoutLogo.tutorialLogoContainer.background = if(it == R.drawable.dbbahn_logo_black) {
                        AppCompatResources.getDrawable(context, R.drawable.bahn_park_intro_layout_logo_border)
                    } else {
                        null
                    }
                }
                bahnParkIntroLayoutLogo.tutorialLogo.setImageResource(it)
                View.VISIBLE
            } ?: View.GONE

            // White is used for both the title text and the external button text.
            val normalFillColor = uiParams.white100
            tutorialHeaderText.visibility = titleTextResId?.let {
                tutorialHeaderText.applyTextColor(normalFillColor)
                tutorialHeaderText.text = getTranslatedString(it)
                View.VISIBLE
            } ?: View.GONE

            tutorialExternalButton.visibility = externalTextResId?.let {
                tutorialExternalButton.text = getTranslatedString(it)
                tutorialExternalButton.applyColorOnButton(uiParams.secondary100)
                tutorialExternalButton.setTextColor(normalFillColor)
                tutorialExternalButton.setOnClickListener {
                    // The link is always read from this string resource, whatever
                    // externalTextResId holds.
                    val urlPath = getString(R.string.tutorial_registration_label_link)
                    val urlTarget = if(urlPath.contains("http")) {
                        urlPath
                    } else {
                        "http://$urlPath"
                    }
                    openUrl(urlTarget)
                }
                View.VISIBLE
            } ?: View.GONE
        }
        populateBenefitsTable()
    }

    private fun populateBenefitsTable() {
        tutorialBinding?.let { tutorialLayoutBinding ->
            tutorialLayoutBinding.tutorialBenefitsLayout.visibility = if (listOfBenefits.isNotEmpty()) {
                // With a null header id the header keeps whatever text the layout gives it.
                tutorialBenefitsHeaderTextResId?.let { button_text_res_id ->
                    tutorialLayoutBinding.tutorialBenefitsText.apply {
                        setTextColor(uiParams.black100)
                        text = getTranslatedString(button_text_res_id)
                    }
                }
                // Clears earlier rows so that rebuilding the view does not duplicate them.
                tutorialLayoutBinding.benefitsTableLayout.removeAllViews()
                for(benefit in listOfBenefits) {
                    // Each row is inflated without a parent and only joins the table when added
                    // below.
                    val rowContent = layoutInflater.inflate(R.layout.tutorial_benefits_row, null, false)
                    val textView: MTextView? = rowContent.findViewById(R.id.tutorial_features_text)
                    if(textView != null) {
                        textView.text = getTranslatedString(benefit.textResId)
                        textView.setTextColor(uiParams.black100)
                    }

                    val iconView : TextView? = rowContent.findViewById(R.id.benefitDot)
                    if(iconView != null) {
                        // Subtitle rows hide their dot, and only non-subtitle dots are recoloured.
                        if(!benefit.isSubTitle) iconView.setTextColor(uiParams.black100)
                        iconView.visibility = if (benefit.isSubTitle) View.GONE else View.VISIBLE
                    }
                    tutorialLayoutBinding.benefitsTableLayout.addView(rowContent)
                }
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Only subclasses that call this make a tap on the root close the page.
     */
    protected fun initOnRootClickFinish() {
        tutorialBinding?.apply {
            rootView?.setOnClickListener { finishWithResult() }
        }
    }

    private fun finishWithResult() {
        // Does nothing when the fragment is detached from its activity.
        activity?.let { hostActivity ->
            hostActivity.setResult(Activity.RESULT_OK)
            hostActivity.finish()
        }
    }

    private fun openUrl(url: String) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Does nothing when there is no context.
        context?.startActivity(browserIntent)
    }

    /**
     * Equality comes from the data class, so a new instance with the same values matches one
     * already in a list.
     */
    data class BenefitsData(val textResId: Int, val isSubTitle : Boolean = false)

    companion object {
        /** The root's click, dispatched through FragmentViewClickDispatcher: the host finishes with RESULT_OK. */
        @JvmStatic
        fun onViewClick(fragment: BaseTutorialFragment, view: View) = fragment.finishWithResult()
    }
}

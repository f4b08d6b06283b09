/*
 * The card is inflated only when a context is given, starts hidden, and is attached to parent on
 * its first show. showMessageIfItNeedShowAutomatically shows it unless the Boolean under
 * preferenceKey is true. showHideExplanationMessage toggles visibility. Without a context, binding
 * is null and every call does nothing.
 */
package group.flowbird.mpp.views.infoMessages

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.InfoMessageBinding
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.utils.getParkeonSharedPreference
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

/**
 * An explanation card shown over a screen ([parent]). It opens by itself until the user ticks
 * "don't show again" before closing it (kept under [preferenceKey]); it can always be opened and
 * closed by hand.
 */
abstract class InfoMessage(
    private val context: Context?,
    parent: View?,
    uiParams: UiParams,
    private val preferenceKey: String,
) {
    /**
     * Read on each show, so a subclass may return different text each time.
     */
    protected abstract val message: CharSequence

    /**
     * Null when parent is not a ViewGroup. The card is then never attached, though show still
     * marks it visible.
     */
    private val container = parent as? ViewGroup

    private val binding: InfoMessageBinding? = context?.let {
        InfoMessageBinding.inflate(LayoutInflater.from(it), container, false)
    }

    init {
        binding?.apply {
            root.visibility = View.GONE
            messageText.setTextColor(uiParams.black100)
            gotItButton.setTextColor(uiParams.primary100)
            gotItButton.text = DynamicViewUtils.getTranslatedText(context, R.string.general_ok, null)
            dontShowAgainCheckbox.text = DynamicViewUtils.getTranslatedText(context, R.string.general_do_not_show_again_label, null)
            gotItButton.setOnClickListener {
                if (dontShowAgainCheckbox.isChecked) {
                    // The flag is stored only when OK is pressed with the box ticked. Closing
                    // through showHideExplanationMessage stores nothing.
                    context?.getParkeonSharedPreference()?.edit()?.putBoolean(preferenceKey, true)?.apply()
                }
                hide()
            }
        }
    }

    private val isShown: Boolean get() = binding?.root?.visibility == View.VISIBLE

    fun showMessageIfItNeedShowAutomatically() {
        if (context?.getParkeonSharedPreference()?.getBoolean(preferenceKey, false) != true) show()
    }

    fun showHideExplanationMessage() {
        if (isShown) hide() else show()
    }

    private fun show() {
        val binding = binding ?: return
        binding.messageText.text = message
        // The card is added on its first show only, because a view that already has a parent
        // cannot be added again.
        if (binding.root.parent == null) container?.addView(binding.root)
        binding.root.visibility = View.VISIBLE
    }

    private fun hide() {
        binding?.root?.visibility = View.GONE
    }
}

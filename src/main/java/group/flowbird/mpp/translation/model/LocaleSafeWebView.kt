/*
 * Applies the current customer's language to the app each time this web view is constructed. All
 * three constructors call the same helper once the WebView superclass exists, and it reads UI
 * parameters and the account repository through the hosting AbstractActivity.
 */
package group.flowbird.mpp.translation.model

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.whitebranding.ui.common.activities.getUiParams

/**
 * This class is to maintain custom language for each user.
 * We can have different language support for each user
 */
class LocaleSafeWebView : WebView {

    constructor(context: Context) : super(context) {
        applyCustomerLanguage()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyCustomerLanguage()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyCustomerLanguage()
    }

    private fun applyCustomerLanguage() {
        val context = this.context as AbstractActivity? ?: return

        // The language is set only when the selection feature is on and a current customer exists;
        // otherwise the app's language is left unchanged.
        if (context.getUiParams().isLanguageSelectionFeatureEnabled) {
            val customer = context.flowbirdRepository.accountRepository.currentCustomer
            if (customer != null) {
                ApplicationParkeon.setLanguage(context, customer.getLanguage(context))
            }
        }
    }
}

/*
 * Callback contract for a page finishing loading and for opening a bank app by URL or by Intent.
 */
package group.flowbird.mpp.fragments.directDebit

import android.content.Intent

interface BankRedirectCallback {
    fun onPageFinished(url: String?)
    fun onOpenBankAppWithUrl(url: String)
    fun onOpenBankApp(intent: Intent)
}

/*
 * Follows the billing account through a read, an e-mail patch sent over REST and an annotation
 * added through its own view model. It then reads the account again through the payment section to
 * see both stored. The signed-in customer supplies the view models, and idleUntil waits on their
 * LiveData before each check.
 */
package group.flowbird.mpp.viewModel.account

import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.model.pojo.payment.billing.BillingAccount
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.viewModel.invoice.InvoiceAnnotationViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Invoice settings (account menu, payment section): the billing account names its holder, and the
 * invoice e-mail and annotations the customer saves are on it when it is read again.
 */
@RunWith(RobolectricTestRunner::class)
class InvoiceSettingsTest {

    /**
     * The rule's backend answers every REST call made in the test.
     */
    @get:Rule val backend = StandInBackendRule()

    @Test
    fun invoiceEmailAndAnnotationsAreSavedOnTheBillingAccount() {
        val user = SignedInCustomer("billing@example.org")
        val section = user.viewModel(PaymentSectionViewModel::class.java)
        fun read(): BillingAccount {
            // Clearing the LiveData first means the wait ends only on this read's answer, not on a
            // value left by an earlier read.
            section.billingAccountLiveData.value = null
            section.getBillingAccount()
            idleUntil { section.billingAccountLiveData.value != null }
            return section.billingAccountLiveData.value!!
        }
        val account = read()
        assertEquals(listOf("Ann", "Lee"), listOf(account.data?.givenName, account.data?.familyName))

        // InvoiceEmailFragment, then InvoiceAnnotationFragment with the account it kept.
        val withEmail = runBlocking { Rest.patchBillingAccount(account, "invoices@example.org") }.body()!!
        val notes = user.viewModel(InvoiceAnnotationViewModel::class.java)
        // The annotation is added to the account the patch returned, so it goes onto the account
        // that already has the new e-mail.
        notes.addAnnotations(withEmail, "Cost centre", "42", null, null)
        idleUntil { notes.addAnnotationLiveData.value != null }
        // The cast fails the test if the result is not a success; on success the returned account
        // keeps the patched account's id.
        assertEquals(withEmail.id, (notes.addAnnotationLiveData.value as HttpResult.Success).data?.id)

        // Reading the account again shows the e-mail and annotation are stored, not only echoed in
        // the replies.
        val saved = read().data!!
        assertEquals("invoices@example.org", saved.email)
        assertEquals(listOf(BillingAccount.Annotation("Cost centre", "42")), saved.annotations)
    }
}

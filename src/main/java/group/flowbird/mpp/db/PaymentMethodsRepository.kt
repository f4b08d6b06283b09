package group.flowbird.mpp.db

import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.epurse.PatchReqModel
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.PatchOperation
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The customer's payment methods: asked from the backend, changed there, and kept in the local
 * paymentMethods table as the backend last gave them.
 */
class PaymentMethodsRepository @Inject constructor(
    private val db: FlowbirdDB,
    private val repository: FlowbirdRepository
) : BaseRepository() {

    /** The customer's payment methods; a successful answer replaces the stored ones. */
    suspend fun requestPaymentMethods(): HttpResult<List<PaymentMethodModel>> {
        val customerId = repository.accountRepository.currentCustomer?.customerId
            ?: return HttpResult.Error(ParkeonApiError.defaultError, null, null)
        val result = safeApiCall { Rest.getPaymentMethodsSuspend(customerId, null, null, null) }
        if (result is HttpResult.Success) {
            withContext(Dispatchers.IO) {
                db.paymentMethodsDao().deleteAll().blockingAwait()
                db.paymentMethodsDao().addAll(result.data.orEmpty().filter { it.uid != null })
            }
        }
        return result
    }

    suspend fun addPaymentMethod(model: PaymentMethodModel): HttpResult<PaymentMethodModel> =
        store(safeApiCall { Rest.createPaymentAccount(model) })

    /**
     * Adds a card that the bank validates first (3-D Secure); a failure goes to [onError] as
     * well as into the result.
     */
    suspend fun addPaymentMethodWithValidation(
        model: PaymentMethodModel,
        onError: (ParkeonApiError) -> Unit
    ): HttpResult<PaymentMethodModel> {
        val result = store(safeApiCall { Rest.createPaymentWithValidation(model) })
        if (result is HttpResult.Error) onError(result.parkeonApiError)
        return result
    }

    /** Sends the edited label and default flag of the payment method. */
    suspend fun updatePaymentMethod(model: PaymentMethodModel): HttpResult<PaymentMethodModel> =
        updatePaymentMethod(
            model.uid.orEmpty(),
            listOf(
                PatchReqModel(PatchOperation.REPLACE.toString(), "/label", model.label),
                PatchReqModel.initSetPaymentMethodDefault(model.isDefault)
            )
        )

    suspend fun updatePaymentMethod(uid: String, patch: List<PatchReqModel>): HttpResult<PaymentMethodModel> =
        store(safeApiCall { Rest.patchPaymentMethod(uid, patch) })

    private suspend fun store(result: HttpResult<PaymentMethodModel>): HttpResult<PaymentMethodModel> {
        if (result is HttpResult.Success) {
            result.data?.takeIf { it.uid != null }?.let { stored ->
                withContext(Dispatchers.IO) { db.paymentMethodsDao().add(stored) }
            }
        }
        return result
    }
}

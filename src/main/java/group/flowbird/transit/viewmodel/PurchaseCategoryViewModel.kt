package group.flowbird.transit.viewmodel

import androidx.lifecycle.MutableLiveData
import group.flowbird.transit.utils.ISharedPreferencesTransit
import lordeno.response.model.MainCategory
import lordeno.response.model.Product

/**
 * The categories of tickets on sale and the proposals of the chosen one.
 */
open class PurchaseCategoryViewModel : CreateBasketViewModel() {

    lateinit var preferences: ISharedPreferencesTransit

    val categories = MutableLiveData<List<MainCategory>>()

    val proposals = MutableLiveData<List<Product>>()

    fun loadCategories(operatorId: String? = null) {
        loading.postValue(true)
        proxy.getCategories(operatorId, false, {
            loading.postValue(false)
            categories.postValue(it.mainCategories)
        }, ::onError)
    }

    /**
     * Loads the proposals of a category for the phone's basket, which must be loaded first.
     */
    fun loadProposals(mainCategoryName: String, categoryName: String, operatorId: String? = null) {
        val currentBasket = basket.value ?: return loadBasket(operatorId)
        loading.postValue(true)
        proxy.getProposalsByCategory(currentBasket, mainCategoryName, categoryName, operatorId, false, { result, _, _ ->
            loading.postValue(false)
            proposals.postValue(result.allProducts)
        }, ::onError)
    }
}

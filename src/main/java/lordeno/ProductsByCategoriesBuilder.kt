package lordeno

import lordeno.response.model.CategoriesData
import lordeno.response.model.ProductsData
import lordeno.response.model.ProductsDataByCategories

/**
 * Function composition on [ProductsData] which will emit the whole
 * [ProductsDataByCategories] when combined with a [CategoriesData].
 */
class ProductsByCategoriesBuilder(
    private val callback: (ProductsDataByCategories) -> Unit,
    private val data: ProductsData
) {
    /**
     * Products are fixed at construction; each call builds a fresh ProductsDataByCategories and
     * invokes the callback once.
     */
    fun combineWithCategories(categoriesData: CategoriesData) =
        callback(
            ProductsDataByCategories(data, categoriesData)
        )
}

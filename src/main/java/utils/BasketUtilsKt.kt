/*
 * Selects the basket products that have any parameter of the given type. It returns null instead
 * of an empty list when products is null or nothing matches.
 */
package utils

import lordeno.response.model.Basket
import lordeno.response.model.Product
import lordeno.response.model.TypeProductParameter

fun Basket.getProductsByTypeParameter(type: TypeProductParameter): List<Product>? {
    return products?.filter { product ->
        !product.parametersListPair.isNullOrEmpty() && product.parametersListPair?.any { it.first.type == type } == true
    }?.takeIf { it.isNotEmpty() }
}

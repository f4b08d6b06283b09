/*
 * Builds a ProductPrice from a raw response's extracted data string, or returns null when none is
 * found.
 */
package lordeno

import lordeno.response.json.dataAsStringFromResponse
import lordeno.response.model.ProductPrice

/**
 * Parses a product price response.
 */
class ProductPriceParser {
    operator fun invoke(input: String): ProductPrice? =
        input.dataAsStringFromResponse()?.let(::ProductPrice)

    companion object {
        val instance = ProductPriceParser()
    }
}

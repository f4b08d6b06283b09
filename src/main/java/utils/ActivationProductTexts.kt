/*
 * Stores the pop-up title and message to show for each ProductToActivate, then picks the texts for
 * a product by matching its operator id and code. Callers fill the map with add first. The
 * BoughtProduct lookup reads the code and operator id from the product's data block and passes
 * them to the string overload, which does the matching.
 */
package utils

import lordeno.response.model.datablock.BoughtProduct
import lordeno.response.model.datablock.getCodeAndOperatorId

class ActivationProductTexts {

    private val textsByProduct = mutableMapOf<ProductToActivate, ActivationProductTextsToShow>()

    fun add(productToActivate: ProductToActivate, popUpTitle: String, popUpMessage: String) {
        textsByProduct[productToActivate] = ActivationProductTextsToShow(popUpTitle, popUpMessage)
    }

    fun getActivationProductTextsToShow(product: BoughtProduct): ActivationProductTextsToShow {
        var productCode: String? = null
        var productOperatorId: String? = null
        (product.dataBlock)?.getCodeAndOperatorId { code, operatorId ->
            productCode = code
            productOperatorId = operatorId
        }
        return getActivationProductTextsToShow(productCode, productOperatorId)
    }

    fun getActivationProductTextsToShow(productCode: String?, productOperatorId: String?): ActivationProductTextsToShow {
        var activationItem: ActivationProductTextsToShow? = null
        for ((key, value) in textsByProduct) {
            // The loop does not stop at the first match, so when several entries match, the last
            // one in map order wins. A null code or operator id never equals the empty values used
            // by COMMON.
            if (productOperatorId == key.operatorId && key.listOfCodes.contains(productCode)) {
                activationItem = value
            }
        }
        // With no match, this falls back to the COMMON texts, or to an empty title and message if
        // COMMON was never added.
        if (activationItem == null) {
            activationItem = textsByProduct[ProductToActivate.COMMON] ?: ActivationProductTextsToShow("","")
        }
        return activationItem
    }
}

/*
 * Helpers that pick product parameters of one type, select news products and order them by
 * publication date, and extract a product's type with its third-party adapter and operator ids.
 * Extraction reports through callbacks rather than return values: getDataForProposalsFilter checks
 * the type first, then delegates to getThirdPartyIds, and the list variant reads only the first
 * product.
 */
package utils

import lordeno.response.model.Parameters
import lordeno.response.model.Product
import lordeno.response.model.TypeProductParameter
import lordeno.response.model.datablock.options.HttpLinkSpecialParams
import kotlinx.datetime.Instant

/**
 * Uses only the first element; get(0) throws IndexOutOfBoundsException on an empty list.
 */
fun List<Product>.getDataForProposalsFilter(
    data: (type: String, adapterId: String, operatorId: String) -> Unit,
    error: (err: String) -> Unit
) = get(0).getDataForProposalsFilter(data, error)

fun Product.getParametersByType(type: TypeProductParameter): List<Pair<Parameters, String>>? {
    return this.parametersListPair?.let {
        val resultList = arrayListOf<Pair<Parameters, String>>()
        for (parameter in it) {
            if (parameter.first.type == type) {
                resultList.add(parameter)
            }
        }
        // No match gives null rather than an empty list, so a missing parameter list and no
        // matching parameter look the same to callers.
        if (resultList.isEmpty()) {
            null
        } else {
            resultList
        }
    }
}

/**
 * A missing adapter id reports "ThirdPartyAdapterId"; an adapter id with no operator id reports
 * "OperatorId"; data runs only when both are present.
 */
fun Product.getThirdPartyIds(
    data: (adapterId: String, operatorId: String) -> Unit,
    error: (errCode: String) -> Unit
) = thirdPartyAdapterId?.let { adapterId ->
    operatorId?.let { opId -> data.invoke(adapterId, opId) } ?: error.invoke("OperatorId")
} ?: error.invoke("ThirdPartyAdapterId")

fun List<Product>.newsProposalList(): List<Product> {
    val result = arrayListOf<Product>()
    forEach { product ->
        if (product.serviceMainCategory == "NEWS") {
            result.add(product)
        }
    }
    return result
}

fun List<Product>.orderNewsProposalListByDate(): List<Product> {
    val listToSort = newsProposalList()
    // Products without HttpLinkSpecialParams or a publication date sort as epoch 0 and come first;
    // Instant.parse throws on a date that is not ISO-8601.
    return listToSort.sortedBy {
        (it.options as? HttpLinkSpecialParams)?.publicationDate?.let { date ->
            Instant.parse(date).epochSeconds
        } ?: 0L
    }
}

fun Product.getDataForProposalsFilter(
    data: (type: String, adapterId: String, operatorId: String) -> Unit,
    error: (err: String) -> Unit
) {
    // A null type reports "Type"; otherwise data fires only when both third-party ids exist.
    type?.let { type ->
        getThirdPartyIds(
            { adapterId, operatorId ->
                data.invoke(type, adapterId, operatorId)
            },
            {
                // missing third-party ids are not reported to the caller
            }
        )
    } ?: error.invoke("Type")
}

package group.flowbird.mpp.model

import group.flowbird.mpp.reimpl.webservices.BusinessObject

/**
 * The products (user types) offered for an order, as the product XML reply lists them.
 */
class ProductList : BusinessObject {
    val products: ArrayList<UserType> = ArrayList()
}

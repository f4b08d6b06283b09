/*
 * Marks whether a product row is a header or an item.
 */
package group.flowbird.mpp.model.productOrder

enum class ProductOrderType(val value: Int){
    TYPE_HEADER(0),
    TYPE_ITEM(1)
}

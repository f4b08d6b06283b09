/*
 * Four order status constants, carrying no data and having no helpers.
 */
package group.flowbird.mpp.enumeration

enum class PrepaymentOrderStatus {
    OK, BLOCKED, TO_CREATE, TO_RELOAD
}

/*
 * Declares OrderExtend as a BaseOrder subclass with no members of its own.
 */
package group.flowbird.mpp.model.order

class OrderExtend : BaseOrder()

/*
 * Exposes BaseRest as a single shared object that adds no members of its own.
 */
package group.flowbird.mpp.rest

object Rest : BaseRest()

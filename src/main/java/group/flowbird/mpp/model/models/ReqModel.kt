/*
 * Declares an empty abstract base class with no members or behavior of its own.
 */
package group.flowbird.mpp.model.models

abstract class ReqModel

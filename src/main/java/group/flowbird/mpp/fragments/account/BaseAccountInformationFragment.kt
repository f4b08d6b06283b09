/*
 * Abstract subclass of HeaderAbstractFragment that adds no members of its own.
 */
package group.flowbird.mpp.fragments.account

abstract class BaseAccountInformationFragment : HeaderAbstractFragment() {

}

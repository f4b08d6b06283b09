/*
 * Empty abstract subclass of DynamicUiFragment that adds no members of its own.
 */
package group.flowbird.mpp.fragments

import group.flowbird.mpp.whitebranding.ui.common.fragments.DynamicUiFragment

abstract class RepositoryAbstractFragment : DynamicUiFragment(){
}

/*
 * Gives subclasses a view binding whose lifetime follows the fragment's view: onCreateView builds
 * it through initViewBinding and returns its root, and onDestroyView clears it, so getBinding and
 * binding return null outside that window.
 */
package group.flowbird.mpp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.viewbinding.ViewBinding

@StabilityInferred(parameters = 0)
abstract class ViewBindingFragment : RepositoryAbstractFragment() {
    protected abstract fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    private var _binding: ViewBinding? = null
    protected fun getBinding() = _binding
    // An extension, so a subclass may declare its own typed binding property.
    protected val ViewBindingFragment.binding get() = _binding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = initViewBinding(inflater, container)
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed view hierarchy be released while the fragment
        // itself lives on.
        _binding = null
    }
}

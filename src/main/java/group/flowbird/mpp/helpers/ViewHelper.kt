/*
 * Caches one ViewWrapper per view id under a root view, so each id is searched for only once.
 * Setting a different non-null root drops the cache, so later lookups search the new root.
 */
package group.flowbird.mpp.helpers

import android.util.SparseArray
import android.view.View
import group.flowbird.mpp.views.util.ViewWrapper

class ViewHelper(rootView: View) {

    private var rootView: View? = rootView
    private val wrappers = SparseArray<ViewWrapper>()

    private fun clearWrappers() {
        wrappers.clear()
    }

    /**
     * A miss still caches a wrapper around null, so repeated lookups of an absent id return that
     * wrapper without searching again until the root changes.
     */
    fun get(id: Int): ViewWrapper {
        return wrappers[id] ?: run {
            val view = rootView?.findViewById<View>(id)
            val wrapper = ViewWrapper(view)
            wrappers.put(id, wrapper)
            wrapper
        }
    }

    fun findViewById(id: Int): View? {
        return get(id).view
    }

    /**
     * A null root is ignored, and passing the same root keeps the cache.
     */
    fun setRootView(rootView: View?) {
        rootView?.let {
            if (rootView != this.rootView) {
                this.rootView = rootView
                clearWrappers()
            }
        }
    }
}

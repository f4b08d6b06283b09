package group.flowbird.transit.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.fragments.account.HeaderAbstractFragment

/** A transit screen made of the layout [layout], whose screen name is not tracked. */
abstract class TransitLayoutFragment(@LayoutRes private val layout: Int) : HeaderAbstractFragment() {

    override val trackScreenNameResId: Int? = null

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val root = inflater.inflate(layout, container, false)
        return ViewBinding { root }
    }
}

// Stand-in for the journey-planner SDK (com.garlato.navitia.sdk), which no registry serves.
// Written from the app's calls; not the real SDK.
package com.garlato.navitia.sdk.engine.toolbox.extension

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

infix fun <A, B, C> Pair<A, B>.and(third: C) = Triple(first, second, third)

fun Context.getDrawableCompat(id: Int): Drawable? = ContextCompat.getDrawable(this, id)

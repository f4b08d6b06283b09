// Stand-in for the journey-planner SDK (com.garlato.navitia.sdk), which no registry serves.
// Written from the app's calls; not the real SDK.
package com.garlato.navitia.sdk.engine.design.util

import android.graphics.Typeface

enum class FontType(val family: Typeface) { TEXT(Typeface.SANS_SERIF), NUMERIC(Typeface.MONOSPACE) }

enum class FontStyle(val style: Int) { REGULAR(Typeface.NORMAL), SEMI_BOLD(Typeface.BOLD), BOLD(Typeface.BOLD) }

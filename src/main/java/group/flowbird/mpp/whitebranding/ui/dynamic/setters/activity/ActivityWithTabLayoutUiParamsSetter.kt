package group.flowbird.mpp.whitebranding.ui.dynamic.setters.activity

import android.graphics.drawable.Drawable
import com.google.android.material.tabs.TabLayout
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

/**
 * Implémentation de [UiParamsSetter] permettant l'application du liste des paramètres de l'interface utilisateur([UiParams])
 * à un [AppCompatActivity] possédant un [TabLayout].
 */
abstract class ActivityWithTabLayoutUiParamsSetter : ActivityWithActionBarUiParamsSetter() {

    protected fun setBackgroundColorForTabLayout(tabLayout: TabLayout, color: Int) = tabLayout.setBackgroundColor(color)
    protected fun setBackgroundForTabLayout(tabLayout: TabLayout, drawable: Drawable) = tabLayout.setBackground(drawable)
    /**
     * TabLayout takes the unselected (normal) color first and the selected color second.
     */
    protected fun setTabTextColors(tabLayout: TabLayout, colorUnselected: Int, colorSelected: Int) = tabLayout.setTabTextColors(colorUnselected, colorSelected)

    /**
     * Méthode permettant d'appliquer les paramètres de couleurs à un [TabLayout].
     * @param tabLayout [TabLayout] à paramètrer.
     * @param uiParams [UiParams] list des paramètres de l'interface utilisateur à appliquer.
     */
    protected fun setUpTabLayout(tabLayout: TabLayout, uiParams: UiParams) {
        // Only the plain tint is used here, and navBarGradientEnabled is not consulted.
        setBackgroundColorForTabLayout(tabLayout, uiParams.navigationBarTintColor)
        // The same color is passed for both states, so tab text color does not distinguish the
        // selected tab.
        setTabTextColors(tabLayout, uiParams.navigationBarTextColor, uiParams.navigationBarTextColor)
    }
}

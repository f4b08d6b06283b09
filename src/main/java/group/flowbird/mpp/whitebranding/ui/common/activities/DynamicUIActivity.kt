/*
 * Base activity that applies white-branding UI params. It sets the locale in attachBaseContext and
 * the status bar colour in onCreate. The params come from a lazily created presenter. The first
 * read happens in attachBaseContext, so the presenter's own injection and loading run before
 * onCreate.
 */
package group.flowbird.mpp.whitebranding.ui.common.activities

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.utils.getParkeonSharedPreference
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.whitebranding.FontManager
import group.flowbird.mpp.whitebranding.ui.common.UiParamsPresenter
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import javax.inject.Inject

abstract class DynamicUIActivity : AppCompatActivity() {
    @Inject
    lateinit var dynamicUiParamsManager: DynamicUiParamsManager
    @Inject
    lateinit var fontManager: FontManager

    /**
     * Creating the presenter runs its injection and params load, which happens on the first
     * uiParams read.
     */
    private val presenter: UiParamsPresenter by lazy { UiParamsPresenter() }

    var mABTitle: CharSequence? = null

    override fun attachBaseContext(newBase: Context?) {
        var storedLangCode: String? = null
        // The saved language is read only when the language selection feature is enabled.
        if (uiParams.isLanguageSelectionFeatureEnabled) {
            storedLangCode =
                newBase?.getParkeonSharedPreference()?.getString("group.flowbird.mpp.hong_kong.app_language", null)
        }

        // A non-null defaultLanguage always replaces the saved choice. For example, a saved "zh"
        // with defaultLanguage "en" yields "en".
        uiParams.defaultLanguage?.let {
            storedLangCode = it
        }

        // The context is wrapped with a new locale only for a non-empty code; otherwise the
        // original context is used.
        super.attachBaseContext(
            if (storedLangCode.isNotNullOrEmpty())
                DynamicViewUtils.run { newBase.updateContextLocale(storedLangCode) }
            else newBase
        )
    }

    /**
     * Subclasses may override this to supply other params, and both attachBaseContext and onCreate
     * use the override.
     */
    open val uiParams: UiParams
        get() = presenter.uiParams

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.apply {
            // Android applies statusBarColor only when the window draws the system bar
            // backgrounds, so this flag is set first.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = uiParams.statusBarColor
        }
    }
}

/** Callers read the activity's UI params in accessor form too. */
fun DynamicUIActivity.getUiParams(): UiParams = uiParams

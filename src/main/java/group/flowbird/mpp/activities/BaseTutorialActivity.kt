/*
 * Gives AppIntro-based tutorial screens the branding UI parameters, read from a presenter that is
 * created on first use.
 */
package group.flowbird.mpp.activities

import com.github.paolorotolo.appintro.AppIntro
import group.flowbird.mpp.whitebranding.ui.common.UiParamsPresenter
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

abstract class BaseTutorialActivity : AppIntro() {
    private val presenter by lazy { UiParamsPresenter() }

    val uiParams: UiParams get() = presenter.uiParams
}

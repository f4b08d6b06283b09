/*
 * Builds a two-slide tutorial on the base tutorial activity and replaces its back-key handling
 * with page-by-page navigation.
 */
package group.flowbird.mpp.activities

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent

import androidx.viewpager.widget.ViewPager

import group.flowbird.mpp.R
import group.flowbird.mpp.fragments.tutorial.ContinueToRegistrationFragment
import group.flowbird.mpp.fragments.tutorial.ParkingFragment

/**
 * Tutorial of the bank card option: how parking works, then the way on to registration.
 */
class TutorialActivityM2 : BaseTutorialActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        addSlide(ParkingFragment())
        addSlide(ContinueToRegistrationFragment())

        showStatusBar(false)
        setSeparatorColor(Color.parseColor("#00000000"))

        setIndicatorColor(
            uiParams.primary100,
            Color.parseColor("#8e8e8e")
        )

        showSkipButton(false)
        isProgressButtonEnabled = false
    }

    /**
     * Back on the first page closes the tutorial; on any later page it moves one page back, for
     * example from page 1 to page 0. The pager is looked up by R.id.view_pager in the current
     * layout on each press.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val mPager = findViewById<ViewPager>(R.id.view_pager)
            if (mPager.currentItem == 0) {
                finish()
            } else {
                mPager.currentItem = mPager.currentItem - 1
            }
            // False is returned without calling super, so the base onKeyDown never sees the back
            // key.
            return false
        }

        return super.onKeyDown(keyCode, event)
    }
}

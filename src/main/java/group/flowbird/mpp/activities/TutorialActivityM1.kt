/*
 * Three-slide introductory tutorial built on BaseTutorialActivity. onCreate adds the logon,
 * parking and already-registered slides in that order. It hides the status bar, skip button and
 * progress button, and colours the active page indicator with the app's primary colour. The back
 * key is intercepted: it moves the ViewPager one slide back, or finishes the activity from the
 * first slide.
 */
package group.flowbird.mpp.activities

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import group.flowbird.mpp.R
import group.flowbird.mpp.fragments.tutorial.AlreadyRegisteredFragment
import group.flowbird.mpp.fragments.tutorial.LogonFragment
import group.flowbird.mpp.fragments.tutorial.ParkingFragment

class TutorialActivityM1 : BaseTutorialActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        addSlide(LogonFragment())
        addSlide(ParkingFragment())
        addSlide(AlreadyRegisteredFragment())

        showStatusBar(false)
        // An alpha of zero makes the separator fully transparent.
        setSeparatorColor(Color.parseColor("#00000000"))

        setIndicatorColor(
            uiParams.primary100,
            Color.parseColor("#8e8e8e")
        )

        showSkipButton(false)
        isProgressButtonEnabled = false
    }

    override fun onDonePressed(currentFragment: Fragment?) {
        super.onDonePressed(currentFragment)
    }

    override fun onSkipPressed(currentFragment: Fragment?) {
        super.onSkipPressed(currentFragment)
    }

    /**
     * For back, super is never called and false is returned. For example, on slide index 2 back
     * shows index 1, and on index 0 back finishes. Other keys get the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val mPager = findViewById<ViewPager>(R.id.view_pager)
            if (mPager.currentItem == 0) {
                finish()
            } else {
                mPager.currentItem = mPager.currentItem - 1
            }
            return false
        }

        return super.onKeyDown(keyCode, event)
    }
}

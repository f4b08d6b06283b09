/*
 * Builds a three-slide tutorial on top of BaseTutorialActivity and makes the back key step
 * backward through the slides. onCreate adds the slides in display order, then sets the status
 * bar, separator, indicator and button options. The skip, done and slide-change hooks only defer
 * to the base class.
 */
package group.flowbird.mpp.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import group.flowbird.mpp.R;
import group.flowbird.mpp.fragments.tutorial.AppIntroLoginFragment;
import group.flowbird.mpp.fragments.tutorial.AppIntroductionFragment;
import group.flowbird.mpp.fragments.tutorial.OptionsFragment;

public class OnboardingActivity extends BaseTutorialActivity {
    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment slide1 = new AppIntroductionFragment();
        Fragment slide2 = new AppIntroLoginFragment();
        Fragment slide3 = new OptionsFragment();

        // Slides appear in the order added, and the back handling below treats pager index 0, the
        // first slide added here, as the start.
        addSlide(slide1);
        addSlide(slide2);
        addSlide(slide3);

        showStatusBar(false);
        // An ARGB string whose alpha byte is zero, so the separator is fully transparent.
        setSeparatorColor(Color.parseColor("#00000000"));
        setIndicatorColor(getUiParams().getPrimary100(), Color.parseColor("#8e8e8e"));
        showSkipButton(false);
        setProgressButtonEnabled(false);
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
    }

    @Override
    public void onSlideChanged(@Nullable final Fragment oldFragment, @Nullable final Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back on the first slide closes the activity; on a later slide it moves the pager one
        // slide back, e.g. from index 2 to 1, instead of leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ViewPager pager = findViewById(R.id.view_pager);

            if (pager.getCurrentItem() == 0) {
                finish();
            } else {
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }

            // Returns without calling super.onKeyDown, so the base class's own back handling does
            // not run for this key; all other keys still reach it below.
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }
}

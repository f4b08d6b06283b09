/*
 * Stand-in for the AppIntro library's slide host (com.github.paolorotolo:appintro), not the real
 * library: Maven Central serves it only for the old support library, and this app is on AndroidX.
 * It shows the added slides in a pager with dots, a skip button and a next/done button.
 */
package com.github.paolorotolo.appintro

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

abstract class AppIntro : AppCompatActivity() {
    private val slides = mutableListOf<Fragment>()
    private lateinit var pager: ViewPager
    private lateinit var separator: View
    private lateinit var indicator: LinearLayout
    private lateinit var skipButton: Button
    private lateinit var nextButton: Button
    private var selectedIndicatorColor = Color.DKGRAY
    private var unselectedIndicatorColor = Color.LTGRAY
    private var isSkipButtonEnabled = true
    private var currentSlide: Fragment? = null

    var isProgressButtonEnabled = true
        set(value) {
            field = value
            updateControls()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pager = ViewPager(this).apply {
            // The app looks the pager up under its own view_pager id
            id = resources.getIdentifier("view_pager", "id", packageName).takeIf { it != 0 } ?: View.generateViewId()
            adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount() = slides.size
                override fun getItem(position: Int) = slides[position]
            }
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) = selectSlide(position)
            })
        }
        separator = View(this)
        indicator = LinearLayout(this).apply { gravity = Gravity.CENTER }
        skipButton = Button(this).apply {
            text = "Skip"
            setOnClickListener { onSkipPressed(currentSlide) }
        }
        nextButton = Button(this).apply {
            setOnClickListener {
                if (pager.currentItem == slides.lastIndex) onDonePressed(currentSlide) else pager.currentItem += 1
            }
        }
        val bottomBar = LinearLayout(this).apply {
            gravity = Gravity.CENTER_VERTICAL
            addView(skipButton)
            addView(indicator, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            addView(nextButton)
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(pager, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(separator, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1))
            addView(bottomBar)
        })
        updateControls()
    }

    fun addSlide(fragment: Fragment) {
        slides.add(fragment)
        pager.adapter?.notifyDataSetChanged()
        if (slides.size == 1) currentSlide = fragment
        updateControls()
    }

    fun showStatusBar(show: Boolean) {
        if (show) window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        else window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    fun setSeparatorColor(color: Int) = separator.setBackgroundColor(color)

    fun setIndicatorColor(selectedColor: Int, unselectedColor: Int) {
        selectedIndicatorColor = selectedColor
        unselectedIndicatorColor = unselectedColor
        updateControls()
    }

    fun showSkipButton(show: Boolean) {
        isSkipButtonEnabled = show
        updateControls()
    }

    open fun onSkipPressed(currentFragment: Fragment?) {}

    open fun onDonePressed(currentFragment: Fragment?) {}

    open fun onSlideChanged(oldFragment: Fragment?, newFragment: Fragment?) {}

    private fun selectSlide(position: Int) {
        val oldSlide = currentSlide
        currentSlide = slides.getOrNull(position)
        onSlideChanged(oldSlide, currentSlide)
        updateControls()
    }

    private fun updateControls() {
        if (!::pager.isInitialized) return
        val isLastSlide = pager.currentItem >= slides.lastIndex
        skipButton.visibility = if (isSkipButtonEnabled && !isLastSlide) View.VISIBLE else View.INVISIBLE
        nextButton.visibility = if (isProgressButtonEnabled) View.VISIBLE else View.INVISIBLE
        nextButton.text = if (isLastSlide) "Done" else "Next"
        val size = (8 * resources.displayMetrics.density).toInt()
        indicator.removeAllViews()
        slides.indices.forEach { index ->
            indicator.addView(View(this).apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(if (index == pager.currentItem) selectedIndicatorColor else unselectedIndicatorColor)
                }
            }, LinearLayout.LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
        }
    }
}

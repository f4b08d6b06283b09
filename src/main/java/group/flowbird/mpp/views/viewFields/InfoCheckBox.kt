/*
 * Combines a checkbox and an info icon in a FrameLayout inflated from a layout. When attributes
 * are given, readAttributes first stores the translated label. initViews then inflates and binds
 * the children, tints the icon from the checkbox's UI parameters, and hands the label to the
 * checkbox. readAttributes must run before initViews, because initViews reads the stored label.
 */
package group.flowbird.mpp.views.viewFields

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import group.flowbird.mpp.R
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.translation.model.MCheckBox
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView

class InfoCheckBox : FrameLayout {
    /**
     * Set only in initViews. The private setters let callers reach the children but not replace
     * them.
     */
    lateinit var infoIcon: AppCompatImageView
        private set
    lateinit var checkBox: MCheckBox
        private set
    /**
     * Holds the translated XML label only until initViews passes it to the checkbox.
     */
    private var text: CharSequence? = null

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(context, attrs)
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        readAttributes(context, attrs)
        initViews(context)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        readAttributes(context, attrs)
        initViews(context)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.InfoCheckBox,
            0, 0
        )
        // An absent or empty attribute leaves text null, so the checkbox keeps its layout label.
        // Otherwise the raw attribute text is the fallback for translation.
        typedArray.getText(R.styleable.InfoCheckBox_infoCheckBoxText)?.toString()?.let {
            if (it.isNotEmpty())
                text = DynamicViewUtils.getTranslatedText(
                    attrs = attrs,
                    targetValueName = "text",
                    defaultText = it
                )
        }
        typedArray.recycle()
    }

    private fun initViews(context: Context) {
        View.inflate(context, R.layout.info_checkbox_layout, this)
        checkBox = findViewById(R.id.checkBox)
        infoIcon = findViewById(R.id.infoIcon)
        // With no UI parameters, the icon keeps its default tint.
        checkBox.getUiParams()?.let {
            applyTintColorOnImageView(infoIcon, it.secondaryIcon100)
        }

        text?.let {
            checkBox.setText(it)
        }
    }
}

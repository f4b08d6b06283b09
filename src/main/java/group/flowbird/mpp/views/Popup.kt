/*
 * Builds a branded alert dialog whose title area is an inflated custom layout with an icon, a
 * title and a message, all filled with translated strings. Construction injects dependencies,
 * inflates that layout through the overridable setDefaultTitle and getLayoutResId pair, tints the
 * icon and prepares a font callback. The setters either write into the custom views or register
 * AlertDialog buttons. show() then fetches the configured font and recolours the buttons, which
 * only exist once the dialog is shown.
 */
package group.flowbird.mpp.views

import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.provider.FontsContractCompat
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.translation.model.MTextView
import group.flowbird.mpp.whitebranding.FontManager
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable
import javax.inject.Inject

/**
 * A color of 0 in any color parameter means keep the default: show() does not recolour that
 * button, and setIcon does not tint the icon.
 */
public open class Popup(
    context: Context,
    private val titleDrawableResId: Int,
    private var buttonPositiveTextColor: Int,
    private val buttonNegativeTextColor: Int,
    private val drawableColor: Int,
    private val titleTextResId: Int? = null,
) : AlertDialog(context) {
    /**
     * Inflated in setDefaultTitle during construction, so a subclass can look up extra views in it
     * after calling super.
     */
    lateinit var customTitleView: View
    /**
     * These are nullable because the layout from getLayoutResId may lack the view; every use is
     * null-safe and is skipped silently.
     */
    private var titleIconView: ImageView? = null
    private var titleTextView: MTextView? = null
    private var messageTextView: MTextView? = null
    lateinit var textView: MTextView
    /**
     * Assigned at the end of init and handed to the font fetch in show(); the same instance serves
     * every show.
     */
    internal var callback: FontsContractCompat.FontRequestCallback

    /**
     * Uses the launcher icon with no tint (drawableColor 0), the theme action color for the
     * positive and neutral buttons, and uiParams.black50 for the negative button.
     */
    constructor(
        context: Context,
        uiParams: UiParams,
        titleId: Int? = null
    ) : this(
        context = context,
        titleDrawableResId = R.mipmap.ic_launcher,
        buttonPositiveTextColor = uiParams.textActionColor,
        buttonNegativeTextColor = uiParams.black50,
        drawableColor = 0,
        titleTextResId = titleId
    ) {
    }

    /**
     * Field injection fills these fields in init; show() reads dynamicUiParamsManager and
     * fontManager, so it depends on that injection.
     */
    @Inject
    lateinit var dynamicUiParamsManager: DynamicUiParamsManager

    @Inject
    lateinit var flowbirdRepository: FlowbirdRepository

    @Inject
    lateinit var fontManager: FontManager

    /**
     * Runs after the primary-constructor properties are set, so setDefaultTitle can read them, but
     * before any subclass initializer runs; subclass overrides may therefore only assign fields
     * that have no initializer.
     */
    init {
        (ApplicationParkeon.rootComponent)?.inject(this)
        setDefaultTitle(context)

        /**
         * Get Callback for Multiple use for font since it required on multiple
         * scenarioes of popup
         */
        callback = object : FontsContractCompat.FontRequestCallback() {
            // button1 and button2 are the platform positive and negative buttons, so the neutral
            // button keeps its font; each lookup may return null and is skipped.
            override fun onTypefaceRetrieved(typeface: Typeface?) {
                val message = findViewById<TextView>(android.R.id.message)
                val btn1 = findViewById<Button>(android.R.id.button1)
                val btn2 = findViewById<Button>(android.R.id.button2)
                val alertTitleTextView = findViewById<TextView>(R.id.alertTitle)
                alertTitleTextView?.setSingleLine(false)
                message?.setTypeface(typeface)
                btn1?.setTypeface(typeface)
                btn2?.setTypeface(typeface)
            }
        }
    }

    /**
     * Resolves the resource text first, then lets DynamicViewUtils replace it with a translation
     * for that id; an unknown id yields an empty string instead of throwing.
     */
    public fun getTranslatedString(id: Int): String {

        return try {
            val translatedText = context.getString(id)
            DynamicViewUtils.getTranslatedText(id, translatedText).toString()
        } catch (ex: Resources.NotFoundException) {
            ""
        }
    }

    /**
     * A subclass layout must still contain ivIcon, titleText and messageText, or the base setters
     * silently do nothing.
     */
    protected open fun getLayoutResId(): Int {
        return R.layout.inc_alert_title
    }

    /**
     * The title view keeps its layout-defined visibility unless titleTextResId is non-null or
     * setTitle is called later.
     */
    protected open fun setDefaultTitle(context: Context) {
        customTitleView = LayoutInflater.from(context).inflate(getLayoutResId(), null)
        setCustomTitle(customTitleView)

        titleIconView = customTitleView.findViewById(R.id.ivIcon)
        titleTextView = customTitleView.findViewById(R.id.titleText)
        messageTextView = customTitleView.findViewById(R.id.messageText)

        if (titleTextResId != null) {
            titleTextView?.visibility = View.VISIBLE
            titleTextView?.text = getTranslatedString(titleTextResId)
        }

        setIcon(titleDrawableResId, drawableColor)
    }


    public constructor(
        context: Context,
        buttonTextColor: Int,
        drawableColor: Int
    ) : this(
        context,
        R.mipmap.ic_launcher,
        buttonTextColor,
        buttonTextColor,
        drawableColor,
        null
    )


    /**
     * With color 0 the drawable is set untouched; otherwise it is tinted first. For example, the
     * UiParams constructor passes 0, so the launcher icon keeps its own colors.
     */
    public fun setIcon(@DrawableRes resId: Int, color: Int = 0) {
        if (color != 0)
            titleIconView?.let { imageView ->
                imageView.setImageDrawable(
                    AppCompatResources.getDrawable(context, resId)?.let { drawable ->
                        drawable.applyTintColorOnDrawable(color)
                    }
                )
            }
        else
            titleIconView?.setImageDrawable(AppCompatResources.getDrawable(context, resId))
    }

    /**
     * Writes into the custom layout's message view and makes it visible, rather than using
     * AlertDialog's built-in message area.
     */
    public fun setMessage(@StringRes messageId: Int) {
        messageTextView?.visibility = View.VISIBLE
        messageTextView?.text = getTranslatedString(messageId)
    }

    /**
     * Gets the dismiss-only listener from setNegativeButton(String).
     */
    public fun setNegativeButton(@StringRes textId: Int) {
        setNegativeButton(getTranslatedString(textId))
    }

    public fun setNeutralButton(
        @StringRes textId: Int,
        listener: DialogInterface.OnClickListener?
    ) {
        setNeutralButton(getTranslatedString(textId), listener)
    }

    /**
     * Text goes into the custom title view, not the dialog's built-in title.
     */
    public open override fun setTitle(@StringRes titleId: Int) {
        titleTextView?.visibility = View.VISIBLE
        titleTextView?.text = getTranslatedString(titleId)
    }


    /**
     * super.show() must come first, because AlertDialog creates its buttons when first shown and
     * getButton returns null before that. Colors are reapplied on every call.
     */
    public override fun show() {
        super.show()
        // The family "systemDefault" skips the fetch; any other family is requested and applied
        // later through callback.
        if (dynamicUiParamsManager.retrieveUiParams().fontFamily != "systemDefault") {
            fontManager.getFont(
                dynamicUiParamsManager.retrieveUiParams().fontFamily,
                null,
                null,
                null,
                null,
                callback
            )
        }

        // The positive color also paints the neutral button.
        if (buttonPositiveTextColor != 0) {
            getButton(AlertDialog.BUTTON_POSITIVE)?.let {
                it.applyTextColorOnButton(buttonPositiveTextColor)
            }

            getButton(AlertDialog.BUTTON_NEUTRAL)?.let {
                it.applyTextColorOnButton(buttonPositiveTextColor)
            }
        }

        if (buttonNegativeTextColor != 0) {
            getButton(AlertDialog.BUTTON_NEGATIVE)?.let {
                it.applyTextColorOnButton(buttonNegativeTextColor)
            }
        }
    }

    public fun setNeutralButton(text: CharSequence, listener: DialogInterface.OnClickListener?) {
        setButton(AlertDialog.BUTTON_NEUTRAL, text, listener)
    }

    public fun setPositiveButton(@StringRes textId: Int, listener: DialogInterface.OnClickListener?) {
        this.setPositiveButton(getTranslatedString(textId), listener)
    }

    public fun setPositiveButton(
        text: CharSequence,
        listener: DialogInterface.OnClickListener?
    ) {
        setButton(AlertDialog.BUTTON_POSITIVE, text, listener)
    }


    public fun setMessage(message: String) {
        messageTextView?.visibility = View.VISIBLE
        messageTextView?.text = message
    }

    public fun setNegativeButton(text: String) {
        // The default listener only dismisses the dialog.
        setNegativeButton(text, DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
    }

    public open override fun setTitle(title: CharSequence?) {
        titleTextView?.visibility = View.VISIBLE
        titleTextView?.text = title
    }

    public fun setNegativeButton(
        @StringRes textId: Int,
        listener: DialogInterface.OnClickListener?
    ) {

        this.setNegativeButton(getTranslatedString(textId), listener)

    }

    public fun setNegativeButton(
        text: CharSequence,
        listener: DialogInterface.OnClickListener?
    ) {
        setButton(AlertDialog.BUTTON_NEGATIVE, text, listener)
    }

    /**
     * Takes effect at the next show(); a button that is already displayed keeps its color until
     * then.
     */
    public fun setButtonPositiveTextColor(color: Int) {
        this.buttonPositiveTextColor = color
    }

    companion object {
        /** The negative button's default click, dispatched through WebPosPopupClickListener: closes the dialog. */
        @JvmStatic
        fun onDismissClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }
}

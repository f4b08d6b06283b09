/*
 * A note row that shows text with a hint and a tinted action, colored from injected UI parameters
 * at construction. Its text can be driven by an optional RxJava Observable of strings. The
 * subscription follows window attachment: it starts on attach, is disposed on detach, and is
 * swapped whenever setNoteObserver is called. init bundles the observer, the hint and the click
 * listener into one call.
 */
package group.flowbird.mpp.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.utils.ResourcesUtils
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorTintOnTextViewDrawables
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class TransactionNoteView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * The lookup is lazy, and the first access is from applyUiParams in init, so it happens after
     * the layout is inflated.
     */
    private val noteView: TextView by lazy { findViewById<TextView>(R.id.tvNote) }
    private val actionView: TextView by lazy { findViewById<TextView>(R.id.tvNoteAction) }

    /**
     * This holds a value only while a subscription is active. It is set back to null on dispose.
     */
    private var noteDisposable: Disposable? = null
    private var noteObservable: Observable<String>? = null
    @Inject lateinit var dynamicUiParamsManager: DynamicUiParamsManager

    init {
        ApplicationParkeon.rootComponent?.inject(this)
        LayoutInflater.from(context).inflate(R.layout.transaction_note_view, this, true)
        // The defaults are text black100, hint black50, and primary100 for both the icon tint and
        // the action.
        applyUiParams(dynamicUiParamsManager.retrieveUiParams())
    }

    private fun applyUiParams(scheme: UiParams) {
        applyColorScheme(scheme.black100, scheme.black50, scheme.primary100, scheme.primary100)
    }

    fun applyColorScheme(textColor: Int, hintColor : Int, iconColor : Int, actionColor : Int) {
        noteView.applyTextColor(textColor)
        noteView.setHintTextColor(hintColor)
        noteView.applyColorTintOnTextViewDrawables(iconColor)
        actionView.applyTextColor(actionColor)
        actionView.applyColorTintOnTextViewDrawables(actionColor)
    }

    /**
     * Returns whatever the text view currently shows, either from the last setNote call or from
     * the last emitted value.
     */
    val note: CharSequence get() = noteView.text

    private fun subscribeNoteObserver() {
        // A null source leaves the view without a subscription.
        noteObservable?.let {
            // Subscription work runs on the computation scheduler, and emissions are moved to the
            // main thread because setNote changes the view.
            noteDisposable = it.observeOn(AndroidSchedulers.mainThread()).subscribeOn(
                Schedulers.computation()
            ).subscribe { note ->
                setNote(note) }
        }
    }

    private fun disposeNoteSubscription() {
        // Clearing the field makes a second dispose, for example on detach after
        // setNoteObserver(null), a no-op.
        noteDisposable?.let {
            it.dispose()
            noteDisposable = null
        }
    }

    /**
     * Null arguments clear the matching setting. The observer subscribes at once only if the view
     * is already attached.
     */
    fun init(noteObserver: Observable<String>?, hint : CharSequence?, actionClickListener: OnClickListener?) {
        setNoteObserver(noteObserver)
        setHint(hint)
        setActionClickListener(actionClickListener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscribeNoteObserver()
    }

    override fun onDetachedFromWindow() {
        // Disposing before super stops any further setNote calls from reaching a detached view.
        disposeNoteSubscription()
        super.onDetachedFromWindow()
    }

    /**
     * The listener is set on the whole view and not on actionView, so a tap anywhere on the row
     * triggers it.
     */
    fun setActionClickListener(clickListener: OnClickListener?) = setOnClickListener(clickListener)

    fun setHint(hint: CharSequence?) {
        noteView.hint = hint
    }

    fun setNote(note: CharSequence?) {
        noteView.text = note
    }

    /**
     * Replacing the source drops the old subscription; the new one is subscribed at once if
     * attached, otherwise on the next attach.
     */
    fun setNoteObserver(noteObserver: Observable<String>?) {
        disposeNoteSubscription()
        noteObservable = noteObserver
        if (isAttachedToWindow) subscribeNoteObserver()
    }

    fun setStroked(isStroked: Boolean, strokeColor: Int = Color.TRANSPARENT) {
        // Both conditions are required. For example, setStroked(true) with the default transparent
        // color takes the else branch and shows no border.
        if (isStroked && strokeColor != Color.TRANSPARENT) {
            val activeDrawable: GradientDrawable = GradientDrawable()
            // The corners are 12 dp converted to pixels. The stroke width below is 1 pixel and the
            // fill is transparent.
            activeDrawable.cornerRadius = ResourcesUtils.dpToPx(context, 12).toFloat()
            activeDrawable.setColor(Color.TRANSPARENT)
            activeDrawable.setStroke(1, strokeColor)
            background = activeDrawable
        } else {
            background = ColorDrawable(Color.TRANSPARENT)
        }
    }

    fun setTextSize(sizeInSP: Float) {
        // SP units scale with the user's system font-size setting.
        noteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeInSP)
    }

    companion object {
        /** Hands each note update to its consumer, dispatched through FunctionConsumer. */
        @JvmStatic
        fun accept(value: Any?, consumer: (Any?) -> Unit) = consumer(value)
    }
}

/*
 * Helpers for reporting errors: building message strings, writing ints to a Parcel, logging, and
 * formatting text into a view. The object also implements four callback interfaces. Three of them
 * hand their argument to a static method on another class, and the fourth returns the registrar's
 * own component list. Nothing is stored between calls.
 */
package app.launch

import android.os.Parcel
import android.text.Editable
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.internal.FeatureManager
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRegistrarProcessor
import com.tencent.mm.opensdk.utils.Log
import group.flowbird.mpp.fragments.registration.RegistrationViewModel
import group.flowbird.mpp.translation.model.MTextView

object ErrorLogHelper : OnFailureListener ,FeatureManager.Callback,TextInputLayout.LengthCounter,ComponentRegistrarProcessor {

    @JvmStatic
    fun joinStrings(builder:StringBuilder,first:String,second:String,third:String): String {
        // Appends to the caller's builder in place, so builder still holds the joined text after
        // returning.
        builder.append(first)
        builder.append(second)
        builder.append(third)
        return builder.toString()
    }
    @JvmStatic
    fun buildMessage(part1:String,part2:Int,part3:String,part4:Int,part5:String): StringBuilder = StringBuilder(part1).append(part2).append(part3).append(part4).append(part5)
    @JvmStatic
    fun writeIntPair(dest:Parcel,first:Int,second:Int?): Unit = dest.writeInt(first).run {
        // first is already written when a null second throws here; readers must read the two ints in
        // this order.
        dest.writeInt(second!!)
    }
    @JvmStatic
    fun logError(error:Exception, message:StringBuilder, tag:String): Unit = message.append(error.message).run {
        // The tag and the whole builder contents go to the library's Log.e.
        Log.e(tag,message.toString())
    }
    @JvmStatic
    fun formatToView(args:Array<Any?>, count:Int, format:String, resultName:String, view:MTextView) {
        // Only the first count arguments are used, and a count larger than args.size pads with
        // nulls. For example, [1, 2, 3] with count 2 and "%d-%d" give "1-2". A negative count
        // throws, and the default locale applies.
        val text = String.format(format, *args.copyOf(count))
        view.setText(text)
    }

    /**
     * TextInputLayout.b produces the count for the same text, and null is passed through.
     */
    override fun countLength(text: Editable?): Int = TextInputLayout.b(text)
    override fun onCompleted(enabled: Boolean) {
        // The flag is forwarded unchanged to AppEventsManager$start$1.b.
        `AppEventsManager$start$1`.b(enabled)
    }
    override fun onFailure(error: Exception) {
        // Every failure is handed to RegistrationViewModel.b.
        RegistrationViewModel.b(error)
    }
    /**
     * The registrar's components are returned as they are, with no filtering or wrapping.
     */
    override fun processRegistrar(registrar: ComponentRegistrar): MutableList<Component<*>> = registrar.components

}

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
    fun joinStrings(str1:StringBuilder,str2:String,str3:String,str4:String): String {
        // Appends to the caller's builder in place, so str1 still holds the joined text after
        // returning.
        str1.append(str2)
        str1.append(str3)
        str1.append(str4)
        return str1.toString()
    }
    @JvmStatic
    fun buildMessage(part1:String,part2:Int,part3:String,part4:Int,part5:String): StringBuilder = StringBuilder(part1).append(part2).append(part3).append(part4).append(part5)
    @JvmStatic
    fun writeIntPair(dest:Parcel,item:Int,list:Int?): Unit = dest.writeInt(item).run {
        // item is already written when a null list throws here; readers must read the two ints in
        // this order.
        dest.writeInt(list!!)
    }
    @JvmStatic
    fun logError(value1:Exception, part1:StringBuilder, part2:String): Unit = part1.append(value1.message).run {
        Log.e(part2,part1.toString())
    }
    @JvmStatic
    fun formatToView(args:Array<Any?>, count:Int, format:String, resultName:String, view:MTextView) {
        // copyOf(count) pads with nulls or truncates; a format needing a dropped argument throws
        // MissingFormatArgumentException.
        val text = String.format(format, *args.copyOf(count))
        view.setText(text)
    }

    override fun countLength(getEditable: Editable?): Int = TextInputLayout.b(getEditable)
    override fun onCompleted(state: Boolean) {
        `AppEventsManager$start$1`.b(state)
    }
    override fun onFailure(error: Exception) {
        RegistrationViewModel.b(error)
    }
    /**
     * Returns the registrar's own component list without filtering.
     */
    override fun processRegistrar(value: ComponentRegistrar): MutableList<Component<*>> = value.components

}

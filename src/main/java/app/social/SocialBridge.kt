/*
 * Helpers that build strings, Kotlin reference boxes and mutable property references, run Compose
 * content and write debug logs. The object also creates Facebook Graph POST requests by delegating
 * to FacebookSdk.i. It also serves as a visual transformation that shows text unchanged. Nothing
 * is stored, so every call is independent.
 */
package app.social

import android.util.Log
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KMutableProperty1
import org.json.JSONObject

object SocialBridge : FacebookSdk.GraphRequestCreator,VisualTransformation {

    @JvmStatic
    fun concatStrings(head:String,part1:String,part2:String,part3:String,part4:String): StringBuilder = StringBuilder(head).append(part1).append(part2).append(part3).append(part4)
    @JvmStatic
    fun createObjectRef(item:Any?)=Ref.ObjectRef<Any>().apply { element = item }
    @JvmStatic
    fun createMutableProperty(owner:Class<*>,name:String,signature:String,flags:Int): KMutableProperty1<*, *> = Reflection.mutableProperty1(MutablePropertyReference1Impl(owner,name,signature,flags))
    @JvmStatic
    fun invokeInReplaceableGroup(changed:Int,content:Function3<SkippableUpdater<*>, Composer, Int, Any?>,updater:SkippableUpdater<*>,composer:Composer,groupKey:Int){
        // The content runs first, with changed as its third argument.
        content.invoke(updater,composer,changed)
        // The group opened here is left open, so the caller must end it with endReplaceableGroup.
        composer.startReplaceableGroup(groupKey)
    }
    @JvmStatic
    fun logDebug(message:String,number:Int,tag:String) {
        // The logged text is message followed by number, e.g. "retry" and 3 give
        // "retry3".
        Log.d(tag,"$message$number")
    }

    /**
     * All four arguments, null or not, go unchanged to FacebookSdk.i.
     */
    override fun createPostRequest(accessToken:AccessToken?,graphPath:String?,parameters:JSONObject?,callback:GraphRequest.Callback?): GraphRequest = FacebookSdk.i(accessToken, graphPath, parameters, callback)

    override fun filter(text: AnnotatedString): TransformedText {
        // None keeps the text as it is with identity offset mapping, so cursor positions map one
        // to one.
        return VisualTransformation.None.filter(text)
    }

}

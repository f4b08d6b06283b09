/*
 * Helpers for small integer sums, applying a function to a character and reading an HTML
 * attribute. The object also serves as an anticipate interpolator, as a feature callback forwarded
 * to ActivityLifecycleTracker, and as a version extractor. The extractor reports the app's minimum
 * SDK level. No fields are shared.
 */
package app.version

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import androidx.constraintlayout.core.motion.utils.Easing
import androidx.constraintlayout.core.state.Interpolator
import com.facebook.appevents.internal.ActivityLifecycleTracker
import com.facebook.internal.FeatureManager
import com.google.android.gms.internal.measurement.zzjm
import com.google.firebase.platforminfo.LibraryVersionComponent
import kotlin.jvm.functions.Function1
import kotlinx.html.CommonAttributeGroupFacade
import kotlinx.html.attributeStringString

object VersionHelper : Interpolator,FeatureManager.Callback, LibraryVersionComponent.VersionExtractor<Any?> {

    @JvmStatic
    fun sumWithVersion(value:Int, size:Int, version:Int): Int = zzjm.zzA(value) + size + version
    @JvmStatic
    fun applyToCharAt(text:CharSequence?,position:Int,transform:Function1<Char, Any?>):Any? = transform.invoke(text!!.get(position))
    @JvmStatic
    fun getAttributeValue(facade:CommonAttributeGroupFacade,facadeName:String,target:CommonAttributeGroupFacade,name:String):Any = attributeStringString.get(target,name)

    override fun extract(context: Any?): String {
        // Anything that is not a Context, including null, makes this cast throw.
        val applicationInfo: ApplicationInfo? =
            (context as Context).applicationInfo
        // minSdkVersion exists only from API 24 (N) onward, so older devices get an empty string.
        // On API 30, an app with minSdk 21 gives "21".
        return if (applicationInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            applicationInfo.minSdkVersion.toString()
        } else {
            ""
        }
    }
    /**
     * The easing curve is looked up on every call, and the input is widened to double and then
     * narrowed back.
     */
    override fun getInterpolation(input: Float): Float = Easing.getInterpolator("anticipate").get(input.toDouble()).toFloat()
    override fun onCompleted(enabled: Boolean) {
        // The flag is forwarded unchanged to ActivityLifecycleTracker.d.
        ActivityLifecycleTracker.d(enabled)
    }

}

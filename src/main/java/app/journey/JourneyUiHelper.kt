/*
 * Static helpers for journey screens: integer sums, entering Compose groups, building text,
 * filling a Room column map, closing a form tag and setting a TextView's font from the journey
 * configuration. The object is also a transport schedule callback whose result handler does
 * nothing. It holds no state, so the calls are independent of each other.
 */
package app.journey

import android.widget.TextView
import androidx.compose.runtime.Composer
import androidx.room.util.TableInfo
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.gms.internal.gtm.zzto
import com.garlato.navitia.sdk.data.expert.Pagination
import com.garlato.navitia.sdk.engine.design.util.FontStyle
import com.garlato.navitia.sdk.engine.design.util.FontType
import com.garlato.navitia.sdk.ui.journey.core.JourneyConfiguration
import kotlinx.html.FORM

object JourneyUiHelper : TransportScheduleCallback {

    @JvmStatic
    fun sumHashValues(value0:Int ,value1:Int ,value2:Int ,value3:Int): Int = zzto.zzD(value0) + value1 + value2 + value3

    @JvmStatic
    fun rememberValue(composer: Composer, outerKey: Int, innerKey: Int): Any? {
        // Both groups stay open, so the caller must end them later in reverse order: inner first,
        // then outer.
        composer.startReplaceableGroup(outerKey)
        composer.startReplaceableGroup(innerKey)
        // This reads the inner group's slot; when nothing has been remembered there yet, Compose
        // returns Composer.Empty.
        return composer.rememberedValue()
    }
    @JvmStatic
    fun appendListAndText(builder:StringBuilder, items:List<*>, text:String): String {
        // The list is appended through its toString, so ["a","b"] and "!" add "[a, b]!" to the
        // builder's existing contents.
        builder.append(items)
        builder.append(text)
        return builder.toString()
    }
    @JvmStatic
    fun describePagination(prefix:String,pagination:Pagination,separator:String,list:List<*>,suffix:String): StringBuilder = StringBuilder(prefix).append(pagination).append(separator).append(list).append(suffix)
    @JvmStatic
    fun HashMap<String, TableInfo.Column>.putAndCreateSet(key:String,value:TableInfo.Column,size:Int) = put(key, value).run {
        // The result is a new, empty set with initial capacity size, unrelated to the map.
        HashSet<Any>(size)
    }
    @JvmStatic
    fun finishFormTag(start:Int,form:FORM,block:FORM,end:Int) {
        // The end event goes through form's consumer but is reported for block.
        form.consumer.onTagEnd(block)
    }
    @JvmStatic
    fun TextView.applyFont(contextName:String,configuration:JourneyConfiguration,fontType: FontType,fontStyle: FontStyle) = run {

        // The font is resolved with the view's own context and the given type and style.
        this.typeface = configuration.font(context, fontType, fontStyle)
    }

    /**
     * Schedule results end here, and a non-null exception is neither logged nor rethrown.
     */
    override fun onSchedule(exception: java.lang.Exception?) {

    }
}

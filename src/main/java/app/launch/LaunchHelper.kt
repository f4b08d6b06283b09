/*
 * Small string and Bundle helpers used at launch, on an object that also handles deferred
 * providers and splash-screen exit. The provider handler ignores its argument. Splash exit is
 * delegated to SplashActivity, and no state is kept.
 */
package app.launch

import android.os.Bundle
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import group.flowbird.mpp.activities.SplashActivity
import java.util.Locale

object LaunchHelper : Deferred.DeferredHandler<Any>,SplashScreen.OnExitAnimationListener {

    @JvmStatic
    fun createBundle(key:String, value:String): Bundle {
        // The bundle holds exactly one string entry.
        return Bundle().apply {
            putString(key, value)
        }
    }
    @JvmStatic
    fun concatenate(value:String,part1:String): String = "$value$part1"
    @JvmStatic
    fun buildString(builder:StringBuilder,first:String,second:String): String {
        // Mutates builder; the returned string is its full contents.
        builder.append(first)
        builder.append(second)
        return builder.toString()
    }
    @JvmStatic
    fun toLowerLocale(locale:Locale,localeName:String,value:String,targetLocale:Locale,resultName:String): String = value.lowercase(targetLocale)
    @JvmStatic
    fun appendAll(builder:StringBuilder,first:String,second:String,third:String){
        // This mutates the builder in place and returns nothing, so callers read the builder
        // afterwards.
        builder.append(first)
        builder.append(second)
        builder.append(third)
    }

    /**
     * The provider is neither read nor kept.
     */
    override fun handle(provider: Provider<Any>?) {

    }
    /**
     * Removing the splash view is left to SplashActivity.hideSplashScreen; this listener does
     * nothing else.
     */
    override fun onSplashScreenExit(splashScreenViewProvider: SplashScreenViewProvider) = SplashActivity.hideSplashScreen(splashScreenViewProvider)

}

/*
 * Dagger module that builds the white-branding singletons from the one Application it holds. It
 * supplies the font manager, a local UI params manager using a JSON parser, and a resource helper.
 * Each is scoped @Singleton, so a component creates it once.
 */
package group.flowbird.mpp.whitebranding.internal.di.modules

import android.app.Application
import dagger.Module
import dagger.Provides
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.helpers.ResourceHelper
import group.flowbird.mpp.whitebranding.FontManager
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.LocalDynamicUiParamsManager
import group.flowbird.mpp.whitebranding.ui.parser.UiParamsParserJson
import javax.inject.Singleton

@Module
class DynamicUiModule(var application: Application) {

    @Provides
    @Singleton
    internal fun fontManager(): FontManager {
        return FontManager(application)
    }

    @Provides
    @Singleton
    internal fun provideDynamicUiParamsManager(): DynamicUiParamsManager {
        // The manager is created without a target; UiParamsPresenter sets one before reading
        // params.
        return LocalDynamicUiParamsManager(application, UiParamsParserJson())
    }

    @Provides
    @Singleton
    internal fun provideResourceHelper(): ResourceHelper {
        // The cast throws ClassCastException if the Application given to the module is not an
        // ApplicationParkeon.
        val application = application as ApplicationParkeon
        return ResourceHelper(application)
    }
}

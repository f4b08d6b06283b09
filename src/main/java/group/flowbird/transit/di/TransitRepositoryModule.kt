/*
 * Builds the ticketing chain as singletons. A LordenoProxy points at EasytickUrlInformation's url.
 * A TicketingConnectionInvoke pairs a TicketingConnection over that proxy with a database driver
 * from DriverFactory. A MediaHandler uses that same UI together with transit preferences and a
 * GenerateMediaId. Dagger orders the builds from the parameters: the proxy before the UI, and the
 * UI before the media handler.
 */
package group.flowbird.transit.di

import android.app.Application
import dagger.Module
import dagger.Provides
import database.DriverFactory
import group.flowbird.lordeno.sdk.LordenoProxy
import group.flowbird.transit.component.EasytickUrlInformation
import group.flowbird.transit.media.GenerateMediaId
import group.flowbird.transit.media.MediaHandler
import group.flowbird.transit.utils.ISharedPreferencesTransit
import lordeno.TicketingConnectionInvoke
import lordeno.UI
import lordeno.connection.TicketingConnection
import javax.inject.Singleton

/**
 * The transit tab's ticketing connection, over the ticketing API that the app's settings name.
 */
@Module
class TransitRepositoryModule {

    @Provides
    @Singleton
    fun provideEasytickProxyForGenerate(application: Application): LordenoProxy {
        // Builds its own EasytickUrlInformation instead of injecting one; the url is read from the
        // string resources once, when the proxy is first made.
        return LordenoProxy(application, EasytickUrlInformation(application).url)
    }

    @Provides
    @Singleton
    fun provideTicketingSdkConnection(application: Application, proxy: LordenoProxy): UI {
        // The driver is created together with the UI, so the singleton scope also keeps a single
        // driver for the component.
        return TicketingConnectionInvoke(TicketingConnection(proxy), DriverFactory(application).createDriver())
    }

    @Provides
    @Singleton
    fun provideGenerateMediaId(application: Application): GenerateMediaId {
        return GenerateMediaId(application)
    }

    @Provides
    @Singleton
    fun provideMediaHandler(
        application: Application,
        transitPreferences: ISharedPreferencesTransit,
        generateMediaId: GenerateMediaId,
        ui: UI,
    ): MediaHandler {
        return MediaHandler(application, transitPreferences, generateMediaId, ui)
    }
}

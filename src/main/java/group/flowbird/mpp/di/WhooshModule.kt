/*
 * Provides the app-wide singletons, each built from the Application the module holds, so they keep
 * the application context and not an activity's. Dagger cannot create a module that has
 * constructor arguments, so this module must be built with its Application and passed to the
 * component.
 */
package group.flowbird.mpp.di

import android.app.Application
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import dagger.Module
import dagger.Provides
import group.flowbird.mpp.analytics.FATrackManager
import group.flowbird.mpp.data.SharedPreferences
import group.flowbird.mpp.fingerprint.CredentialsKeeper
import group.flowbird.mpp.utils.ParkFacilityProvider
import javax.inject.Singleton

/**
 * The app-wide services, built from the Application it was given so that singletons hold the
 * application context rather than an activity.
 */
@Module
class WhooshModule(private val application: Application) {

    @Provides
    @Singleton
    fun provideRepository(): FlowbirdRepository {
        return FlowbirdRepository(application)
    }

    @Provides
    @Singleton
    fun provideFATrackManager(): FATrackManager {
        return FATrackManager(application)
    }

    @Provides
    @Singleton
    fun provideCredentialsKeeper(): CredentialsKeeper {
        return CredentialsKeeper(application)
    }

    @Provides
    @Singleton
    fun provideParkFacilityProvider(): ParkFacilityProvider {
        return ParkFacilityProvider(application)
    }

    /**
     * Takes its Application from the graph, not from the module's field, so the graph must bind
     * Application for this provider to resolve.
     */
    @Provides
    @Singleton
    fun provideSharedPreferences(application: Application): SharedPreferences {
        return SharedPreferences(application)
    }

    @Provides
    @Singleton
    fun provideSplitInstallManager(): SplitInstallManager {
        return SplitInstallManagerFactory.create(application)
    }
}

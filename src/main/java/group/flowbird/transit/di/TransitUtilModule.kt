/*
 * Dagger module that binds the shared-preferences interface to a SharedPreferencesTransit built on
 * the application, and its singleton scope gives the graph one instance.
 */
package group.flowbird.transit.di

import android.app.Application
import dagger.Module
import dagger.Provides
import group.flowbird.transit.utils.ISharedPreferencesTransit
import group.flowbird.transit.utils.SharedPreferencesTransit
import javax.inject.Singleton

@Module
class TransitUtilModule {

    @Provides
    @Singleton
    fun provideTransitSharedPref(application: Application): ISharedPreferencesTransit {
        return SharedPreferencesTransit(application)
    }
}

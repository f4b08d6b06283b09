/*
 * Provides one TransitDB per component, built by Room under TransitDB.NAME in the application's
 * context. It also provides one TransitDBRepository that wraps that same database instance.
 */
package group.flowbird.transit.di

import android.app.Application
import androidx.room.Room
import dagger.Module
import dagger.Provides
import group.flowbird.transit.database.TransitDB
import group.flowbird.transit.repository.TransitDBRepository
import javax.inject.Singleton

@Module
class TransitDBModule {

    @Provides
    @Singleton
    fun provideTransitDB(application: Application): TransitDB {
        return Room.databaseBuilder(application, TransitDB::class.java, TransitDB.NAME).build()
    }

    @Provides
    @Singleton
    fun provideTransitRepository(transitDB: TransitDB): TransitDBRepository {
        return TransitDBRepository(transitDB)
    }
}

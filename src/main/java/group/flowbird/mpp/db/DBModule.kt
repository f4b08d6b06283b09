package group.flowbird.mpp.db

import android.app.Application
import androidx.room.Room
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Provides the local database, opened on the device's SQLite, and its repository.
 */
@Module
class DBModule {

    @Provides
    @Singleton
    fun provideFlowbirdDB(application: Application): FlowbirdDB =
        Room.databaseBuilder(application, FlowbirdDB::class.java, FlowbirdDB.NAME).build()

    @Provides
    @Singleton
    fun provideRepository(db: FlowbirdDB): FlowbirdDBRepository = FlowbirdDBRepository(db)
}

package group.flowbird.mpp.db

import android.app.Application
import androidx.room.Room
import group.flowbird.mpp.db.converters.PaymentMethodConverters
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Provides the local database, opened on the device's SQLite with the payment-method converter
 * that its DAO requires, and its repository.
 */
@Module
class DBModule {

    @Provides
    @Singleton
    fun provideFlowbirdDB(application: Application): FlowbirdDB =
        Room.databaseBuilder(application, FlowbirdDB::class.java, FlowbirdDB.NAME)
            .addTypeConverter(PaymentMethodConverters)
            .build()

    @Provides
    @Singleton
    fun provideRepository(db: FlowbirdDB): FlowbirdDBRepository = FlowbirdDBRepository(db)
}

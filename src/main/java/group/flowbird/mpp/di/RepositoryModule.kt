/*
 * Supplies the feature repositories to the graph, one instance each per component because of the
 * Singleton scope. The repositories that take the database all get the component's single database
 * instance, so their reads and writes go through the same store. The payment methods repository
 * also takes the app-wide repository. The others are built with no arguments.
 */
package group.flowbird.mpp.di

import dagger.Module
import dagger.Provides
import group.flowbird.mpp.db.FlowbirdDB
import group.flowbird.mpp.db.PaymentMethodsRepository
import group.flowbird.mpp.repository.BookMarkRepository
import group.flowbird.mpp.repository.CustomerRepository
import group.flowbird.mpp.repository.FineRepository
import group.flowbird.mpp.repository.VehicleRepository
import group.flowbird.mpp.repository.parkbee.ParkbeeSessionRepository
import group.flowbird.mpp.repository.parkbee.PedestrianDoorRepository
import group.flowbird.mpp.repository.product_order.CartRepository
import javax.inject.Singleton

/**
 * The feature repositories. Those that keep data on the device are built on the component's one
 * FlowbirdDB; the others only call the back end.
 */
@Module
class RepositoryModule {

    @Provides
    @Singleton
    fun provideBookmarkRepository(db: FlowbirdDB): BookMarkRepository = BookMarkRepository(db)

    /**
     * Needs both the database and the app-wide repository, so the component must also bind
     * FlowbirdRepository, as WhooshModule does.
     */
    @Provides
    @Singleton
    fun providePaymentMethodsRepository(db: FlowbirdDB, repository: FlowbirdRepository): PaymentMethodsRepository =
        PaymentMethodsRepository(db, repository)

    @Provides
    @Singleton
    fun provideVehicleRepository(db: FlowbirdDB): VehicleRepository = VehicleRepository(db)

    /**
     * Dagger matches providers by return type, so this method's name has no effect on injection.
     */
    @Provides
    @Singleton
    fun fineRepository(): FineRepository = FineRepository()

    @Provides
    @Singleton
    fun provideParkbeeRepository(): ParkbeeSessionRepository = ParkbeeSessionRepository()

    @Provides
    @Singleton
    fun providePedestrianRepository(): PedestrianDoorRepository = PedestrianDoorRepository()

    @Provides
    @Singleton
    fun provideCustomerRepository(): CustomerRepository = CustomerRepository()

    @Provides
    @Singleton
    fun provideCartRepository(): CartRepository = CartRepository()
}

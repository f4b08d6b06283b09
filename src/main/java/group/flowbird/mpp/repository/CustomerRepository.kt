package group.flowbird.mpp.repository

/**
 * The backend calls about the customer's account, for the screens that edit it.
 */
class CustomerRepository : BaseRepository()

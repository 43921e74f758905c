package unpaidorder

/**
 * The last order waiting for its payment. Its users reach the stream and the request through the
 * one implementation, app.orders.UnpaidOrderRepositoryImpl.
 */
interface UnpaidOrderRepository

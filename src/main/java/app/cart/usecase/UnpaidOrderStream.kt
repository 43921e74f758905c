package app.cart.usecase

import bh.e_2
import app.orders.UnpaidOrderRepositoryImpl
import unpaidorder.UnpaidOrderRepository

class UnpaidOrderStream(
    val unpaidOrderRepository: UnpaidOrderRepository
) {

    /**
     * The cast throws ClassCastException unless the injected repository is an
     * UnpaidOrderRepositoryImpl.
     */
    fun getUnpaidOrders(): e_2<*> =
        (unpaidOrderRepository as UnpaidOrderRepositoryImpl).orderRelay.toFlowable()
}

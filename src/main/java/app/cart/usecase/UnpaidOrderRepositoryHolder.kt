/*
 * Wraps one UnpaidOrderRepository in a holder that adds no behavior.
 */
package app.cart.usecase

import unpaidorder.UnpaidOrderRepository

class UnpaidOrderRepositoryHolder(
    val repository: UnpaidOrderRepository
)

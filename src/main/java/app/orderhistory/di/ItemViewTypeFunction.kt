/*
 * Wraps the order history adapter as a plain Kotlin function, returning adapter.type(item) as the
 * view type for each diff item.
 */
package app.orderhistory.di

import app.diff.DiffItem as Differentiable
import orderhistory.adapter.OrderHistoryAdapter

class ItemViewTypeFunction(
    private val adapter: OrderHistoryAdapter,
) : (Differentiable) -> Int {

    override fun invoke(p1: Differentiable): Int = adapter.type(p1)
}

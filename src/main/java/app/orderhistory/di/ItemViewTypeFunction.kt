package app.orderhistory.di

import adapter.Differentiable
import kotlin.jvm.internal.FunctionReferenceImpl
import orderhistory.adapter.OrderHistoryAdapter

/**
 * Lets OrderHistoryAdapter::getItemViewType be passed wherever a (Differentiable) -> Int is
 * expected. invoke forwards to the bound adapter.
 */
class ItemViewTypeFunction(
    adapter: OrderHistoryAdapter,
) : FunctionReferenceImpl(
    1,
    adapter,
    OrderHistoryAdapter::class.java,
    "getItemViewType",
    "getItemViewType(Lru/av/core/presentation/diff/Differentiable;)I",
    0,
), (Differentiable) -> Int {

    override fun invoke(p1: Differentiable): Int = (receiver as OrderHistoryAdapter).getItemViewType(p1)
}

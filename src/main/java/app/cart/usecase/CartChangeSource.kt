package app.cart.usecase

import app.bonus.network.ConfirmBonusProductsEntryNetworkData
import app.bonus.network.ConfirmBonusProductsNetworkData
import app.cart.CartStore
import app.product3.ProductEntry
import app.redeem2.DataState
import app.redeem2.FinishedState
import app.redeem2.RedeemState
import io.reactivex.rxjava3.core.Single
import product.replacement.CartRepository

/**
 * Applies the redeem catalogue's chosen products and limit to the cart (`cart/confirmBonusProducts`); the answer comes
 * with the cart's bonus products as they now are, and the app's cart is loaded again.
 */
class CartChangeSource(
    val cartRepository: CartRepository,
) {
    operator fun invoke(state: RedeemState): Single<FinishedState> {
        val model = (state as DataState).uiModel
        val cartStore = cartRepository as CartStore
        val api = cartStore.networkSource.api
        val entries = model.items.filterIsInstance<ProductEntry>().filter { it.counter.count > 0 }.map { entry ->
            // Counts go in steps (pieces, or grams of a weight step); each step costs its bonus price.
            val steps = entry.counter.count.toDouble() / entry.countStep
            ConfirmBonusProductsEntryNetworkData(entry.code, entry.counter.count, entry.bonusPrice * steps, entry.minRetailPrice * steps)
        }
        val limitSteps = if (model.limit > 0) model.appliedLimitBonuses / model.limit else 0.0
        return api.confirmBonusProducts(ConfirmBonusProductsNetworkData(entries, model.appliedLimitBonuses, limitSteps))
            .flatMap { answer ->
                api.getBonusProducts().map { info -> FinishedState(answer.toApplyBonusInfoData() to info.toCartBonusInfo()) }
            }
            .flatMap { finished -> cartStore.loadCart(false).map { finished } }
    }
}

package app.product6

import app.cart3.Cart
import app.product.ProductShort
import app.product.model.ProductFull
import app.product.model.ProductFullWithLinkedProducts
import app.story.ProfileCartRepositories
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import org.reactivestreams.Publisher
import profile4.ProfileConfigProvider

/**
 * Id 0 expects a Pair; every other id expects ProductFullWithLinkedProducts.
 * Id 0 gives the product and its linked products with the quantities that the cart holds for
 * them, again on each change of the cart; the other ids trim the stamp variations against the
 * user's stamps less those in the cart (ProductLinker's product kind).
 */
class CombinedProductFunction(
    private val owner: ProductsLoader,
    private val id: Int,
) : Function<Any, Publisher<ProductFullWithLinkedProducts>> {
    override fun apply(t: Any): Publisher<ProductFullWithLinkedProducts> = when (id) {
        0 -> {
            val productWithLinkedProducts = t as Pair<*, *>
            val useCase = owner.syncProductsDataUseCase

            val productFull = productWithLinkedProducts.first as ProductFull
            // The product first, then its linked products, synced with the cart in one list
            // (SyncProductsCombiner 0), paired again as FunctionMapper 1 did.
            useCase.sync(listOf(productFull.productShort) + productWithLinkedProducts.second as List<*>)
                .map { synced -> ProductFullWithLinkedProducts(productFull.copy(productShort = synced.first()), synced.drop(1)) }
        }

        else -> {
            val productFullWithLinkedProducts = t as ProductFullWithLinkedProducts
            val useCase = owner.syncStampProductsUseCase

            // defaultIfEmpty makes a cart stream that completes without a value count as
            // Cart.EMPTY.
            Flowable.combineLatest(
                Flowable.just(productFullWithLinkedProducts),
                ProfileConfigProvider(useCase.profileRepository).getConfig(),
                useCase.cartRepository.getCartStore().defaultIfEmpty(Cart.EMPTY),
            ) { product, points, cart ->
                // SyncStampProductsCombiner 2: the main product and each linked one, in order.
                val trim = { short: ProductShort -> ProfileCartRepositories.trimExpired(short, points.stampsAmount, cart.totalStamps ?: 0) }
                ProductFullWithLinkedProducts(product.productFull.copy(productShort = trim(product.productFull.productShort)), product.linkedProducts.map(trim))
            }
        }
    }
}

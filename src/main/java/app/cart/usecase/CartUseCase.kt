package app.cart.usecase

import app.data.mapping.ResponseMapper
import app.cart.CartStore
import app.memory.ProductRepository as MemoryProductRepository
import app.product.repository.ProductRepository
import date.DateUtils2
import deliverytype.DeliveryTypeRepository
import product.replacement.CartRepository
import app.coroutines.DispatchingLambda
import rx.operators.FunctionAdapter

class CartUseCase(
    val cartRepository: CartRepository,
    val productRepository: ProductRepository,
    val deliveryTypeRepository: DeliveryTypeRepository,
) {
    /**
     * Pairs the sorted cart with the favourites stream. CartActionMapper kind 1 then writes each
     * entry's favourite flag.
     */
    fun observeCart() = kh.e0_2(
        DateUtils2.combineLatest(
            kh.e0_2(
                (cartRepository as CartStore)
                    .getCartStore()
                    .i(FunctionAdapter(2, DispatchingLambda(this, 28))),
                ResponseMapper.cartSortMapper,
                1,
            ),
            (productRepository as MemoryProductRepository).observeFavorites(),
        ),
        CartActionMapper(this, 1),
        1,
    )
}

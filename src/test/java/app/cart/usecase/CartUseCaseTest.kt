/*
 * Checks CartUseCase.observeCart against the StandInServer's cart. One CartStore adds two
 * products; a second, fresh CartStore loads delivery info and is then observed together with a
 * favourites stub. The result must list unavailable entries first and mark favourites from the
 * stub's map.
 */
package app.cart.usecase

import android.app.Application
import app.cart.CartStore
import app.cart3.ChangeProductQuantityAction
import app.checkout.DeliveryInfoUseCase
import app.di.MainComponentImpl
import app.product.repository.ProductRepository
import deliverytype.DeliveryTypeRepository
import io.reactivex.rxjava3.core.Flowable
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.testProduct

/** The main screen's cart stream: the cart loaded with its delivery info, unavailable entries first, favourites marked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CartUseCaseTest {
    @get:Rule
    val server = StandInServer()

    /**
     * Each call builds a new MainComponentImpl, so each store starts with no cart in memory.
     */
    private fun store() = MainComponentImpl(RuntimeEnvironment.getApplication()).cartRepositoryProvider.get() as CartStore

    @Test
    fun loadsTheServersCartAndPutsUnavailableEntriesFirstWithTheirFavouriteFlags() {
        // Adds the two products through one graph; the other graph then sees only what the server
        // holds.
        val adding = store()
        adding.changeProductQuantity(ChangeProductQuantityAction(testProduct("1001"), 1, null, null, null)).blockingAwait(20, TimeUnit.SECONDS)
        adding.changeProductQuantity(ChangeProductQuantityAction(testProduct("1004"), 1, null, null, null)).blockingAwait(20, TimeUnit.SECONDS)

        val cartRepository = store()
        // Delivery info is loaded before the cart is observed.
        DeliveryInfoUseCase(cartRepository).getDeliveryInfo().blockingGet()
        // Only observeFavorites is overridden; 1001 is a favourite, and 1004 is absent from the
        // map.
        val favorites = object : ProductRepository {
            override fun observeFavorites() = Flowable.just(mapOf("1001" to true))
        }
        val cart = CartUseCase(cartRepository, favorites, object : DeliveryTypeRepository {}).observeCart().blockingFirst()

        // 1004 comes first even though it was added second, because it is the unavailable entry;
        // having no map entry, it is not a favourite.
        assertEquals(listOf("1004" to false, "1001" to true), cart.entries.map { it.code to it.isFavorite })
        assertEquals(listOf(false, true), cart.entries.map { it.isAvailable })
    }
}

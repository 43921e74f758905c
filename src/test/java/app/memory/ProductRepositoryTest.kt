package app.memory

import app.di.MainComponentImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.StandInServer

/** The app graph's product repository against the stand-in server: a product's details and the favourite flags. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ProductRepositoryTest {

    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    private val repository by lazy {
        ((RuntimeEnvironment.getApplication() as App).mainComponent.component() as MainComponentImpl).productRepositoryProvider.get()
    }

    @Test
    fun aProductsDetailsComeFromTheServerAndAreKeptInMemory() {
        val product = repository.getProduct("1001", null).blockingFirst()

        assertEquals("Молоко 3,2%, 930 мл", product.name)
        assertEquals(89.9, product.price!!.actualPrice, 0.0)
        assertEquals(99.9, product.price!!.overriddenPrice!!, 0.0)
        assertEquals(25, product.inStockQuantity)
        assertTrue(product.isAvailable)
        // No delivery type is chosen yet.
        assertTrue(product.isDeliveryNotSet)
        assertEquals(product, repository.memorySource.observeFavorites("1001", null).blockingFirst())
    }

    @Test
    fun aFavouriteTheServerRefusesIsSetBack() {
        val flags = repository.observeFavorites().test()

        // Not signed in: the server answers 401 and the flag set in memory first is taken back.
        repository.setFavorite("1002", true).test().await().assertNotComplete()

        assertEquals(listOf(emptyMap(), mapOf("1002" to true), mapOf("1002" to false)), flags.values())
    }
}

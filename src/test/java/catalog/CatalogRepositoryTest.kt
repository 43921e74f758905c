/*
 * Runs CatalogRepository over a Retrofit DestinationApi pointed at a StubServer, with categories
 * kept in a CategoriesHolder. The repository fetches a categories page, maps it through
 * CategoryBlocksMapper and stores the result in the holder's processor. The second test switches
 * the Varioqub flag catalog to new, which moves the request to the new menu endpoint. It sets the
 * flag back afterwards.
 */
package catalog

import api.DestinationApi
import app.chat.CategoriesHolder
import catalog.mapping.CatalogRepository
import catalog.mapping.CategoryBlocksMapper
import catalog.mapping.CategoryMapper
import catalog.mapping.Mapper
import catalog.mapping.PromoCollectionMapper
import category.promo.CategoryBlocks
import com.google.gson.Gson
import com.yandex.varioqub.config.Varioqub
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import server.StubServer

/** The catalogue tab's categories: the app's repository against the stand-in server's catalogue. */
class CatalogRepositoryTest {
    private val server = StubServer()
    /**
     * Seeded with an empty map, so the processor has a value before any fetch.
     */
    private val memory = CategoriesHolder(BehaviorProcessor.createDefault(HashMap<String, CategoryBlocks?>()))
    private val repository = CatalogRepository(
        CatalogApiHolder(
            Retrofit.Builder().baseUrl(server.start()).client(OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build().create(DestinationApi::class.java)
        ),
        memory,
        CategoryBlocksMapper(CategoryMapper, PromoCollectionMapper(object : Mapper {})),
    )

    @After
    fun stop() = server.stop()

    @Test
    fun loadsTheServersCategoriesAndKeepsThemInMemory() {
        val blocks = repository.fetchCategoriesPage(null).blockingGet()

        val top = blocks.categoryHierarchyData!!.subcategories!!.map { it!! }
        assertEquals(listOf("Молоко, сыр, яйца", "Хлеб и выпечка", "Овощи и фрукты", "Вино"), top.map { it.name })
        // Top entries are level 0 and their children level 1.
        assertTrue(top.all { it.categoryLevel == 0 })
        val dairy = top.first()
        assertEquals("catalog/dairy", dairy.path)
        assertTrue(dairy.isFullSpan)
        assertEquals(listOf("milk" to 1, "cheese" to 1), dairy.subcategories!!.map { it!!.id to it.categoryLevel })
        assertEquals(true, top.last().isAlcohol)
        // The holder keeps the very object returned, as the map's only value.
        assertSame(blocks, memory.allCategoriesProcessor.value!!.values.single())
        assertTrue(server.log.contains("GET /occ/api/destination/categories"))
    }

    @Test
    fun aConditionHidesOtherConditionsCategoriesAndTheNewMenuHasItsOwnEndpoint() {
        // Varioqub holds its config outside this instance, so the finally block sets the flag back
        // to old for other tests.
        Varioqub.putFetchedValue("catalog", "new")
        Varioqub.activateConfig()
        try {
            val top = repository.fetchCategoriesPage("pickup").blockingGet().categoryHierarchyData!!.subcategories!!
            // Only three ids come back, and the alcohol category seen in the first test is absent.
            assertEquals(listOf("dairy", "bakery", "fruits"), top.map { it!!.id })
            assertTrue(server.log.contains("GET /occ/api/destination/menu/AzNavBarComponent-new"))
        } finally {
            Varioqub.putFetchedValue("catalog", "old")
            Varioqub.activateConfig()
        }
    }
}

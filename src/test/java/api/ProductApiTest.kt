/*
 * Tests ProductApi's catalogue, search and favourites calls against a StubServer that starts when
 * the instance is built. api builds Retrofit clients whose interceptor reads the mutable bearer
 * field on each request. As a result, products, created once as a property, switches from
 * anonymous to signed-in calls as soon as signIn sets bearer. Signing in with a second phone
 * replaces bearer, and the last test relies on this to show that favourites belong to each user.
 */
package api

import com.google.gson.Gson
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import server.AuthEndpoints
import server.StubServer
import tokens.TokenRequestParams

/** A category's products, the search by name and the favourites: the app's product API against the stand-in server. */
class ProductApiTest {
    private val server = StubServer()
    private val baseUrl = server.start()
    private var bearer: String? = null

    /**
     * The lambda reads bearer at request time, not at build time, so clients built before signIn
     * still pick up the token.
     */
    private fun <T> api(type: Class<T>): T = Retrofit.Builder().baseUrl(baseUrl)
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            chain.proceed(bearer?.let { request.newBuilder().header("Authorization", "Bearer $it").build() } ?: request)
        }.build())
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .build().create(type)

    /**
     * Declared after baseUrl and bearer because property initialisers run in declaration order and
     * api reads baseUrl.
     */
    private val products = api(ProductApi::class.java)

    @After
    fun stop() = server.stop()

    private fun signIn(phone: String) {
        val tokens = api(TokenRequestApi::class.java)
        tokens.requestTokenExtended(TokenRequestParams(phone)).blockingGet()
        val code = Regex(":\\s*(\\d{4})").find(AuthEndpoints.smsBox(server).last().asJsonObject.get("message").asString)!!.groupValues[1]
        bearer = tokens.requestToken(TokenRequestParams(phone, code)).blockingGet().accessToken
    }

    @Test
    fun aCategoryListsItsProductsAndThoseOfItsSubcategories() {
        // With page size 2 and 3 results in total there are 2 pages; page 0 holds 1004 and 1005 in
        // the order set by the sort argument.
        val page = products.searchByOccPath("catalog/dairy", "", "", 0, 2, false, "", "price-desc").blockingGet()
        assertEquals(listOf("1004", "1005"), page.results!!.map { it.code })
        assertEquals(3, page.pagination!!.totalNumberOfResults)
        assertEquals(2, page.pagination!!.numberOfPages)

        // The older path call returns the category's products in productsList instead of results.
        val old = products.getPageByPath("catalog/milk", 0, 20, false, "", "", null).blockingGet()
        assertEquals(listOf("1001", "1005"), old.productsList!!.map { it.code })

        // A category path the server doesn't know gives 404.
        val unknown = runCatching { products.searchByOccPath("catalog/none", "", "", 0, 20, false, "", "").blockingGet() }
        assertEquals(404, (unknown.exceptionOrNull() as HttpException).code())
    }

    @Test
    fun searchFindsProductsByEveryWordOfTheirName() {
        // Matching ignores case and needs every word: "МОЛОКО 4%" finds one name, while "молоко"
        // alone finds two and "икра" finds none.
        val found = products.searchProducts("МОЛОКО 4%", false, "", 0, 20, "", "").blockingGet()
        assertEquals(listOf("Молоко топлёное 4%"), found.results!!.map { it.name })
        assertEquals(2, products.searchProducts("молоко", false, "", 0, 20, "", "").blockingGet().results!!.size)
        assertTrue(products.searchProducts("икра", false, "", 0, 20, "", "").blockingGet().results!!.isEmpty())
    }

    @Test
    fun favouritesAddedAndRemovedStayForTheSignedInUser() {
        // Without a bearer token, adding a favourite is refused with 401.
        val anonymous = runCatching { products.addFavorite("1002").blockingAwait() }
        assertEquals(401, (anonymous.exceptionOrNull() as HttpException).code())

        signIn("79990007788")
        products.addFavorite("1002").blockingAwait()
        products.addFavorite("1003").blockingAwait()
        // Removing 1003 right after adding it leaves 1002 as the only favourite.
        products.removeFavorite("1003").blockingAwait()

        assertEquals(listOf("1002"), products.getFavoriteList(false).blockingGet().productsList!!.map { it.code })
        // Product details report isFavorite for the signed-in user, true for 1002 and false for
        // 1001.
        assertEquals(true, products.getProductDetails("1002", "").blockingGet().isFavorite)
        assertEquals(false, products.getProductDetails("1001", "").blockingGet().isFavorite)

        // A second user sees an empty favourites list, because bearer now holds that user's token.
        signIn("79990009900")
        assertTrue(products.getFavoriteList(false).blockingGet().productsList!!.isEmpty())
    }
}

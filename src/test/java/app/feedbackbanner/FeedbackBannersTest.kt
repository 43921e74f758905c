package app.feedbackbanner

import android.graphics.Color
import api.AppInitApi
import api.SettingApi
import api.TokenRequestApi
import app.buttons2.ButtonTagMappers
import app.mapper4.ButtonMapper
import app.mapper4.ColorPairMapper
import app.services.CopywriteRepository
import app.settings5.SettingsApiWrapper
import copywrites.GetCopywritesUseCase
import com.google.gson.Gson
import images.OptimizedImageMapper
import io.reactivex.rxjava3.schedulers.Schedulers
import loyalty.tags.TagMapperHolder
import mapper.style.StyledTextMapper
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.av.vkusomania.AppReset
import server.AuthEndpoints
import server.StubServer
import tokens.TokenRequestParams

/** The More tab's data as its view model loads it: the server's feedback banners, mapped to rows (an opened one goes), and the copyright. */
@RunWith(RobolectricTestRunner::class)
class FeedbackBannersTest {
    @get:Rule
    val reset = AppReset()
    private val server = StubServer()
    /**
     * Null until the banner test signs in; the interceptor reads it on every request, so setting
     * it changes only the calls made afterwards.
     */
    private var token: String? = null
    /**
     * Calls run on the io scheduler, and every call in these tests is waited for with blockingGet
     * or blockingAwait.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(server.start())
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            // With no token the request goes out unchanged; with one it gets an Authorization
            // header of "Bearer <token>".
            chain.proceed(token?.let { request.newBuilder().header("Authorization", "Bearer $it").build() } ?: request)
        }.build())
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .build()
    private val repository = FeedbackBannerRepository(
        SettingsApiWrapper(retrofit.create(SettingApi::class.java)),
        ButtonTagMappers(ButtonMapper(OptimizedImageMapper()), ColorPairMapper),
    )
    /**
     * Turns mapped banners into rows with tag models; a banner without a tag gets a null
     * tagUiModel, as b2 shows.
     */
    private val rows = TagMapperHolder(StyledTextMapper())

    /**
     * Stops the stub server after each test, since each test instance starts its own.
     */
    @After
    fun stop() = server.stop()

    /**
     * Fetches the questionnaires, maps them with the repository's mapper and then into rows, and
     * blocks for the result.
     */
    private fun banners() = repository.api.settingsApi.getQuestionnaires().map(repository.mapper::map).map(rows::map).blockingGet()

    @Test
    fun listsTheServersBannersUntilTheUserOpensOne() {
        val all = banners()
        assertEquals(listOf("b1", "b2"), all.map { it.id })
        assertEquals(Color.parseColor("#FFF3E0"), all[0].backgroundColor)
        assertEquals("Опрос", all[0].tagUiModel!!.text)
        assertEquals(null, all[1].tagUiModel)
        assertEquals("https://shop.local/app-survey", all[0].button!!.link!!.value)

        val tokens = retrofit.create(TokenRequestApi::class.java)
        // Asks for an SMS code for the phone number; the stub keeps the message in its SMS box.
        tokens.requestTokenExtended(TokenRequestParams("79990007788")).blockingGet()
        // Takes the four digits after a colon in the newest SMS message.
        val code = Regex(":\\s*(\\d{4})").find(AuthEndpoints.smsBox(server).last().asJsonObject.get("message").asString)!!.groupValues[1]
        token = tokens.requestToken(TokenRequestParams("79990007788", code)).blockingGet().accessToken
        // Marks b1 as opened, sent with the token set just above.
        repository.api.settingsApi.updateQuestionnaire("b1").blockingAwait()
        assertEquals(listOf("b2"), banners().map { it.id })
    }

    @Test
    fun readsTheCopyrightAndSocialLinks() {
        // The use case is invoked as a function, and the test blocks for its single result.
        val copywrite = GetCopywritesUseCase(CopywriteRepository(retrofit.create(AppInitApi::class.java)))().blockingGet()
        assertEquals("© 2026", copywrite.copyright)
        assertEquals(listOf("https://example.org/social/vk", "https://example.org/social/tg"), copywrite.socials.map { it.linkUrl })
        assertEquals("https://img.local/social-tg.png", copywrite.socials[1].iconUrl)
    }
}

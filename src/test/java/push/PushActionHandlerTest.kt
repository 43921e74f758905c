/*
 * Builds a PushActionHandler from working parts: analytics through Retrofit to a StubServer,
 * Robolectric's notification manager, a ChatCenterUI authorized as client-1, a token repository
 * that records into registered, and a toggle read from chatOn. The handler does not post
 * notifications itself. It emits PublishNotification effects on EffectsHolder, and handler()
 * collects them into published. Each test passes MessageReceived or NewTokenReceived to handle.
 * waitFor then idles the main looper until the server log, the chat history or the recorded lists
 * show the result.
 */
package push

import analytics6.AnalyticsEventSender
import android.app.Activity
import android.app.Notification
import android.os.Bundle
import android.os.Looper
import androidx.core.app.NotificationManagerCompat
import api.AnalyticsApi
import app.analytics3.AnalyticsRepository
import app.disposables.EffectsHolder
import app.mappers.RemoteMessageMapper
import app.notifications.NotificationTokenRepository
import app.sap.mapper.SapEventMapper
import app.supportchat.SupportChatPushInitializer
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import edna.chatcenter.core.config.ChatUser
import edna.chatcenter.core.config.transport.ChatNetworkConfig
import edna.chatcenter.core.config.transport.ChatTransportConfig
import edna.chatcenter.core.config.transport.HTTPConfig
import edna.chatcenter.core.config.transport.WSConfig
import edna.chatcenter.core.transport.ChatServer
import edna.chatcenter.ui.visual.ChatConfig
import edna.chatcenter.ui.visual.core.ChatCenterUI
import featuretoggle.IsFeatureToggleEnabledUseCase
import io.reactivex.rxjava3.core.Completable
import io.FeatureToggleProvider
import io.reactivex.rxjava3.core.Single
import network2.RxCallAdapterFactory
import network3.NetworkOfferMapper
import notifications.NotificationConfig
import notifications.NotificationManagerHolder
import notifications.ResponderActivityHolder
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.StubServer
import sessionsetup.AnalyticsLogger
import sessionsetup.AuthTokenHolder

/** A push as the push service hands it on: the notification it builds, the chat's pushes, a new token. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PushActionHandlerTest {
    private val server = StubServer()
    private val baseUrl = server.start()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Every token passed to registerToken, in call order.
     */
    private val registered = mutableListOf<String>()
    /**
     * Read on each observeToggle call, so changing it between two handle calls changes how the
     * second message is treated.
     */
    private var chatOn = true
    private val effects = EffectsHolder()
    /**
     * The notifications carried by the handler's PublishNotification effects, in emission order.
     */
    private val published = mutableListOf<Notification>()

    @After
    fun stop() = server.stop()

    private fun handler(): PushActionHandler {
        val gson = Gson()
        // Uses the app's RxCallAdapterFactory with a bare OkHttpClient, so analytics requests
        // carry no auth headers.
        val retrofit = Retrofit.Builder().addCallAdapterFactory(RxCallAdapterFactory(gson, NetworkOfferMapper))
            .addConverterFactory(GsonConverterFactory.create(gson)).client(OkHttpClient()).baseUrl(baseUrl).build()
        val sender = AnalyticsEventSender(AnalyticsRepository(retrofit.create(AnalyticsApi::class.java)), SapEventMapper())
        val managerCompat = NotificationManagerCompat.from(context)
        val channels = NotificationManagerHolder(context, managerCompat)
        val tokens = object : NotificationTokenRepository {
            override fun registerToken(token: String): Completable = Completable.fromAction { registered += token }
        }
        // Empties the history ChatServer keeps, so chatTexts sees only this test's messages.
        ChatServer.clear()
        // The app theme is applied to the context before the chat UI is built from it.
        context.setTheme(ru.av.vkusomania.R.style.Theme_App)
        val chat = ChatCenterUI(context)
        chat.init("provider", ChatConfig(ChatTransportConfig("http://localhost/edna/"), ChatNetworkConfig(HTTPConfig(), WSConfig())))
        chat.authorize(ChatUser("client-1"), null)
        // The cast expects every effect to be a PublishNotification; any other effect type would
        // throw inside this subscriber.
        effects.getEffects().getEvents().subscribe { published += (it as PublishNotification).notification }
        return PushActionHandler(
            NotificationConfig(context, channels, ResponderActivityHolder(Activity::class)),
            channels,
            AuthTokenHolder(object : auth.AuthRepository {}, tokens),
            effects,
            RemoteMessageMapper(),
            AnalyticsLogger(sender),
            managerCompat,
            SupportChatPushInitializer(lazy { chat }),
            IsFeatureToggleEnabledUseCase(object : FeatureToggleProvider {
                // The key is ignored: every toggle reports the current chatOn.
                override fun observeToggle(key: features.FeatureToggle) = Single.just(chatOn)
            }),
        )
    }

    /**
     * Each pair becomes a string extra in the Bundle, read as the message's data.
     */
    private fun message(vararg data: Pair<String, String>) =
        RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } })

    /**
     * Texts of client-1's chat history, up to 10 messages.
     */
    private fun chatTexts() = ChatServer.history("client-1", 10).map { it.text }

    /**
     * Polls for at most millis milliseconds and returns quietly on timeout, leaving the caller's
     * assertions to report the failure; the 20 ms sleep lets background threads progress between
     * idles.
     */
    private fun waitFor(millis: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun messageBuildsNotificationWhoseTapOpensTheAppWithItsExtras() {
        val handler = handler()
        handler.handle(MessageReceived(message("title" to "Sale", "body" to "Milk -20%", "push_id" to "p-1",
            "external_id" to "pub-9", "trackingURL" to "${baseUrl}push/track?id=p-1", "screen" to "offers")))
        // Waits for both the notification and the tracking request, since they arrive separately.
        waitFor { published.isNotEmpty() && server.log.any { it.startsWith("GET /push/track") } }

        val notification = published.single()
        assertEquals("Sale", shadowOf(notification).contentTitle)
        assertEquals("Milk -20%", shadowOf(notification).contentText)
        assertEquals(context.getString(ru.av.vkusomania.R.string.notification_channel_id), notification.channelId)
        // savedIntent is the Intent held by the notification's PendingIntent; its target comes
        // from ResponderActivityHolder, here the plain Activity class.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(Activity::class.java.name, intent.component!!.className)
        assertEquals("PUSH", intent.getStringExtra("NOTIFICATION_TYPE"))
        assertEquals("offers", intent.getStringExtra("screen"))
        // The tracking URL is asked for before the notification is built.
        assertTrue(server.log.any { it.startsWith("GET /push/track") })
    }

    @Test
    fun deliveredEventReachesTheBackend() {
        val handler = handler()
        handler.handle(MessageReceived(message("title" to "T", "push_id" to "p-2", "external_id" to "pub-3")))
        // The safe call gives null until the server has created the events array, so polling
        // continues.
        waitFor { server.state.area("data").getAsJsonArray("events")?.size() == 1 }
        val event = server.state.area("data").getAsJsonArray("events").single().asJsonObject
        assertEquals("delivered", event.get("eventName").asString)
    }

    @Test
    fun appMarkerGoesToTheSupportChatOnlyWhenItsToggleIsOn() {
        val handler = handler()
        handler.handle(MessageReceived(message("appMarker" to "chat", "message" to "Hello")))
        waitFor { chatTexts().isNotEmpty() }
        assertEquals(listOf("Hello"), chatTexts())

        chatOn = false
        handler.handle(MessageReceived(message("appMarker" to "chat", "message" to "Again")))
        // The condition is never true, so this only idles for about 300 ms, giving the second
        // message time to be handled.
        waitFor(300) { false }
        assertEquals(listOf("Hello"), chatTexts())
        // Neither chat push built a notification, whether the toggle was on or off.
        assertTrue(published.isEmpty())
    }

    @Test
    fun newTokenIsRegistered() {
        handler().handle(NewTokenReceived("fcm-token-1"))
        waitFor { registered.isNotEmpty() }
        assertEquals(listOf("fcm-token-1"), registered)
    }
}

/*
 * A PushNotificationService is built by Robolectric and its callbacks are called directly. For a
 * RemoteMessage made from a Bundle, exactly one notification must be posted, and its content
 * intent must target RootActivity with the "screen" extra and a NOTIFICATION_TYPE of "PUSH". For a
 * new token, the token must reach the server's "push" area under "guest" and be kept in the
 * "notification_token" shared preferences. Token handling runs off the main thread, so the second
 * test polls until the value is stored.
 */
package ru.av.feature.notifications.service

import ru.av.vkusomania.waitRounds
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import app.preferences2.NotificationTokenStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.vkusomania.App
import server.PushEndpoints
import org.junit.ClassRule
import org.junit.Rule
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.AppReset

/** A push as the app receives it: the manifest's push service, its component from App's graph, the notification. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PushNotificationServiceTest {

    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()

        /**
         * A shortcut to the server behind the class rule.
         */
        private val server get() = standIn.server
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun pushIsShownAsNotificationWhoseTapOpensTheAppWithItsData() {
        // create() runs the service's onCreate before it receives any message.
        val service = Robolectric.buildService(PushNotificationService::class.java).create().get()
        val data = Bundle().apply { putString("title", "Sale"); putString("body", "Milk -20%"); putString("screen", "offers") }
        // The Bundle's keys become the message's data: "title" and "body" for the notification's
        // text, and "screen" for the intent.
        service.onMessageReceived(RemoteMessage(data))
        // Runs any work the service posted to the main looper before the notification manager is
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() requires exactly one notification to have been posted.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Sale", shadowOf(notification).contentTitle)
        assertEquals("Milk -20%", shadowOf(notification).contentText)
        // The shadow of the content PendingIntent gives back the Intent it wraps.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(RootActivity::class.java.name, intent.component!!.className)
        assertEquals("offers", intent.getStringExtra("screen"))
        assertEquals("PUSH", intent.getStringExtra("NOTIFICATION_TYPE"))
    }

    @Test
    fun newTokenIsRegisteredWithTheServerAndKept() {
        val service = Robolectric.buildService(PushNotificationService::class.java).create().get()
        service.onNewToken("device-token-1")
        val kept = NotificationTokenStore(RuntimeEnvironment.getApplication().getSharedPreferences("notification_token", Context.MODE_PRIVATE))
        // Each round idles the main looper and stops once a token is stored, otherwise sleeping 50
        // ms. Nothing is asserted inside the loop, so a timeout shows up in the checks that
        // follow.
        for (i in waitRounds()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (kept.notificationToken != null) break
            Thread.sleep(50)
        }

        // The token is expected under "guest" because this test never signs in.
        val registered = PushEndpoints.tokens(server.state.area("push")).getAsJsonObject("guest")
        assertEquals("device-token-1", registered.get("token").asString)
        assertEquals("ANDROID", registered.get("platform").asString)
        assertEquals("device-token-1", kept.notificationToken)
    }
}

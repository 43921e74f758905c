/*
 * Tests what RootActivity does when it starts under Robolectric, with one server shared by the
 * class. Push cases build a real notification with PushNotificationService and start the activity
 * from the intent saved in its content PendingIntent, either cold or through newIntent on an open
 * activity. awaitMain polls, one main-loop step per round, until MainFragment sits in the root
 * container. Other cases check the analytics event for notification access, the splash images
 * cached from a loopback HttpServer, and the rooted-device message. Most tests first mark
 * onboarding as passed so that the start reaches the main tabs.
 */
package ru.av.feature.main.screens.root

import ru.av.vkusomania.waitRounds
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.net.toFile
import com.google.gson.JsonParser
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import android.os.Looper
import android.widget.TextView
import analytics.AnalyticsManager
import analytics.EventTrackerBase
import analytics.params.AnalyticsEvent
import analytics.params.AnalyticsEvent2
import app.deeplink.DeepLink
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rootdeps.RootDependenciesImpl
import ru.av.feature.main.screens.main.view.MainFragment
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.feature.notifications.service.PushNotificationService
import ru.av.feature.settings.screens.settings.view.SettingsFragment
import ru.av.widgets.alert.MessageFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.EmulatedDevice
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.waitFor

/** The root's start (its view model): a push's link reaches its screen after the splash; a rooted device gets no start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class RootStartTest {

    /**
     * Shared by every test; the splash test adds a display to its state and removes it in a
     * finally block.
     */
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    /**
     * The Robolectric application, cast to App so that tests can reach its graph and root
     * dependencies.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    /** The intent that tapping the notification of a push with [data] starts. */
    private fun pushTap(data: Bundle): Intent {
        // A created service receives the push and posts the notification; idling the main looper
        // lets the posting finish before the manager is read.
        val service = Robolectric.buildService(PushNotificationService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(data))
        shadowOf(Looper.getMainLooper()).idle()
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() requires exactly one posted notification. The returned intent is the one the
        // PendingIntent would start on tap.
        return shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
    }

    @Test
    fun aPushTapOpensItsLinksScreenAfterTheStart() {
        // Without this flag the start would not lead to the main tabs this test waits for.
        app.graph.splashRepositoryProvider.get().preferencesSource.isOnboardingPassed = true
        val intent = pushTap(Bundle().apply {
            putString("title", "Settings")
            putString("body", "Check your settings")
            // The link is built from the path of DeepLink.PROFILE_SETTINGS, so the test expects
            // SettingsFragment inside the main container.
            putString("deeplinkTargetV2", "appav://app.shop.example${DeepLink.PROFILE_SETTINGS.path}")
        })
        val activity = Robolectric.buildActivity(RootActivity::class.java, intent).setup().get()

        assertTrue(awaitMain(activity).childFragmentManager.findFragmentById(R.id.fragmentContainerViewMain) is SettingsFragment)
        // A null pendingLink shows the link was used rather than left waiting.
        assertNull(activity.pendingLink)
    }

    /** A push tapped while the app is open reaches the open root activity (onNewIntent), which opens its link's screen. */
    @Test
    fun aPushTappedWhileTheAppIsOpenOpensItsLinksScreen() {
        app.graph.splashRepositoryProvider.get().preferencesSource.isOnboardingPassed = true
        // The controller is kept so that newIntent can deliver the push to this same activity.
        val root = Robolectric.buildActivity(RootActivity::class.java).setup()
        val before = awaitMain(root.get())
        val push = pushTap(Bundle().apply {
            putString("title", "Settings")
            putString("body", "Check your settings")
            putString("deeplinkTargetV2", "appav://app.shop.example${DeepLink.PROFILE_SETTINGS.path}")
        })
        root.newIntent(push)

        // Waits for a MainFragment different from the first one that also shows SettingsFragment,
        // so the old tabs left in place do not satisfy the wait.
        awaitMain(root.get()) { it !== before && it.childFragmentManager.findFragmentById(R.id.fragmentContainerViewMain) is SettingsFragment }
        // The activity's current intent must carry the push's link extra after newIntent.
        assertEquals(push.getStringExtra("deeplinkTargetV2"), root.get().intent.getStringExtra("deeplinkTargetV2"))
        assertNull(root.get().pendingLink)
    }

    /** A tap intent whose notification type this version does not know still starts the app. */
    @Test
    fun aNotificationTypeThisVersionDoesNotKnowStillStartsTheApp() {
        app.graph.splashRepositoryProvider.get().preferencesSource.isOnboardingPassed = true
        // A type value outside the known ones; the test only requires that the main tabs still
        // appear.
        val intent = Intent(app, RootActivity::class.java).putExtra("NOTIFICATION_TYPE", "CHAT")
        val activity = Robolectric.buildActivity(RootActivity::class.java, intent).setup().get()

        awaitMain(activity)
    }

    /** The main tabs once they are on top of the root (and [done] holds for them), after the splash. */
    private fun awaitMain(activity: RootActivity, done: (MainFragment) -> Boolean = { true }): MainFragment {
        // The loop stops at the first MainFragment accepted by done. If none appears within
        // waitRounds, main stays null and the !! below fails the test.
        var main: MainFragment? = null
        for (i in waitRounds()) {
            idleMain(1)
            main = (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as? MainFragment)?.takeIf(done)
            if (main != null) break
        }
        // Runs the pending main-loop work so that the fragment's children are in place before
        // callers inspect them.
        idleMain()
        return main!!
    }

    /** The start reports whether the user allows notifications (the push access event). */
    @Test
    fun theStartReportsWhetherNotificationsAreAllowed() {
        val sent = mutableListOf<AnalyticsEvent>()
        // The tracker is added to the global tracker list and records only AnalyticsEvent
        // instances, so the test can read their names and params.
        AnalyticsManager.trackers += object : EventTrackerBase() {
            override fun mapEvent(event: AnalyticsEvent2) = event
            override fun track(event: AnalyticsEvent2) { (event as? AnalyticsEvent)?.let(sent::add) }
            override fun init() = Unit
        }
        // With notifications disabled, the event's "allowed" param is expected to be the string
        // "false".
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        Robolectric.buildActivity(RootActivity::class.java).setup()

        // single() also fails if the start sends push_access more than once.
        val event = sent.single { it.eventName == "push_access" }
        assertEquals("false", event.params["allowed"])
    }

    /** The start loads the server's splash images and keeps each with its downloaded file, for the next start's splash. */
    @Test
    fun theStartKeepsTheServersSplashImages() {
        // Only equality between these bytes and the kept file's bytes is checked.
        val image = byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47)
        // Port 0 lets the system pick a free port on the loopback address; the URL below uses the
        // port actually bound.
        val images = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/splash/winter.png") { exchange ->
                exchange.sendResponseHeaders(200, image.size.toLong())
                exchange.responseBody.use { it.write(image) }
            }
            start()
        }
        val url = "http://127.0.0.1:${images.address.port}/splash/winter.png"
        val displays = standIn.server.state.area("start").getAsJsonArray("splashDisplays")
        // The validity window is wide enough to include the current time, so the start treats the
        // display as valid.
        val display = JsonParser.parseString("""{"image": "$url", "valid": {"from": "2020-01-01T00:00:00Z", "to": "2100-01-01T00:00:00Z"}}""")
        displays.add(display)
        try {
            Robolectric.buildActivity(RootActivity::class.java).setup()
            val splash = app.graph.splashRepositoryProvider.get()
            // Waits until the repository lists a cached config, which happens only after the image
            // has been downloaded.
            waitFor { splash.getCachedSplashConfigs().isNotEmpty() }

            val kept = splash.getCachedSplashConfigs().single()
            assertEquals(url, kept.config.url)
            // The kept filename is a file URI; reading it back must give exactly the served bytes.
            assertArrayEquals(image, Uri.parse(kept.filename).toFile().readBytes())

            // The next start has nothing new to download: the image stays kept, and nothing fails on the way.
            val logged = FirebaseCrashlytics.getInstance().exceptions.size
            // The second start is detected by a new GET /splashscreen in the server's log, counted
            // before and after.
            val asked = standIn.server.log.count { it == "GET /splashscreen" }
            Robolectric.buildActivity(RootActivity::class.java).setup()
            waitFor { standIn.server.log.count { it == "GET /splashscreen" } > asked }
            idleMain(20)
            // The cache must still hold the same single entry, neither duplicated nor dropped.
            assertEquals(listOf(kept), splash.getCachedSplashConfigs())
            // Only NoSuchElementException among exceptions recorded after the second start began
            // counts; drop(logged) skips the earlier ones.
            assertEquals(emptyList<Throwable>(), FirebaseCrashlytics.getInstance().exceptions.drop(logged).filterIsInstance<NoSuchElementException>())
        } finally {
            // Restores the shared server's splash list and stops the image server even if an
            // assertion fails.
            displays.remove(display)
            images.stop(0)
        }
    }

    /** On a device with su the start stops at the message, and its button closes the app. */
    @Test
    fun aRootedDeviceGetsTheMessageAndNoStartScreen() {
        (app.provideRootDependencies() as RootDependenciesImpl).deviceRootChecker = object : EmulatedDevice() {
            // Reports only "su" as a found file, so the root checker sees a rooted device.
            override fun isFileFound(name: String) = name == "su"
        }
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        idleMain(20)

        // An empty root container shows the start went no further than the message.
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot))
        val sheet = activity.supportFragmentManager.findFragmentByTag("MessageFragment")!!
        // The tagged fragment hosts the MessageFragment as a child; single() requires exactly one.
        val message = sheet.childFragmentManager.fragments.filterIsInstance<MessageFragment>().single()
        assertEquals(app.getString(R.string.device_rooting_message_title), message.binding.textTitle.text.toString())
        // The positive button is expected to finish the activity after a few main-loop steps.
        message.binding.buttonPositive.performClick()
        idleMain(5)
        assertTrue(activity.isFinishing)
    }
}

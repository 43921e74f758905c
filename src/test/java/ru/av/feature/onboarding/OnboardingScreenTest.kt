/*
 * Tests drive the onboarding that RootActivity's splash opens, with the app's screen provider
 * replaced so that the end of the onboarding can be seen as AppStartTest's screen.
 * startFromTheSplash builds the activity and waits until the onboarding adapter holds its three
 * steps. One test fakes a granted location permission and a GPS fix, steps through with the next
 * button, and checks that the region reaches both the server state and the preferences. The other
 * confirms the skip dialog. Both end when the start screen is on top and the passed flag is saved.
 */
package ru.av.feature.onboarding

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.onboarding4.OnboardingStepUiModel
import app.screen.provider.ScreenProvider
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowDialog
import rootdeps.RootDependenciesImpl
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.feature.onboarding.screens.onboarding.view.OnboardingFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.AppStartTest
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.waitFor

/** The splash opens the onboarding (the stand-in server's steps) before the start screen until it is passed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class OnboardingScreenTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    /**
     * A getter, not a stored value, so it always reads the application of the test that is
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    /**
     * The screen currently in the root container, which is the onboarding and later the start
     * screen.
     */
    private fun RootActivity.top() = supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot)

    /**
     * Each call to the proxy returns a new AppStartTest.Screen for startScreen; any other method
     * fails the check, with the method's name as the message.
     */
    private fun startFromTheSplash(): Pair<RootActivity, OnboardingFragment> {
        (app.provideRootDependencies() as RootDependenciesImpl).screenProvider = Proxy.newProxyInstance(
            ScreenProvider::class.java.classLoader, arrayOf(ScreenProvider::class.java),
        ) { _, method, _ -> check(method.name == "startScreen") { method.name }; AppStartTest.Screen() } as ScreenProvider
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        // The waitFor result is not asserted here; if the three steps never arrive, the cast on
        // the next line fails instead.
        waitFor { (activity.top() as? OnboardingFragment)?.onboardingAdapter?.itemCount == 3 }
        return activity to activity.top() as OnboardingFragment
    }

    @Test
    fun stepsInOrderThenTheLocationStepKeepsTheRegionAndTheStartScreenOpens() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The last known fix is what the location step reads, so no location updates have to be
        // simulated.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 59.93; longitude = 30.31 })
        val (activity, onboarding) = startFromTheSplash()

        val titles = onboarding.onboardingAdapter.currentList.map { (it as OnboardingStepUiModel).title }
        assertEquals(listOf("Добро пожаловать", "Доставка за час", "Где вы находитесь?"), titles)
        val next = onboarding.binding.nextButton
        assertEquals("Далее", next.text.toString())

        // Two taps move from step 0 to step 2; each is followed by idling so the pager can settle
        // before the next tap.
        next.performClick(); idleMain(10)
        next.performClick(); idleMain(10)
        assertEquals(2, onboarding.binding.viewPager.currentPosition)
        // The location step asks for the device's location: Saint Petersburg's region is sent to the server and kept.
        next.performClick()
        val settings = app.graph.splashRepositoryProvider.get().preferencesSource
        // The region is saved asynchronously, so the poll waits until both the server's current
        // region and the preference hold it.
        waitFor { standIn.server.state.area("regions").get("current")?.asString == "az_spb" && settings.currentRegionCode == "az_spb" }
        assertEquals("az_spb", settings.currentRegionCode)
        assertEquals("az_spb", standIn.server.state.area("regions").get("current").asString)

        // This tap on the last step finishes the onboarding and hands over to startScreen.
        next.performClick()
        waitFor { activity.top() is AppStartTest.ScreenFragment }
        assertTrue(activity.top() is AppStartTest.ScreenFragment)
        assertTrue(settings.isOnboardingPassed)
    }

    @Test
    fun skipAsksFirstThenOpensTheStartScreen() {
        val (activity, onboarding) = startFromTheSplash()
        onboarding.binding.skipButton.performClick()
        // Idling lets the confirmation dialog be shown before ShadowDialog reads the latest one.
        idleMain(5)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Его можно будет пройти позже в настройках", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

        // The positive button confirms the skip; this leads to the same start screen as finishing
        // the steps does.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)!!.performClick()
        // The start screen opens before the passed flag is saved in the background.
        waitFor { activity.top() is AppStartTest.ScreenFragment && app.graph.splashRepositoryProvider.get().preferencesSource.isOnboardingPassed }
        assertTrue(activity.top() is AppStartTest.ScreenFragment)
        assertTrue(app.graph.splashRepositoryProvider.get().preferencesSource.isOnboardingPassed)
    }
}

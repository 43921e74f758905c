/*
 * Runs AppRouter inside a Robolectric-built host activity whose whole content is one FrameLayout
 * container. The activity returns the router from getNextStep and the container id from getOrder.
 * The test launches a minimal fragment step and drains the main looper so the transaction runs. It
 * checks that the fragment sits in the container under the step's screen-name tag. Then it
 * navigates back and checks that the container is empty.
 */
package app.navigation2

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.nav.NavHostActivity
import app.settings3.Marker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.vkusomania.R

/** The router opens a screen in its host's container and goes back from it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppRouterTest {

    class ScreenFragment : Fragment()

    /**
     * A minimal FragmentChainStep: it builds a fresh ScreenFragment each time and writes nothing
     * to a parcel, so it carries no state.
     */
    class Screen : FragmentChainStep(0) {
        override fun getFragment(): Fragment = ScreenFragment()
        override fun getScreenClass() = ScreenFragment::class
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {}
    }

    class HostActivity : NavHostActivity(), ChainAction {
        val router = AppRouter()
        override fun getNextStep(): Marker = router
        /**
         * getOrder returns the same id that onCreate gives the content FrameLayout, so the two
         * always agree on the container.
         */
        override fun getOrder(): Int = CONTAINER_ID

        override fun onCreate(savedInstanceState: Bundle?) {
            // Set before super.onCreate so the theme is in place when the activity sets itself up.
            setTheme(R.style.Theme_App)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = CONTAINER_ID })
        }
    }

    @Test
    fun opensScreenAndGoesBack() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val screen = Screen()

        activity.router.launch(screen, Navigation(showAnimation = false), false)
        // Fragment transactions run later on the main looper; idling it makes them complete before
        // the assertions read the fragment manager.
        shadowOf(Looper.getMainLooper()).idle()
        val shown = activity.supportFragmentManager.findFragmentById(CONTAINER_ID)
        assertTrue(shown is ScreenFragment)
        assertEquals(shown, activity.supportFragmentManager.findFragmentByTag(screen.getScreenName()))

        activity.router.navigateBack(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentById(CONTAINER_ID))
    }

    private companion object {
        const val CONTAINER_ID = 0x7f0f0001
    }
}

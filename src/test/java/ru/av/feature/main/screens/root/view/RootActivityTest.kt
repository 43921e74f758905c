package ru.av.feature.main.screens.root.view

import android.os.Looper
import android.os.Parcel
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import analytics.AnalyticsManager
import app.navigation2.FragmentChainStep
import app.navigation2.LaunchCommand
import app.navigation2.Navigation
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.vkusomania.App
import ru.av.vkusomania.R

/** The launcher starts under App, gets its graph from it and opens the screens its effects name through the router. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class RootActivityTest {

    class ScreenFragment : Fragment()

    class Screen : FragmentChainStep(0) {
        override fun getFragment(): Fragment = ScreenFragment()
        override fun getScreenClass() = ScreenFragment::class
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {}
    }

    @After
    fun forgetTrackers() {
        AnalyticsManager.trackers.clear()
        AnalyticsManager.errorListeners.clear()
    }

    @Test
    fun startsAndOpensTheScreenItsEffectNames() {
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()

        (activity.effectPublisher.effects as MutableLiveData<Any>)
            .value = LaunchCommand(Screen(), Navigation(showAnimation = false), emptyList(), true)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) is ScreenFragment)
    }
}

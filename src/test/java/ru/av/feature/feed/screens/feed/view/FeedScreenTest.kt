package ru.av.feature.feed.screens.feed.view

import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.navigation2.LaunchCommand
import app.navigation2.Navigation
import feed.FeedScreen
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer

/** The home tab, opened by its key through the root router, shows the server's home blocks in their order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FeedScreenTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun showsTheHomeBlocksWithoutTheAdultOnes() {
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        (activity.effectPublisher.effects as MutableLiveData<Any>)
            .value = LaunchCommand(FeedScreen(), Navigation(showAnimation = false), emptyList(), true)
        val list = { activity.findViewById<RecyclerView?>(R.id.recyclerViewContent) }
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((list()?.childCount ?: 0) > 0) break
            Thread.sleep(50)
        }
        val texts = (0 until list()!!.childCount).map { (list()!!.getChildAt(it) as TextView).text.toString() }
        // The data file's fourth block (wines) is for adults only, and the user has not confirmed their age.
        assertEquals(listOf("Скидки недели\nНовинки", "Истории", "Подборки"), texts)
    }
}

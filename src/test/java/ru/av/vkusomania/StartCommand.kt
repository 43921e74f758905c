package ru.av.vkusomania

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.feature.splash.screens.splash.view.SplashFragment

/**
 * The README's start command (`mvn -B -o test -Dtest=StartCommand`): the stand-in server starts and
 * `ru.av.api.url` points at it, RootActivity starts under App, and once the splash has given way (or ten
 * seconds have passed) it prints the fragments on top, each inside the one before, and the texts that show.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class StartCommand {

    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val manager = activity.supportFragmentManager
        for (i in waitRounds()) {
            shadowOf(Looper.getMainLooper()).idle()
            val top = manager.findFragmentById(R.id.fragmentContainerViewRoot)
            if (top != null && top !is SplashFragment && i > 50) break
            Thread.sleep(20)
        }
        var chain = listOfNotNull(manager.findFragmentById(R.id.fragmentContainerViewRoot))
        while (chain.isNotEmpty()) chain += chain.last().childFragmentManager.fragments.lastOrNull(Fragment::isVisible) ?: break
        println("On top: " + chain.joinToString(" > ") { it.javaClass.simpleName }.ifEmpty { "no screen" })
        println("Shows: " + texts(activity.window.decorView).joinToString(" | "))
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString().replace('\n', ' '))
        else -> emptyList()
    }
}

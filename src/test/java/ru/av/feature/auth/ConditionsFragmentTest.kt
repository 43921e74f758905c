/*
 * Hosts ConditionsFragment in a bare FragmentActivity under a plain Application, with none of the
 * app's graph, and checks that markup passed in its argument is shown as plain text.
 */
package ru.av.feature.auth

import android.app.Application
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.feature.auth.screens.conditions.view.ConditionsFragment
import ru.av.vkusomania.R

/** The conditions screen of the sign-in shows the document's HTML as text. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConditionsFragmentTest {

    @Test
    fun showsTheConditionsGivenAsHtml() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The app theme is set before the fragment is added, so its views inflate with the
        // attributes they expect.
        activity.setTheme(R.style.Theme_App)
        val fragment = ConditionsFragment().apply {
            // The key has to match the argument the fragment reads its text from.
            arguments = bundleOf("conditions_text" to "<p><b>Пользовательское</b> соглашение</p>")
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // trim drops the blank lines that paragraph markup leaves around the converted text.
        val text = fragment.requireView().findViewById<TextView>(R.id.textConditions)!!.text.toString().trim()
        assertEquals("Пользовательское соглашение", text)
    }
}

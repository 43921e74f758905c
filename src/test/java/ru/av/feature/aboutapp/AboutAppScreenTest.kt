/*
 * Opens the About screen by its key and drains the main looper so the views are bound. Then checks
 * the version text's prefix, and that the agreement button starts an activity for the
 * privacy-policy URL.
 */
package ru.av.feature.aboutapp

import aboutapp2.AboutAppKey
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.openScreen

/** The About screen, opened by its key (the More tab's "About" row): it shows the app's version and opens the user agreement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AboutAppScreenTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun aboutKeyShowsTheVersionAndOpensTheAgreement() {
        val activity = openScreen(AboutAppKey())
        // Lets the screen's posted work run before its views are read.
        shadowOf(Looper.getMainLooper()).idle()
        val version = activity.findViewById<TextView>(R.id.textViewAppVersion)!!.text.toString()
        // startsWith leaves room for whatever follows the version number in the text.
        assertTrue(version, version.startsWith("Версия приложения 4.60.1"))
        activity.findViewById<View>(R.id.buttonAboutAppShowUserAgreement)!!.performClick()
        // Robolectric records the started intent instead of launching it, so its data URI can be
        // read directly.
        assertEquals("https://shop.example/webview/privacy-policy/", shadowOf(activity).nextStartedActivity.dataString)
    }
}

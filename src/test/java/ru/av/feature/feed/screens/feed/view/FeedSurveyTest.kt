package ru.av.feature.feed.screens.feed.view

import android.content.Intent
import android.view.View
import android.widget.TextView
import feed.FeedScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.signIn

/** The home tab's survey sheet: the server's survey of the signed-in user's delivered order, until it is taken or closed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FeedSurveyTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer(seededOrders = true)
    }

    @get:Rule
    val appReset = AppReset()

    private fun signIn(phone: String) = standIn.signIn((RuntimeEnvironment.getApplication() as App).graph, phone)

    private val surveyRequests get() = standIn.server.log.count { it == "GET /setting/questionnaire/nps" }

    /** Waits, a minute of wall time at most, for [done]. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) idleMain(1)
    }

    private fun RootActivity.sheet() = findViewById<View?>(R.id.surveySheet)

    private fun openHomeWithSurvey(): RootActivity = openScreen(FeedScreen()).apply {
        waitFor { sheet()?.visibility == View.VISIBLE }
        assertEquals("Как вам заказ?", findViewById<TextView>(R.id.textViewSurveyHeader)!!.text.toString())
    }

    /** Closing the survey hides it, and the feed opened again does not offer that order's survey. */
    @Test
    fun aClosedSurveyIsNotOfferedAgain() {
        signIn("79990001421")
        val activity = openHomeWithSurvey()
        assertEquals("Не сейчас", activity.findViewById<TextView>(R.id.buttonCancelSurvey)!!.text.toString())
        activity.findViewById<View>(R.id.buttonCancelSurvey)!!.performClick()
        assertEquals(View.GONE, activity.sheet()!!.visibility)

        val asked = surveyRequests
        val again = openScreen(FeedScreen())
        waitFor { surveyRequests > asked }
        idleMain(60)
        assertEquals(View.GONE, again.sheet()!!.visibility)
    }

    /** Taking the survey opens its page for the order in the browser and hides the sheet. */
    @Test
    fun takingTheSurveyOpensItsPage() {
        signIn("79990001422")
        val activity = openHomeWithSurvey()
        activity.findViewById<View>(R.id.buttonTakeSurvey)!!.performClick()
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://shop.local/survey?order=A-1001", browser.dataString)
        assertTrue(activity.sheet()!!.visibility == View.GONE)
    }
}

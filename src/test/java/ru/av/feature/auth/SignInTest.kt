/*
 * Drives the sign-in screens on RootActivity against the class's StandInServer, reading the SMS
 * that the server records to get real codes. Helpers open AuthScreen and find its phone step in
 * the auth fragment's child container; the local waitFor pumps the main looper until a condition
 * holds. Tests cover the terms links, phone validation, the resend countdown under a test clock, a
 * refused code request, leaving with back, and a full sign-in that enters a wrong code first and
 * then lets a broadcast SMS finish. Tests that change shared state, the server's SMS limit, the Rx
 * computation scheduler or the list of trackers, undo it in finally blocks.
 */
package ru.av.feature.auth

import android.content.Context
import ru.av.vkusomania.startRoot
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import android.os.Looper
import android.view.View
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.Button
import android.widget.TextView
import org.robolectric.shadows.ShadowToast
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import ui.model2.LegalDocumentType
import analytics.AnalyticsManager
import analytics6.DebugAnalyticsSource
import analyticsevents.DebugAnalyticsEvent
import app.analytics2.AppMetricaTracker
import app.db.DefaultValues
import app.debug.DebugEventHolder
import app.receipt.mapping.ReceiptMapper
import io.reactivex.rxjava3.subjects.ReplaySubject
import temporal.query.DateTimeQuery
import auth.AuthTokenStorage
import navigation.screens.AuthScreen
import ru.av.feature.auth.screens.auth.view.AuthFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.feature.auth.screens.enterphone.view.EnterPhoneFragment
import ru.av.feature.entercode.screens.entercode.view.EnterCodeFragment
import ru.av.feature.solmetec.screens.solmetec.view.ProfileQuestionnaireFragment
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.vkusomania.App
import ru.av.vkusomania.open
import ru.av.vkusomania.R
import ru.av.vkusomania.waitRounds
import ru.av.widgets.inputview.InputView
import ru.av.widgets.pinview.CodeEntryView
import server.AuthEndpoints
import org.junit.ClassRule
import org.junit.Rule
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.AppReset

/**
 * Sign-in through AuthScreen, as the root's router opens it: the phone step (`app.phone.PhoneViewModel`) opens the
 * code step, which asks the server for the code; the code that the server's SMS brings (read by
 * SmsBroadcastReceiver) is exchanged for the session's tokens, and the app starts again from the splash as the signed-in user.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SignInTest {

    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()

        /**
         * Short name for the shared server, used by the test bodies.
         */
        private val server get() = standIn.server
    }

    @get:Rule
    val appReset = AppReset()

    private fun RootActivity.top() = supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot)

    /**
     * Pumps the main looper and sleeps 20 ms per round until the condition holds, for at most
     * rounds rounds and never more than waitRounds yields; it returns silently when they run out,
     * so callers assert afterwards.
     */
    private fun waitFor(rounds: Int = Int.MAX_VALUE, condition: () -> Boolean) {
        for (i in waitRounds().take(rounds)) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    /**
     * Opens the sign-in through the router and idles once; the cast throws if another fragment is
     * on top.
     */
    private fun RootActivity.openSignIn(): AuthFragment {
        open(AuthScreen())
        shadowOf(Looper.getMainLooper()).idle()
        return top() as AuthFragment
    }

    /**
     * The phone step lives in the auth fragment's own child container, not in the root's.
     */
    private fun AuthFragment.phoneStep() =
        childFragmentManager.findFragmentById(R.id.fragmentContainerViewAuth) as EnterPhoneFragment

    @Test
    fun theTermsLinksOpenTheirDocuments() {
        val activity = startRoot()
        val terms = activity.openSignIn().phoneStep().requireView().findViewById<TextView>(R.id.textTerms)!!
        val text = terms.text as Spanned
        // Links are sorted by where they start in the text, so their order is the reading order
        // compared below.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy(text::getSpanStart)
        val opened = links.map { link ->
            link.onClick(terms)
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity removes the intent it returns, so each click is read once; its
            // data string is the opened address.
            shadowOf(activity).nextStartedActivity.dataString
        }
        // Expected: one link per LegalDocumentType, in the order the enum declares them.
        assertEquals(LegalDocumentType.values().map { it.url }, opened)
    }

    @Test
    fun anIncompletePhoneShowsTheErrorOnceTheInputIsLeft() {
        val activity = startRoot()
        val input = activity.openSignIn().phoneStep().requireView().findViewById<InputView>(R.id.inputPhone)!!
        // The focus listener is called directly, entering then leaving the field, because the
        // error is expected only once focus is lost.
        input.onFocusChangeListener.onFocusChange(input, true)
        // Short of a full number: while focused there must be no error yet.
        input.setText("+7 999 000")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(input.getError().isNullOrEmpty())
        input.onFocusChangeListener.onFocusChange(input, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.auth_terms_error_invalid_phone_number), input.getError()?.toString())
    }

    @Test
    fun aNewCodeMayBeAskedForOnceTheCountdownIsOver() {
        val clock = TestScheduler()
        // Every later lookup of the computation scheduler returns this TestScheduler, so the
        // countdown moves only when the clock is advanced; finally restores the default for the
        // other tests.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            val activity = startRoot()
            val phoneScreen = activity.openSignIn().phoneStep()
            phoneScreen.requireView().findViewById<InputView>(R.id.inputPhone)!!.setText("9990005566")
            shadowOf(Looper.getMainLooper()).idle()
            phoneScreen.requireView().findViewById<Button>(R.id.buttonConfirmPhone)!!.performClick()
            // Counts SMS sent to this phone, which the server records with a leading 7 though
            // 9990005566 was typed.
            fun sent() = AuthEndpoints.smsBox(server).count { it.asJsonObject.get("phone").asString == "79990005566" }
            // The countdown begins once the app has the server's answer, which may come after the server counted the SMS.
            waitFor { activity.top() is EnterCodeFragment && sent() == 1 && activity.top()!!.requireView().findViewById<View>(R.id.countdown)!!.visibility == View.VISIBLE }
            val resend = activity.top()!!.requireView().findViewById<View>(R.id.resendSmsButton)!!
            // Pressed while the countdown runs: no new SMS is expected.
            resend.performClick()
            // 59 of the 60 seconds pass, so the second press must still be refused.
            clock.advanceTimeBy(59, TimeUnit.SECONDS)
            shadowOf(Looper.getMainLooper()).idle()
            resend.performClick()
            // Waits up to 100 rounds for a second SMS that must not come, then checks that the
            // count is still one.
            waitFor(100) { sent() > 1 }
            assertEquals(1, sent())
            // The 60th second ends the countdown, so this press sends a second SMS.
            clock.advanceTimeBy(1, TimeUnit.SECONDS)
            shadowOf(Looper.getMainLooper()).idle()
            resend.performClick()
            waitFor { sent() > 1 }
            assertEquals(2, sent())
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null)
        }
    }

    @Test
    fun aRefusedCodeRequestIsShownOnTheCodeStep() {
        // The server has no codes left to send this run's phones.
        server.state.area("auth").addProperty("smsTries", 0)
        try {
            val activity = startRoot()
            val phoneScreen = activity.openSignIn().phoneStep()
            phoneScreen.requireView().findViewById<InputView>(R.id.inputPhone)!!.setText("9990003344")
            shadowOf(Looper.getMainLooper()).idle()
            phoneScreen.requireView().findViewById<Button>(R.id.buttonConfirmPhone)!!.performClick()
            waitFor { activity.top() is EnterCodeFragment && ShadowToast.getTextOfLatestToast() != null }
            // The refusal comes back as a toast on the code step.
            assertTrue(ShadowToast.getTextOfLatestToast().contains("Слишком много запросов кода"))
            // And no SMS for this phone reached the server's box.
            assertTrue(AuthEndpoints.smsBox(server).none { it.asJsonObject.get("phone").asString == "79990003344" })
        } finally {
            // Removed in finally so later tests on the shared server get codes again.
            server.state.area("auth").remove("smsTries")
        }
    }

    @Test
    fun backFromThePhoneStepLeavesTheSignIn() {
        val activity = startRoot()
        val auth = activity.openSignIn()
        // The start element of the auth header acts as back.
        auth.requireView().findViewById<View>(R.id.imageViewStartElement)!!.performClick()
        waitFor { activity.top() !is AuthFragment }
        assertTrue(activity.top() !is AuthFragment)
        // Leaving the sign-in returns to the app instead of closing the activity.
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun signsInWithTheCodeThatTheSmsBrings() {
        val activity = startRoot()
        // The app's tracker, as App registers it where AppMetrica starts: each code's result is sent.
        val sent = ReplaySubject.create<DebugAnalyticsEvent>()
        val tracker = AppMetricaTracker(activity.application, DebugAnalyticsSource(DebugEventHolder(sent)), ReceiptMapper(DateTimeQuery(9), DefaultValues()))
        // Added for this test only; finally removes it, since the shared tracker list would
        // otherwise keep it for later tests.
        AnalyticsManager.trackers += tracker
        try {
            signIn(activity, sent)
        } finally {
            AnalyticsManager.trackers -= tracker
        }
    }

    private fun signIn(activity: RootActivity, sent: ReplaySubject<DebugAnalyticsEvent>) {
        ((activity.application as App).mainComponent.component() as app.di.MainComponentImpl).splashRepositoryProvider.get().preferencesSource.isOnboardingPassed = true
        val auth = activity.openSignIn()
        val phoneScreen = auth.childFragmentManager.findFragmentById(R.id.fragmentContainerViewAuth) as EnterPhoneFragment
        val confirm = phoneScreen.requireView().findViewById<Button>(R.id.buttonConfirmPhone)!!

        val input = phoneScreen.requireView().findViewById<InputView>(R.id.inputPhone)!!
        input.setText("+7 999 000-11")
        shadowOf(Looper.getMainLooper()).idle()
        // An incomplete number leaves confirm disabled.
        assertTrue(!confirm.isEnabled)
        // A leading 8 is accepted; the SMS below goes to 79990001122, with 7 in its place.
        input.setText("8 999 000-11-22")
        shadowOf(Looper.getMainLooper()).idle()
        // The class's server keeps the SMS that its other tests (and a rerun) brought: this one is the next.
        val before = AuthEndpoints.smsBox(server).size()
        confirm.performClick()
        waitFor { activity.top() is EnterCodeFragment && AuthEndpoints.smsBox(server).size() > before }
        val sms = AuthEndpoints.smsBox(server).last().asJsonObject
        assertEquals("79990001122", sms.get("phone").asString)
        // The first run of four digits in the SMS text is taken as the code; the non-null
        // assertion throws if there is none.
        val code = Regex("(\\d{4})").find(sms.get("message").asString)!!.value

        // Reads the tokens the app keeps in its auth preferences, to check that none is stored
        // before the right code.
        val tokens = AuthTokenStorage(activity.getSharedPreferences("auth", Context.MODE_PRIVATE))
        val session = ((activity.application as App).mainComponent.component() as app.di.MainComponentImpl).authRepositoryProvider.get()
        assertEquals(false, session.authState.value!!.isAuthorized)
        val codeEntry = activity.top()!!.requireView().findViewById<CodeEntryView>(R.id.enterView)!!
        val codeInput = codeEntry.codeText
        // A wrong code, one above the real one and wrapped to four digits: 1234 becomes 1235, 9999
        // becomes 0000.
        codeInput.setText(((code.toInt() + 1) % 10000).toString().padStart(4, '0'))
        // The input disables while the code is checked and enables again when the answer arrives;
        // waiting for both keeps the checks below from running before the request.
        waitFor { !codeInput.isEnabled }
        waitFor { codeInput.isEnabled }
        assertNull(tokens.accessToken)
        // The server's refusal shows under the code.
        assertTrue((0 until codeEntry.childCount).map(codeEntry::getChildAt)
            .any { it is TextView && it !== codeInput && it.visibility == View.VISIBLE && it.text.toString() == "Неверный код" })

        // Delivers the SMS as the SMS Retriever would, with a success status and the message text;
        // no code is typed this time.
        activity.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms.get("message").asString))
        waitFor { activity.top() !is EnterCodeFragment && activity.top() !is AuthFragment }
        assertTrue(activity.top() !is AuthFragment)
        assertTrue(!tokens.accessToken.isNullOrEmpty())
        // The session now reports signed in, as well as the stored access token.
        assertEquals(true, session.authState.value!!.isAuthorized)
        // The start's checks follow at once: the new phone's profile has no name, so the questionnaire opens.
        waitFor { activity.top() is ProfileQuestionnaireFragment }
        assertTrue(activity.top() is ProfileQuestionnaireFragment)
        // Both code results were tracked in order, wrong then right; the ReplaySubject kept every
        // event sent since the tracker was added.
        assertEquals(listOf("false", "true"), sent.values.map { it as DebugAnalyticsEvent }
            .filter { it.name == "sms_code_entered" }.map { it.params["correct"].toString() })
    }
}

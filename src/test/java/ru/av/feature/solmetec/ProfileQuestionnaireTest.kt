package ru.av.feature.solmetec

import ru.av.vkusomania.waitRounds
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.fragment.app.FragmentManager
import com.google.gson.JsonObject
import app.screen.provider.ScreenProvider
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import profile.screens.ProfileQuestionnaireScreen
import rootdeps.RootDependenciesImpl
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.feature.solmetec.screens.solmetec.view.ProfileQuestionnaireFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.AppStartTest
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.open
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.signIn
import ru.av.vkusomania.startRoot
import ru.av.vkusomania.texts
import ru.av.widgets.alert.MessageFragment
import ru.av.widgets.datepicker.DatePickerDialog
import server.Request
import server.Response

/** The profile questionnaire, which the splash opens for a signed-in user whose profile lacks a name or birth date. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ProfileQuestionnaireTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    private val app get() = RuntimeEnvironment.getApplication() as App

    private fun RootActivity.top() = supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot)

    /** The splash started afresh (onboarding passed), its start screen a plain one. */
    private fun startTheSplash(): RootActivity {
        (app.provideRootDependencies() as RootDependenciesImpl).screenProvider = Proxy.newProxyInstance(
            ScreenProvider::class.java.classLoader, arrayOf(ScreenProvider::class.java),
        ) { _, method, _ -> check(method.name == "startScreen") { method.name }; AppStartTest.Screen() } as ScreenProvider
        app.graph.splashRepositoryProvider.get().preferencesSource.isOnboardingPassed = true
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        for (i in waitRounds()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.top() is ProfileQuestionnaireFragment || activity.top() is AppStartTest.ScreenFragment) break
            Thread.sleep(20)
        }
        idleMain(10)
        return activity
    }

    private fun ProfileQuestionnaireFragment.rows() = binding.recyclerViewMessages.texts()

    private fun <T : View> View.all(type: Class<T>): List<T> =
        listOfNotNull(type.takeIf { it.isInstance(this) }?.cast(this)) +
            if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).all(type) } else emptyList()

    private fun ProfileQuestionnaireFragment.answer(text: String) {
        binding.inputView.setText(text)
        idleMain(5)
        binding.sendButton.performClick()
        idleMain(10)
    }

    @Test
    fun aNewUserAnswersEachQuestionTheAnswersReachTheServerAndTheNextStartSkipsIt() {
        val phone = "79990007701"
        standIn.signIn(app.graph, phone)
        val activity = startTheSplash()
        val screen = activity.top() as ProfileQuestionnaireFragment
        assertTrue(screen.rows().toString(), screen.rows().contains("Как вас зовут?"))

        screen.answer("Анна")
        assertTrue(screen.rows().containsAll(listOf("Анна", "Укажите ваш пол")))
        screen.binding.recyclerViewMessages.all(RadioButton::class.java).single { it.text == "Женский" }.performClick()
        idleMain(10)
        assertTrue(screen.rows().contains("Когда у вас день рождения?"))

        // The field's cover opens the date picker; the date picked is the answer.
        screen.binding.viewInputClicker.performClick()
        idleMain(5)
        screen.childFragmentManager.fragments.filterIsInstance<DatePickerDialog>().single().onDateSet(null, 1990, 4, 1)
        idleMain(10)
        assertTrue(screen.rows().containsAll(listOf("01.05.1990", "Спасибо! Теперь мы знаем о вас больше")))

        // The closing question's exit sends the answers and goes on to the next screen.
        screen.binding.recyclerViewMessages.all(View::class.java).single { it.id == R.id.buttonActionExit && it.isShown }.performClick()
        idleMain(20)
        assertTrue(activity.top() is AppStartTest.ScreenFragment)
        val profile = standIn.server.state.area("profile").getAsJsonObject("users").getAsJsonObject(phone)
        assertEquals("Анна", profile.get("firstName").asString)
        assertEquals("FEMALE", profile.get("gender").asString)
        assertEquals("1990-05-01", profile.get("birthDate").asString)

        // Done once, the splash of the next start opens the start screen straight away.
        assertTrue(startTheSplash().top() is AppStartTest.ScreenFragment)
    }

    /** A name holds letters, spaces and hyphens (the field lets no other in), and not only spaces: a blank one can't be sent. */
    @Test
    fun aBlankNameIsRefused() {
        standIn.signIn(app.graph, "79990007702")
        val activity = openScreen(ProfileQuestionnaireScreen())
        idleMain(20)
        val screen = activity.top() as ProfileQuestionnaireFragment
        // A blank name is no name.
        screen.binding.inputView.setText("   ")
        idleMain(5)
        assertFalse(screen.binding.sendButton.isEnabled)

        screen.answer("Анна-Мария")
        assertTrue(screen.rows().containsAll(listOf("Анна-Мария", "Укажите ваш пол")))
    }

    /** A questionnaire that fails to load shows the error message, whose retry loads it again. */
    @Test
    fun aFailedLoadIsLoadedAgainFromTheErrorsRetry() {
        standIn.signIn(app.graph, "79990007703")
        val activity = startRoot()
        idleMain(20)
        // The profile and the questions are the screen's only reads.
        val down: (Request) -> Response? = { if (it.method == "GET") Response(503, JsonObject()) else null }
        standIn.server.gates += down
        activity.open(ProfileQuestionnaireScreen())
        idleMain(20)
        standIn.server.gates -= down
        val screen = activity.top() as ProfileQuestionnaireFragment
        assertFalse(screen.rows().contains("Как вас зовут?"))

        fun FragmentManager.all(): List<androidx.fragment.app.Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
        activity.supportFragmentManager.all().single { it is MessageFragment }.requireView().findViewById<View>(R.id.buttonPositive)!!.performClick()
        idleMain(20)
        assertTrue(screen.rows().toString(), screen.rows().contains("Как вас зовут?"))
    }

    /** The phone's Back on the start's questionnaire goes on to the screen that comes next, as its own exit does. */
    @Test
    fun backOnTheStartsQuestionnaireGoesOnToTheStartScreen() {
        standIn.signIn(app.graph, "79990007704")
        val activity = startTheSplash()
        assertTrue(activity.top() is ProfileQuestionnaireFragment)

        activity.onBackPressedDispatcher.onBackPressed()
        idleMain(20)
        assertTrue(activity.top() is AppStartTest.ScreenFragment)
        assertFalse(activity.isFinishing)
    }
}

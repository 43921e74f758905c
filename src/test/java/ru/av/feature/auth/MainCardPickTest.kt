/*
 * Exercises the main card choice that a family member meets at start, with the StandInServer's
 * family and profile state written per test. startAsAMember writes the family and both users'
 * bonuses to the server, signs the member in and starts the splash. startTheSplash swaps the
 * root's screen provider for a proxy whose start screen is a test fragment, so the end of the
 * start can be recognised. confirm presses the pick's next button and accepts the alert that it
 * raises. Assertions then read the server's users to see which card was stored and where the
 * bonuses went.
 */
package ru.av.feature.auth

import ru.av.vkusomania.waitRounds
import android.os.Looper
import app.main.cards.MainCardPickArguments
import app.screen.provider.ScreenProvider
import com.google.gson.JsonParser
import java.lang.reflect.Proxy
import loyalty.card.VkusomaniaCard
import loyalty.card.WalletType
import navigation.screens.MainCardPickScreen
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
import rootdeps.RootDependenciesImpl
import ru.av.feature.auth.screens.teltetia.view.MainCardPickFragment
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.AppStartTest
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.signIn
import ru.av.widgets.alert.MessageFragment
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog

/** The main card pick, which the splash opens for a family's member who has not picked its main card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MainCardPickTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    /**
     * A getter, so it looks the application up on each use rather than holding one across tests.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App
    /**
     * Also a getter: each access reads the server's users object as it is then, including what the
     * pick wrote.
     */
    private val users get() = standIn.server.state.area("profile").getAsJsonObject("users")

    /**
     * Nullable here: an empty container gives null instead of throwing.
     */
    private fun RootActivity.top() = supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot)

    /** [member] of [owner]'s family, each with its bonuses, signed in; the splash started afresh, onboarding passed. */
    private fun startAsAMember(owner: String, member: String): RootActivity {
        // The owner's family lists the member as confirmed; the profile below gives the owner 300
        // bonuses and the member 120.
        standIn.server.state.area("family").add("families", JsonParser.parseString("{\"$owner\":{\"$member\":\"CONFIRMED\"}}"))
        standIn.server.state.area("profile").add("users",
            JsonParser.parseString("{\"$owner\":{\"points\":{\"bonusAmount\":300}},\"$member\":{\"firstName\":\"Ира\",\"birthDate\":\"1990-05-01\",\"points\":{\"bonusAmount\":120}}}"))
        standIn.signIn(app.graph, member)
        return startTheSplash()
    }

    /**
     * Any call on the proxy other than startScreen fails check with the method's name as message,
     * so the splash may only ask for the start screen; the answer is AppStartTest.Screen, whose
     * fragment marks the end of the start.
     */
    private fun startTheSplash(): RootActivity {
        (app.provideRootDependencies() as RootDependenciesImpl).screenProvider = Proxy.newProxyInstance(
            ScreenProvider::class.java.classLoader, arrayOf(ScreenProvider::class.java),
        ) { _, method, _ -> check(method.name == "startScreen") { method.name }; AppStartTest.Screen() } as ScreenProvider
        // Onboarding is marked passed so the splash goes on to its checks.
        app.graph.splashRepositoryProvider.get().preferencesSource.isOnboardingPassed = true
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        // Waits, within waitRounds, until the pick or the start screen is on top; if the rounds
        // run out the activity is still returned and the test's casts or assertions fail.
        for (i in waitRounds()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.top() is MainCardPickFragment || activity.top() is AppStartTest.ScreenFragment) break
            Thread.sleep(20)
        }
        idleMain(5)
        return activity
    }

    /**
     * Expects the alert tagged TelteTiaAlert once next is pressed; the casts throw if it or its
     * message content is missing. The positive button completes the pick.
     */
    private fun MainCardPickFragment.confirm() {
        binding.progressButtonActionNext.performClick()
        idleMain(5)
        val sheet = childFragmentManager.findFragmentByTag("TelteTiaAlert") as BaseBottomSheetDialog
        (sheet.childFragmentManager.findFragmentById(R.id.bottomSheetContent) as MessageFragment).binding.buttonPositive.performClick()
        idleMain()
    }

    @Test
    fun aMemberPicksTheFamilyCardWhichIsKeptWithItsBonusesThenTheStartScreenOpens() {
        val activity = startAsAMember("79990005511", "79990005512")
        val pick = activity.top() as MainCardPickFragment
        // The own card is picked at first; picking the family's shows its bonuses' switch, on.
        assertTrue(pick.binding.radioButtonSelfCard.isChecked)
        assertFalse(pick.binding.groupFamilyCardAdditionalInfo.isShown)
        // A click rather than setting the state, so the fragment's listener reacts as it does to a
        // tap.
        pick.binding.radioButtonFamilyCard.performClick()
        idleMain(5)
        assertTrue(pick.binding.groupFamilyCardAdditionalInfo.isShown)
        assertTrue(pick.binding.switchTransferBonuses.isChecked)

        pick.confirm()
        // The stored main card is the owner's number with a leading 3, and the member's 120
        // bonuses have joined the owner's 300: 300 + 120 = 420.
        assertEquals("379990005511", users.getAsJsonObject("79990005512").get("mainCard").asString)
        assertEquals(420, users.getAsJsonObject("79990005511").getAsJsonObject("points").get("bonusAmount").asInt)
        assertTrue(activity.top() is AppStartTest.ScreenFragment)

        // Picked once, the splash of the next start opens the start screen straight away.
        assertTrue(startTheSplash().top() is AppStartTest.ScreenFragment)
    }

    @Test
    fun theOwnCardKeepsTheBonusesEvenWithTheSwitchOn() {
        val activity = startAsAMember("79990005521", "79990005522")
        val pick = activity.top() as MainCardPickFragment
        // The alert's cancel closes it, the pick staying open.
        pick.binding.progressButtonActionNext.performClick()
        idleMain(5)
        val sheet = pick.childFragmentManager.findFragmentByTag("TelteTiaAlert") as BaseBottomSheetDialog
        (sheet.childFragmentManager.findFragmentById(R.id.bottomSheetContent) as MessageFragment).binding.buttonNegative.performClick()
        idleMain(5)
        assertTrue(pick.childFragmentManager.findFragmentByTag("TelteTiaAlert") == null && activity.top() === pick)

        pick.confirm()
        // Here the stored card is the member's number with a leading 2, and both balances stay as
        // written, 120 and 300.
        assertEquals("279990005522", users.getAsJsonObject("79990005522").get("mainCard").asString)
        assertEquals(120, users.getAsJsonObject("79990005522").getAsJsonObject("points").get("bonusAmount").asInt)
        assertEquals(300, users.getAsJsonObject("79990005521").getAsJsonObject("points").get("bonusAmount").asInt)
        // Picked without an error, the start screen opens.
        assertTrue(activity.top() is AppStartTest.ScreenFragment)
    }

    /** Without both an own and a family's card there is nothing to pick: the screen closes. */
    @Test
    fun closesWithoutAFamilyCard() {
        // Only an own card is passed, so the list has no family's card.
        val own = VkusomaniaCard("2790", "2790", "E790", true, WalletType.NONE, emptyList())
        // Opened directly with its card list, without the splash.
        val activity = openScreen(MainCardPickScreen(MainCardPickArguments(listOf(own))))
        idleMain(5)
        assertFalse(activity.top() is MainCardPickFragment)
    }
}

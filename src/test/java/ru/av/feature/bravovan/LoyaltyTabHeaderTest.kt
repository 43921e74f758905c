/*
 * Exercises the loyalty tab's header on RootActivity against a class-wide StandInServer. tab signs
 * a phone in when given one and opens the loyalty feed screen; opened looks for an added fragment
 * of a type among the activity's fragments, and waitFor polls until a condition holds. Tests that
 * need a level or family data write the server's state, sign in and sync loyalty levels before
 * opening the tab, so the card's model reflects them. The failed-feed test adds a gate to the
 * server that answers the feed with an error, and removes it again in finally.
 */
package ru.av.feature.bravovan

import additionaloptions.MultiTypeAdapter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.bonuses.LogoutItem
import com.google.gson.JsonParser
import partner.network.MainActiveCardSelectionNetworkData
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.bravovan.LoyaltyFeedScreen
import app.contract.AppComponent
import app.loyalty.usecase.ReloadLoyaltyLevelsUseCase
import app.loyaltycard.LoadingCard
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
import ru.av.feature.auth.screens.auth.view.AuthFragment
import ru.av.feature.bravovan.screens.feed.view.LoyaltyFeedFragment
import ru.av.feature.loyalty.screens.cards.view.CardsFragment
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.feature.more.screens.more.view.MoreFragment
import ru.av.feature.settings.screens.settings.view.SettingsFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.all
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.signIn
import ru.av.vkusomania.waitFor
import server.Response
import app.loyaltycard.GuestCard

/** The loyalty tab's header: its card, its profile, notifications and settings buttons, and the stub shown when its feed fails. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class LoyaltyTabHeaderTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    /** The loyalty tab, [phone] signed in (a guest's without one). */
    private fun tab(phone: String?): Pair<RootActivity, LoyaltyFeedFragment> {
        // A null phone skips the sign-in, leaving a guest; the cast below throws if another
        // fragment is on top.
        phone?.let { standIn.signIn((RuntimeEnvironment.getApplication() as App).graph, it) }
        val activity = openScreen(LoyaltyFeedScreen())
        idleMain()
        return activity to activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as LoyaltyFeedFragment
    }

    /**
     * isAdded leaves out fragments that were removed but are still found.
     */
    private inline fun <reified T : Fragment> RootActivity.opened() = supportFragmentManager.all().any { it is T && it.isAdded }

    @Test
    fun theCardTappedOpensTheCardsScreen() {
        // The card shows the signed-in user's account at the user's level.
        val app = RuntimeEnvironment.getApplication() as App
        standIn.signIn(app.graph, "79990002611")
        // Levels are synced before the tab opens, so the card can show the user's level.
        ReloadLoyaltyLevelsUseCase(AppComponent(app).featureSource()).loyaltyRepository.syncLoyaltyLevels().blockingAwait()
        val (activity, tab) = tab(null)
        // On failure the message shows the card's model; LoadingCard is its state while loading.
        assertTrue("${tab.binding.loyaltyCardView.uiModel}", waitFor { tab.binding.loyaltyCardView.uiModel.let { it != null && it !is LoadingCard } })
        tab.binding.loyaltyCardView.performClick()
        assertTrue(waitFor { activity.opened<CardsFragment>() })
    }

    /** A family's member whose main card is the family's sees that card with the family's bonuses; the cards screen opens on it. */
    @Test
    fun aMemberWhoseMainCardIsTheFamilysSeesItWithItsBonuses() {
        val app = RuntimeEnvironment.getApplication() as App
        // The owner 79990002621 has the member 79990002622 confirmed, and the owner holds 2900
        // bonuses on the server.
        standIn.server.state.area("family").add("families", JsonParser.parseString("{\"79990002621\":{\"79990002622\":\"CONFIRMED\"}}"))
        standIn.server.state.area("profile").getAsJsonObject("users").add("79990002621", JsonParser.parseString("{\"points\":{\"bonusAmount\":2900}}"))
        standIn.signIn(app.graph, "79990002622")
        // The family's card picked as the main one, as the start's pick sends it.
        app.graph.retrofitProvider.get().create(api.CardsApi::class.java)
            .selectCard(MainActiveCardSelectionNetworkData("379990002621", true)).blockingAwait()
        ReloadLoyaltyLevelsUseCase(AppComponent(app).featureSource()).loyaltyRepository.syncLoyaltyLevels().blockingAwait()
        val (activity, tab) = tab(null)
        assertTrue("${tab.binding.loyaltyCardView.uiModel}", waitFor { tab.binding.loyaltyCardView.uiModel is app.loyaltycard.FamilyMemberCard })
        val points = app.graph.userProfileRepositoryProvider.get().memorySource.userPointsProcessor
        // The member's points are expected to show the family's 2900, not the member's own.
        assertTrue("${points.value}", waitFor { points.value?.bonusBalance == 2900 })
        tab.binding.loyaltyCardView.performClick()
        // The family's card's settings offer to leave the family.
        assertTrue(waitFor { (activity.findViewById<RecyclerView>(R.id.cardsRecyclerViewContent)?.adapter as? MultiTypeAdapter)?.currentList?.contains(LogoutItem) == true })
    }

    @Test
    fun aGuestTappingTheCardsInstantPayItemIsSentToSignIn() {
        val (activity, tab) = tab(null)
        // A guest's tap on this part of the card leads to the sign-in.
        tab.binding.loyaltyCardView.findViewById<View>(R.id.lsLinearLayoutZenreToStatusContainer)!!.performClick()
        assertTrue(waitFor { activity.opened<AuthFragment>() })
    }

    @Test
    fun theProfileAndSettingsButtonsOpenTheirScreens() {
        val (activity, tab) = tab("79990002612")
        tab.binding.profileRetryAvImageButton.performClick()
        assertTrue(waitFor { activity.opened<MoreFragment>() })
        tab.binding.settingsAvImageButton.performClick()
        assertTrue(waitFor { activity.opened<SettingsFragment>() })
    }

    @Test
    fun theNotificationsButtonOpensTheAppsNotificationSettings() {
        val (activity, tab) = tab(null)
        tab.binding.notificationAvImageButton.performClick()
        // peek leaves the intent queued; nextStartedActivity below takes it.
        assertTrue(waitFor { shadowOf(activity).peekNextStartedActivity() != null })
        val intent = shadowOf(activity).nextStartedActivity
        // These are Settings.ACTION_APP_NOTIFICATION_SETTINGS and Settings.EXTRA_APP_PACKAGE,
        // carrying the app's own package.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", intent.action)
        assertEquals(activity.packageName, intent.getStringExtra("android.provider.extra.APP_PACKAGE"))
    }

    @Test
    fun aFailedFeedShowsTheStubWhoseButtonLoadsItAgain() {
        // The feed's request (the only one with both of these parameters) fails until the stub is tapped.
        val failFeed: (server.Request) -> Response? = { request ->
            if ("type" in request.query && "confirmToGetRestrictedContent" in request.query) Response(500, null) else null
        }
        // Returning null lets other requests pass untouched; the gate is removed once the stub
        // shows, and again in finally in case an assertion fails first.
        standIn.server.gates += failFeed
        try {
            val (_, tab) = tab("79990002613")
            val stub = tab.binding.braveLinView
            assertTrue(waitFor { stub.visibility == View.VISIBLE })
            // Removed before the tap so the retry reaches the server normally.
            standIn.server.gates -= failFeed
            stub.binding.buttonAction.performClick()
            assertTrue(waitFor { stub.visibility == View.GONE && tab.binding.recyclerViewBravoVanContent.visibility == View.VISIBLE })
            // After a good load the skeleton is hidden as well.
            assertEquals(View.GONE, tab.binding.bravoVanSkeleton.visibility)
        } finally {
            standIn.server.gates -= failFeed
        }
    }

    /** Logged out, the tab's card is a guest's again: the account and the level the user had are forgotten. */
    @Test
    fun theLogOutTurnsTheCardBackToTheGuests() {
        val app = RuntimeEnvironment.getApplication() as App
        standIn.signIn(app.graph, "79990002614")
        ReloadLoyaltyLevelsUseCase(AppComponent(app).featureSource()).loyaltyRepository.syncLoyaltyLevels().blockingAwait()
        val (_, tab) = tab(null)
        // A signed-in user's card, before the log out.
        assertTrue(waitFor { tab.binding.loyaltyCardView.uiModel is app.loyaltycard.VkusomaniaCard })
        // The test's sign-in keeps no refresh token, whose revocation the log out reports as failed after the rest.
        app.graph.logoutUseCaseProvider.get().logout().onErrorComplete().blockingAwait()
        assertTrue("${tab.binding.loyaltyCardView.uiModel}", waitFor { tab.binding.loyaltyCardView.uiModel is GuestCard })
    }

    @Test
    fun aGuestsCardOffersTheSignIn() {
        val (activity, tab) = tab(null)
        // With no sign-in the card is a guest's, and its tap opens the sign-in.
        assertTrue(waitFor { tab.binding.loyaltyCardView.uiModel is GuestCard })
        tab.binding.loyaltyCardView.performClick()
        assertTrue(waitFor { activity.opened<AuthFragment>() })
    }
}

/*
 * Drives the family features of the loyalty screens through Robolectric against the shared
 * StandInServer's "family" and "profile" state areas. Each test seeds families (owner phone mapped
 * to member phones with their statuses), signs a phone in, opens a screen, taps rows through the
 * RecyclerView helpers, and then checks both the server's state and the lists on screen. Removals
 * wait out an undo time on RxJava's computation scheduler. Those tests run inside underTestTime,
 * which swaps in a TestScheduler and advances it five seconds to let a removal through. Contact
 * picks are answered by the Contacts provider, which must be registered before the picker's result
 * is delivered.
 */
package loyalty.screens.family

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.bonuses.FamilySettings
import app.family.invitation.Undo
import model.listitem.FamilyMemberItem
import ru.av.feature.loyalty.screens.family.benefits.category.view.BenefitsCategoryFragment
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import loyalty.items.HeaderUiModel
import ru.av.feature.loyalty.screens.family.invitations.view.InvitationFragment
import zalrarix.FamilyScreen
import loyalty.items.FamilyMemberUiModel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import androidx.recyclerview.widget.RecyclerView
import app.bonuses.LogoutItem
import app.model2.CardsFragmentArguments
import app.model2.CardsFragmentRoot
import app.model2.CardsListType
import com.google.gson.JsonParser
import loyalty.card.FamilyMemberCard
import loyalty.screens.factories.CardsScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import additionaloptions.MultiTypeAdapter
import app.bonuses.LoyaltyCard
import partnercards.PartnerCardsAdapter
import ru.av.feature.loyalty.screens.cards.view.CardsFragment
import ru.av.feature.main.screens.root.view.RootActivity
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
import ru.av.widgets.alert.MessageFragment
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog

/** The family's jobs as the cards screen opens them, over the stand-in server's families. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FamilyJobsTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    /**
     * Runs around every test, after the class rule has set up the server.
     */
    @get:Rule
    val appReset = AppReset()

    /**
     * Writes JSON text of the form {"owner":{"member":"status",...}} under "families". For
     * example, family("1", "2" to "CONFIRMED") gives {"1":{"2":"CONFIRMED"}}, and no members gives
     * {"1":{}}. JsonObject.add replaces an existing key, so each call drops any family seeded
     * before it.
     */
    private fun family(owner: String, vararg members: Pair<String, String>) = standIn.server.state.area("family")
        .add("families", JsonParser.parseString("{\"$owner\":{${members.joinToString(",") { "\"${it.first}\":\"${it.second}\"" }}}}"))

    /**
     * Signs in through the app's own object graph, the same one the opened screens use.
     */
    private fun signIn(phone: String) = standIn.signIn((RuntimeEnvironment.getApplication() as App).graph, phone)

    /**
     * single() fails the test if the activity's top-level fragment manager holds no CardsFragment
     * or more than one.
     */
    private fun RootActivity.cardsFragment() = supportFragmentManager.fragments.filterIsInstance<CardsFragment>().single()

    /**
     * Reads the adapter's currentList rather than laid-out views, so cards off screen are counted
     * too. Only LoyaltyCard items are kept, mapped to their domain models.
     */
    private fun RootActivity.cards() =
        (findViewById<RecyclerView>(R.id.partnerCardsRecyclerView)!!.adapter as PartnerCardsAdapter).currentList
            .filterIsInstance<LoyaltyCard>().map { it.domainModel }

    /** The phone book: one contact, whose number the picker hands back. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * Ignores the URI, projection and selection, so every query, including the one for the
         * picked contact's URI, returns this one row with a single NUMBER column.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)).apply { addRow(arrayOf("8 (999) 000-44-32")) }
        /**
         * The write methods change nothing: inserts return no URI, and deletes and updates report
         * zero rows.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /**
     * Taps the row showing item, or the child view id inside it. If the row has no such view, the
     * row itself is tapped.
     */
    private fun RecyclerView.click(item: Any, id: Int? = null) {
        // Without a window the list never lays out on its own; an exact 1080 by 4000 measure makes
        // it create holders for every row within that height.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        // indexOf matches by equals and takes the first match. An item not in the list gives -1,
        // no holder is found, and !! throws. Rows laid out below 4000 pixels would fail the same
        // way.
        findViewHolderForAdapterPosition((adapter as MultiTypeAdapter).currentList.indexOf(item))!!.itemView.let { row -> id?.let { row.findViewById<View>(it) } ?: row }.performClick()
    }

    @Test
    fun theOwnerInvitesAContactIntoTheFamily() {
        family("79990004431")
        signIn("79990004431")
        // Registered before the pick result arrives, because the picked URI is read through the
        // contacts authority.
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        val activity = openScreen(CardsScreen(CardsFragmentArguments(CardsFragmentRoot.LOYALTY)))
        idleMain()
        val settings = activity.findViewById<RecyclerView>(R.id.cardsRecyclerViewContent)!!
        settings.click((settings.adapter as MultiTypeAdapter).currentList.first { it is FamilySettings }, R.id.buttonInviteToFamily)
        idleMain()
        // all() searches nested fragment managers; the invite sheet is recognised by holding the
        // addFromContacts view.
        val invite = activity.supportFragmentManager.all().first { it.view?.findViewById<View>(R.id.addFromContacts) != null }
        invite.requireView().findViewById<View>(R.id.addFromContacts)!!.performClick()
        // Robolectric records the picker's intent instead of starting an activity; the result is
        // then handed back by hand with receiveResult.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://com.android.contacts/data/1")))
        idleMain()
        // The member's status is stored as a JSON string, so toString keeps its quotes.
        assertEquals("\"WAITING\"", standIn.server.state.area("family").getAsJsonObject("families").getAsJsonObject("79990004431").get("79990004432").toString())
        val rows = (invite.requireView().findViewById<RecyclerView>(R.id.friendsRecyclerView)!!.adapter as androidx.recyclerview.widget.ListAdapter<*, *>).currentList
        // This list shows the phone without the plus sign that the family's own list adds.
        assertEquals(listOf("79990004432"), rows.map { (it as FamilyMemberUiModel).details.subtitle })
    }

    @Test
    fun aMemberLeavesTheFamilyFromItsCardsSettings() {
        family("79990004421", "79990004422" to "CONFIRMED")
        val users = standIn.server.state.area("profile").getAsJsonObject("users")
        // The owner's balance, 2900, is what the member sees while the family's card is his main
        // one.
        users.add("79990004421", JsonParser.parseString("{\"points\":{\"bonusAmount\":2900}}"))
        signIn("79990004422")
        // The family's card is his main one: his points are the family's until he leaves.
        (RuntimeEnvironment.getApplication() as App).graph.retrofitProvider.get().create(api.CardsApi::class.java)
            .selectCard(partner.network.MainActiveCardSelectionNetworkData("379990004421", false)).blockingAwait()
        // The member's own balance, 400, is set after the card selection; the test expects it to
        // be shown once he has left.
        users.getAsJsonObject("79990004422").add("points", JsonParser.parseString("{\"bonusAmount\":400}"))
        val activity = openScreen(CardsScreen(CardsFragmentArguments(CardsFragmentRoot.LOYALTY, CardsListType.FAMILY_MEMBER)))
        idleMain()
        // The confirm sheet's Cancel closes it and leaves the family as it is; its confirm leaves and closes it too.
        fun confirm(): MessageFragment {
            activity.findViewById<RecyclerView>(R.id.cardsRecyclerViewContent)!!.click(LogoutItem)
            idleMain(5)
            val sheet = activity.cardsFragment().childFragmentManager.findFragmentByTag("MessageFragment") as BaseBottomSheetDialog
            return sheet.childFragmentManager.findFragmentById(R.id.bottomSheetContent) as MessageFragment
        }
        confirm().binding.buttonNegative.performClick()
        idleMain()
        // A null lookup by tag shows that Cancel closed the sheet.
        assertNull(activity.cardsFragment().childFragmentManager.findFragmentByTag("MessageFragment"))
        assertTrue(standIn.server.state.area("family").getAsJsonObject("families").getAsJsonObject("79990004421").has("79990004422"))
        confirm().binding.buttonPositive.performClick()
        idleMain()
        // The owner's entry remains but is now an empty member map.
        assertEquals("{}", standIn.server.state.area("family").getAsJsonObject("families").get("79990004421").toString())
        assertFalse(activity.cards().any { it is FamilyMemberCard })
        // Leaving also clears the member's main card selection on the server.
        assertFalse(users.getAsJsonObject("79990004422").has("mainCard"))
        // The points shown (the screen's and the loyalty tab's) are his own again.
        val points = (RuntimeEnvironment.getApplication() as App).graph.userProfileRepositoryProvider.get().memorySource.userPointsProcessor
        // Polls until the in-memory points hold 400; a failure message shows the last value seen.
        assertTrue("${points.value}", waitFor { points.value?.bonusBalance == 400 })
        assertNull(activity.cardsFragment().childFragmentManager.findFragmentByTag("MessageFragment"))
    }

    /** Opens the member's sheet from the family's list and taps its action, which takes the member out. */
    private fun RootActivity.remove(phone: String) {
        val list = invitations().requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        list.click((list.adapter as MultiTypeAdapter).currentList.first { it is FamilyMemberUiModel && it.details.subtitle == "+$phone" })
        idleMain()
        supportFragmentManager.all().first { it.view?.findViewById<View>(R.id.buttonGalvoLorAction) != null }
            .requireView().findViewById<View>(R.id.buttonGalvoLorAction)!!.performClick()
        idleMain()
    }

    /**
     * single() requires exactly one InvitationFragment across all nested managers.
     */
    private fun RootActivity.invitations() = supportFragmentManager.all().filterIsInstance<InvitationFragment>().single()

    /** The invitations list: each header's title, each member's phone. */
    private fun RootActivity.invitationRows() = (invitations().requireView().findViewById<RecyclerView>(R.id.recyclerView)!!.adapter as MultiTypeAdapter)
        .currentList.map { if (it is HeaderUiModel) getString(it.titleRes) else (it as FamilyMemberUiModel).details.subtitle }

    /**
     * The owner's member phones of any status. If the owner has no family entry, getAsJsonObject
     * returns null and keySet throws.
     */
    private fun members(owner: String) = standIn.server.state.area("family").getAsJsonObject("families").getAsJsonObject(owner).keySet()

    /** [owner] signed in, its cards screen's family settings row tapped. */
    private fun openFamilySettings(owner: String): RootActivity {
        signIn(owner)
        val activity = openScreen(CardsScreen(CardsFragmentArguments(CardsFragmentRoot.LOYALTY)))
        idleMain()
        val settings = activity.findViewById<RecyclerView>(R.id.cardsRecyclerViewContent)!!
        settings.click((settings.adapter as MultiTypeAdapter).currentList.first { it is FamilySettings }, R.id.buttonFamilySettings)
        idleMain()
        return activity
    }

    @Test
    fun theFamilySettingsRowOpensTheFamilyWithThoseInAndThoseInvited() {
        // Expected order: the accepted header, the confirmed member, the sent header, then the
        // waiting member.
        family("79990004441", "79990004442" to "CONFIRMED", "79990004443" to "WAITING")
        val activity = openFamilySettings("79990004441")
        assertEquals(
            listOf(activity.getString(R.string.invitation_settings_screen_header_accepted_invitations_title), "+79990004442",
                activity.getString(R.string.invitation_settings_screen_header_sent_invitations_title), "+79990004443"),
            activity.invitationRows(),
        )
    }

    /** Runs [block] with the computation scheduler's time standing still until the block advances it. */
    private fun underTestTime(block: (TestScheduler) -> Unit) {
        val time = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { time }
        try {
            block(time)
        } finally {
            // Reset in finally even when an assertion fails, so later tests get the real
            // computation scheduler back.
            RxJavaPlugins.setComputationSchedulerHandler(null)
        }
    }

    /** The owner opens a member's card and takes the member out; within the undo time the removal can be undone. */
    @Test
    fun theOwnerTakesAMemberOutAfterTheUndoTime() {
        family("79990004451", "79990004452" to "CONFIRMED", "79990004453" to "WAITING")
        signIn("79990004451")
        underTestTime { time ->
            val activity = openScreen(FamilyScreen())
            idleMain()
            // The waiting member leaves the list at once, but the server keeps him until the five
            // seconds pass.
            activity.remove("79990004453")
            assertFalse(activity.invitationRows().contains("+79990004453"))
            time.advanceTimeBy(5, TimeUnit.SECONDS)
            idleMain()
            assertEquals(setOf("79990004452"), members("79990004451"))
            // Undone before its time, the removal leaves the member in.
            activity.remove("79990004452")
            // The undo goes straight to the fragment's action processor, keyed by the member's
            // card number.
            activity.invitations().actionProcessor.handle(Undo(server.FamilyEndpoints.cardNumberOf("79990004452")))
            idleMain() // the undo runs on the io scheduler
            time.advanceTimeBy(5, TimeUnit.SECONDS)
            idleMain()
            assertEquals(setOf("79990004452"), members("79990004451"))
            // Index 1 is the first row under the accepted header.
            assertEquals("+79990004452", activity.invitationRows()[1])
        }
    }

    /** The family loading again within the undo time keeps the removal: the member is taken out once the time is up. */
    @Test
    fun aMemberRemovedIsTakenOutThoughTheFamilyLoadsAgainWithinTheUndoTime() {
        family("79990004511", "79990004512" to "CONFIRMED")
        signIn("79990004511")
        underTestTime { time ->
            val activity = openScreen(FamilyScreen())
            idleMain()
            activity.remove("79990004512")
            // Reloads the family while the removal is still pending; the member must still be
            // taken out once the time is up.
            drararia.InvitationViewModelProvider.familyRepository(activity.application as App).refresh()
            idleMain()
            time.advanceTimeBy(5, TimeUnit.SECONDS)
            idleMain()
            assertEquals(emptySet<String>(), members("79990004511"))
        }
    }

    /** Back from a member's sheet returns to the family's settings, and from those, with the member taken out, to the cards. */
    @Test
    fun backReturnsFromTheMembersSheetToTheFamilyThenToTheCards() {
        family("79990004491", "79990004492" to "CONFIRMED")
        val activity = openFamilySettings("79990004491")
        // Null once no fragment shows the member sheet's action button.
        fun sheet() = activity.supportFragmentManager.all().firstOrNull { it.view?.findViewById<View>(R.id.buttonGalvoLorAction) != null }
        fun openSheet() {
            val list = activity.invitations().requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
            list.click((list.adapter as MultiTypeAdapter).currentList.first { it is FamilyMemberUiModel })
            idleMain()
        }
        // Back goes through the activity's dispatcher, then the main looper is run.
        fun back() = activity.onBackPressedDispatcher.onBackPressed().also { idleMain() }
        openSheet()
        back()
        assertNull(sheet())
        assertTrue(activity.invitations().isVisible)
        openSheet()
        // The removal's undo time stands still: no removal outlives the test.
        underTestTime {
            sheet()!!.requireView().findViewById<View>(R.id.buttonGalvoLorAction)!!.performClick()
            idleMain()
            assertNull(sheet())
            back()
            // Back from the family settings closes the InvitationFragment entirely rather than
            // hiding it.
            assertFalse(activity.supportFragmentManager.all().any { it is InvitationFragment })
            assertTrue(activity.cardsFragment().isVisible)
        }
    }

    /** Once the server took the member out, the cards screen that Back returns to shows the family without him. */
    @Test
    fun theCardsShowTheFamilyWithoutTheMemberTakenOut() {
        family("79990004501", "79990004502" to "CONFIRMED")
        underTestTime { time ->
            val activity = openFamilySettings("79990004501")
            // single() requires exactly one VkusomaniaCard among the cards.
            fun familyMembers() = activity.cards().filterIsInstance<loyalty.card.VkusomaniaCard>().single().familyMembers.size
            val list = activity.invitations().requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
            list.click((list.adapter as MultiTypeAdapter).currentList.first { it is FamilyMemberUiModel })
            idleMain()
            activity.supportFragmentManager.all().first { it.view?.findViewById<View>(R.id.buttonGalvoLorAction) != null }
                .requireView().findViewById<View>(R.id.buttonGalvoLorAction)!!.performClick()
            idleMain()
            // Moving past the undo time sends the removal to the server.
            time.advanceTimeBy(5, TimeUnit.SECONDS)
            idleMain()
            assertEquals(emptySet<String>(), members("79990004501"))
            activity.onBackPressedDispatcher.onBackPressed()
            // Polls until the cards screen is visible and its family card lists no members, since
            // the reload may finish after Back.
            assertTrue(waitFor { activity.supportFragmentManager.fragments.any { it is CardsFragment && it.isVisible } && familyMembers() == 0 })
        }
    }

    /** The family screen's add button invites a contact; one already in another family is refused and the error shows. */
    @Test
    fun aContactInAnotherFamilyIsNotInvited() {
        // Both families are seeded in one object because family() would replace the first.
        // 79990004471's family already holds 79990004432, the phone the first test got from the
        // contact's number.
        standIn.server.state.area("family").add("families", JsonParser.parseString("{\"79990004461\":{},\"79990004471\":{\"79990004432\":\"CONFIRMED\"}}"))
        signIn("79990004461")
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        val activity = openScreen(FamilyScreen())
        idleMain()
        activity.invitations().requireView().findViewById<View>(R.id.addToFamilyButton)!!.performClick()
        idleMain()
        val invite = activity.supportFragmentManager.all().first { it.view?.findViewById<View>(R.id.addFromContacts) != null }
        invite.requireView().findViewById<View>(R.id.addFromContacts)!!.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://com.android.contacts/data/1")))
        idleMain()
        // The owner's family stays empty, so the refused invite leaves nothing in the family.
        assertEquals(emptySet<String>(), members("79990004461"))
        // Exactly one MessageFragment, holding the error, sits in the invite sheet's nested
        // managers.
        assertEquals(1, invite.childFragmentManager.all().filterIsInstance<MessageFragment>().size)
    }

    /** The toggle's benefits item shows a page a benefit; a member's switch gives it that benefit. */
    @Test
    fun theOwnerGivesAMemberTheBonusesFromTheBenefits() {
        family("79990004481", "79990004482" to "CONFIRMED", "79990004483" to "WAITING")
        signIn("79990004481")
        val activity = openScreen(FamilyScreen())
        idleMain()
        val toggle = activity.findViewById<RecyclerView>(R.id.toggleItemsRecyclerView)!!
        // The toggle list gets its own exact 1080 by 200 layout, so it can create the holder at
        // position 1.
        toggle.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        toggle.layout(0, 0, 1080, 200)
        toggle.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idleMain()
        val page = activity.supportFragmentManager.all().filterIsInstance<BenefitsCategoryFragment>().first()
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // single() proves that only the confirmed member is offered; the waiting member
        // 79990004483 is not listed.
        val member = page.adapter.currentList.filterIsInstance<FamilyMemberItem>().single()
        assertEquals("79990004482" to false, member.phone to member.isChecked)
        list.click(member, R.id.itemSwitch)
        idleMain()
        assertEquals(listOf(true), page.adapter.currentList.filterIsInstance<FamilyMemberItem>().map { it.isChecked })
        // The permission is stored under the owner, keyed by the member's card number followed by
        // ":OFF", with the value true.
        assertEquals("true", standIn.server.state.area("family").getAsJsonObject("permissions").getAsJsonObject("79990004481")
            .get(server.FamilyEndpoints.cardNumberOf("79990004482") + ":OFF").toString())
    }
}

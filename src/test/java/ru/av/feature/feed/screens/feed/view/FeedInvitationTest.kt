package ru.av.feature.feed.screens.feed.view

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import additionaloptions.MultiTypeAdapter
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import feed.FeedScreen
import loyalty.items.FamilyMemberUiModel
import loyalty.items.HeaderUiModel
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
import ru.av.feature.loyalty.screens.family.invitations.view.InvitationFragment
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.all
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.signIn
import ru.av.vkusomania.signInWithProfile
import ru.av.vkusomania.waitFor
import ru.av.widgets.alert.MessageFragment
import ru.av.widgets.invitation.InvitationView
import zalrarix.FamilyScreen

/** A family invitation on the home feed, answered through its block, over the stand-in server's families. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FeedInvitationTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    private val graph get() = (RuntimeEnvironment.getApplication() as App).graph

    /**
     * Gson returns the live object in the server's state tree, so edits made through it change
     * what the server answers.
     */
    private fun families() = standIn.server.state.area("family").getAsJsonObject("families")

    /** [owner] (named Анна in its profile) has invited [member], who is signed in. */
    private fun invited(owner: String, member: String) {
        // The owner signs in only to get a profile; the member signs in last, so the session the
        // feed opens with is the member's.
        standIn.signInWithProfile(graph, owner)
        // JsonObject.add replaces any existing "families" member, so families seeded earlier are
        // dropped; the owner's map holds the member as WAITING.
        standIn.server.state.area("family").add("families", JsonParser.parseString("{\"$owner\":{\"$member\":\"WAITING\"}}"))
        standIn.signInWithProfile(graph, member)
    }

    /** The home feed's invitation, scrolled to (null while the feed shows none). */
    private fun RootActivity.invitation(): InvitationView? {
        // The result is null if the list isn't shown or its adapter is empty.
        val list = findViewById<RecyclerView?>(R.id.recyclerViewContent) ?: return null
        return (0 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull {
            // Scrolling to each position and idling the looper makes the row's holder bound; the
            // search stops at the first row holding an invitation.
            list.scrollToPosition(it)
            shadowOf(Looper.getMainLooper()).idle()
            list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<InvitationView?>(R.id.invitationView)
        }
    }

    /** The message sheet shown last, once it shows. */
    private fun RootActivity.message(): MessageFragment {
        // A lambda, so each call re-reads the fragments; a sheet without a view, not yet created
        // or already destroyed, isn't counted.
        val shown = { supportFragmentManager.all().filterIsInstance<MessageFragment>().filter { it.view != null } }
        waitFor { shown().isNotEmpty() }
        return shown().last()
    }

    /** The invitation shows who invites; accepted (the bonuses moved along), the user is in the family, whose owner sees them. */
    @Test
    fun anInvitationAcceptedOnTheHomeFeedPutsTheUserInTheFamily() {
        invited("79990005501", "79990005502")
        val points = { phone: String -> standIn.server.state.area("profile").getAsJsonObject("users").getAsJsonObject(phone).getAsJsonObject("points") }
        points("79990005502").addProperty("bonusAmount", 150)
        val activity = openScreen(FeedScreen())
        // waitFor's result is asserted so a timeout fails here instead of at the !! below.
        assertTrue(waitFor { activity.invitation() != null })
        val invitation = activity.invitation()!!
        assertEquals("Анна " + activity.getString(R.string.invitation_message),
            invitation.findViewById<TextView>(R.id.invitationTextViewMessage)!!.text.toString())
        invitation.findViewById<View>(R.id.invitationButtonPositive)!!.performClick()
        val confirm = activity.message()
        assertEquals(activity.getString(R.string.invitation_accepting_confirm_title), confirm.binding.textTitle.text.toString())
        // With the switch on, the member's 150 bonus points seeded above are expected on the
        // owner's account once the invitation is confirmed.
        confirm.binding.switcher.isChecked = true
        confirm.binding.buttonPositive.performClick()
        // Accepting turns the member's entry from WAITING to CONFIRMED.
        assertTrue(waitFor { families().getAsJsonObject("79990005501").get("79990005502")?.asString == "CONFIRMED" })
        assertTrue(waitFor { activity.invitation() == null })
        assertEquals(150, points("79990005501").get("bonusAmount").asInt)

        // The owner signs in to see the member in their family screen.
        standIn.signIn(graph, "79990005501")
        val family = openScreen(FamilyScreen())
        idleMain()
        // Header rows map to their title, member rows to their subtitle, so the first two rows
        // must be the accepted header and the member's phone.
        val rows = (family.supportFragmentManager.all().filterIsInstance<InvitationFragment>().single().requireView()
            .findViewById<RecyclerView>(R.id.recyclerView)!!.adapter as MultiTypeAdapter).currentList
            .map { if (it is HeaderUiModel) family.getString(it.titleRes) else (it as FamilyMemberUiModel).details.subtitle }
        assertEquals(listOf(family.getString(R.string.invitation_settings_screen_header_accepted_invitations_title), "+79990005502"), rows.take(2))
    }

    /** The info icon tells about the family; declined, the invitation is gone from the family and from the feed. */
    @Test
    fun aDeclinedInvitationLeavesTheUserOutOfTheFamily() {
        invited("79990005511", "79990005512")
        val activity = openScreen(FeedScreen())
        assertTrue(waitFor { activity.invitation() != null })
        // The info icon only shows a sheet, so the invitation stays on the feed for the decline
        // below.
        activity.invitation()!!.findViewById<View>(R.id.invitationImageViewInfo)!!.performClick()
        assertEquals(activity.getString(R.string.invitation_info_title), activity.message().binding.textTitle.text.toString())
        activity.invitation()!!.findViewById<View>(R.id.invitationButtonNegative)!!.performClick()
        // Declining removes the member's entry outright; accepting would keep it as CONFIRMED.
        assertTrue(waitFor { !families().getAsJsonObject("79990005511").has("79990005512") })
        assertTrue(waitFor { activity.invitation() == null })
    }

    /** An invitation the owner took back meanwhile can't be accepted: the error alert shows the server's reason, and nobody joins. */
    @Test
    fun anInvitationTakenBackIsRefused() {
        invited("79990005521", "79990005522")
        val activity = openScreen(FeedScreen())
        assertTrue(waitFor { activity.invitation() != null })
        // The owner's map is emptied after the invitation shows, so the server no longer holds it
        // when the acceptance arrives.
        families().add("79990005521", JsonObject())
        activity.invitation()!!.findViewById<View>(R.id.invitationButtonPositive)!!.performClick()
        activity.message().binding.buttonPositive.performClick()
        // The error alert replaces the confirm sheet as the last message shown.
        assertTrue(waitFor { activity.message().binding.textTitle.text.toString() == activity.getString(R.string.default_error_title) })
        assertEquals("Приглашение не найдено", activity.message().binding.textDescription.text.toString())
        // The owner's map is still empty, so nobody joined.
        assertEquals(JsonObject(), families().getAsJsonObject("79990005521"))
    }
}

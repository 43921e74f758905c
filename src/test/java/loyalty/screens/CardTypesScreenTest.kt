/*
 * Walks from the settings screen's add-card row to the card types list and on to the partner card
 * form, with the account signed in on the StandInServer class rule. RecyclerViews in this test are
 * never sized by a real window, so each one is measured and laid out by hand before its view
 * holders are looked up. The lookups are retried inside idleUntil until the asynchronously loaded
 * rows are bound.
 */
package loyalty.screens

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import additionaloptions.MultiTypeAdapter
import app.di.MainComponentImpl
import app.model2.AeroflotCardArguments
import app.settings10.SettingsScreen
import app.settings6.viewholder.AddCardSettingViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import partnership.items.Aeroflot
import ru.av.feature.loyalty.screens.addition.view.CardAdditionFragment
import ru.av.feature.loyalty.screens.additiontype.view.CardTypesFragment
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.all
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.idleUntil
import ru.av.vkusomania.open
import ru.av.vkusomania.signIn
import ru.av.vkusomania.startRoot

/** The card types list, from the settings' add-card row to the partner card form. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CardTypesScreenTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    /**
     * Keeps only fragments that have a view, so a fragment that is attached but not yet created,
     * or already destroyed, does not count. singleOrNull gives null if two such fragments are
     * shown.
     */
    private inline fun <reified F : Fragment> RootActivity.shown() = supportFragmentManager.all().filterIsInstance<F>().singleOrNull { it.view != null }

    /**
     * Measuring with 0 specs (unspecified) and then laying out into 1080 by 4000 makes the list
     * bind holders for its rows, which findViewHolderForAdapterPosition needs.
     */
    private fun RecyclerView.laidOut() = apply { measure(0, 0); layout(0, 0, 1080, 4000) }

    @Test
    fun theAddCardRowListsTheTypesTheAccountLacksAndATypeOpensItsForm() {
        val activity = startRoot()
        // Signs in through the component taken from the app instance rather than the graph helper,
        // so the session reaches the component this activity uses.
        standIn.signIn((activity.application as App).mainComponent.component() as MainComponentImpl, "79990007701")
        activity.open(SettingsScreen())
        idleMain()
        // The account's own card (the shop's, which the server makes at first use) brings the cards' rows and the add-card row.
        val settings = activity.findViewById<RecyclerView>(R.id.recyclerSettings)!!
        var addRow: AddCardSettingViewHolder? = null
        // Re-lays the list on each round and scans every adapter position for the add-card holder.
        // The lambda stores the match in addRow, and the loop ends when it is non-null.
        idleUntil { addRow = (0 until (settings.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { settings.laidOut().findViewHolderForAdapterPosition(it) as? AddCardSettingViewHolder }; addRow != null }
        addRow!!.itemView.performClick()

        // The list offers the partner card alone: the account holds the shop's card already.
        fun rows() = (activity.shown<CardTypesFragment>()?.requireView()?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as? MultiTypeAdapter)?.currentList
        idleUntil { !rows().isNullOrEmpty() }
        // Equality with a fresh Aeroflot item works only if that item compares by value, and the
        // single-element list checks that the shop card type is left out.
        assertEquals(listOf(Aeroflot()), rows())

        // Its row opens the partner card form for an Aeroflot card.
        val list = activity.shown<CardTypesFragment>()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // Position 0 is the only row, as the assertion above shows.
        list.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil { activity.shown<CardAdditionFragment>() != null }
        // The form's argument key carries the partner type chosen from the list.
        assertTrue(activity.shown<CardAdditionFragment>()!!.argumentsKey.value is AeroflotCardArguments)
        idleMain()
    }
}

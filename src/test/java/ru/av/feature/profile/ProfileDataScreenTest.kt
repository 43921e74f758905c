/*
 * Robolectric test of the profile data screen for a signed-in user. It starts the root activity,
 * signs a phone in on the class-wide server, and opens ProfileDataScreen. It then checks the
 * adapter's rows and types a new name into the first row's input. After the save it confirms the
 * change on the server through ProfileApi and in the adapter's list. Last, it clicks the toolbar's
 * back arrow and checks that the container no longer holds the screen.
 */
package ru.av.feature.profile

import androidx.recyclerview.widget.RecyclerView
import ru.av.vkusomania.startRoot
import api.ProfileApi
import app.profile.adapter.NameSurnameViewHolder
import app.profile.model.ProfileNameUiModel
import app.profile.model.ProfilePhoneNumberUiModel
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import profile.navigation.ProfileDataScreen
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.widgets.inputview.InputView
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.open
import ru.av.vkusomania.signIn

/** The profile data screen, opened by its key (the More tab's profile row): the user's rows from the server; a new name is saved there; the back arrow closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ProfileDataScreenTest {

    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun showsTheProfileSavesANewNameAndGoesBack() {
        // Given without a plus; the phone row is expected to show it with a leading "+".
        val phone = "79990001166"
        val activity = startRoot()
        val graph = (activity.application as App).graph
        standIn.signIn(graph, phone)
        // Built on the app's own Retrofit provider, so the reads below go to the same server the
        // screen uses.
        val api = graph.retrofitProvider.get().create(ProfileApi::class.java)

        activity.open(ProfileDataScreen())
        // Runs the queued main-thread work so the screen is in the container before it is looked
        // up.
        idleMain()

        val screen = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot)!!
        val list = screen.requireView().findViewById<RecyclerView>(R.id.recyclerViewProfileData)!!
        // A RecyclerView creates holders only when laid out. A 1080 by 4000 layout leaves room for
        // every row, so findViewHolderForAdapterPosition(0) below finds a holder.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // The six rows of the profile and the remove-account row.
        assertEquals(7, list.adapter!!.itemCount)
        val rows = (list.adapter as app.profile.adapter.ProfileDataAdapter).currentList
        // Index 5 must be the phone row; the cast throws if the row order changes.
        assertEquals("+$phone", (rows[5] as ProfilePhoneNumberUiModel).phoneNumber)

        val nameRow = list.findViewHolderForAdapterPosition(0) as NameSurnameViewHolder
        nameRow.itemView.findViewById<InputView>(R.id.inputViewName)!!.setText("Анна")
        // Calls the save directly with row 0's model, whose name is now different from the typed
        // text.
        nameRow.saveNameIfChanged(rows[0] as ProfileNameUiModel)
        idleMain()

        // Reading the profile back shows the save reached the server, not only the view.
        assertEquals("Анна", api.getUserProfile().blockingGet().firstName)
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // Row 0 of the adapter's current list must carry the new name after the screen refreshes.
        assertEquals("Анна", ((list.adapter as app.profile.adapter.ProfileDataAdapter).currentList[0] as ProfileNameUiModel).name)

        // The toolbar's back arrow closes the screen.
        screen.requireView().findViewById<android.view.View>(R.id.imageViewStartElement)!!.performClick()
        idleMain()
        // Checks only that the container holds some other fragment, or none, than the profile
        // screen.
        org.junit.Assert.assertNotSame(screen, activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot))
    }
}

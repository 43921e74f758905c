/*
 * Tests the address edit screen reached from the saved addresses list. Both tests sign a phone in
 * with two Moscow addresses, open the list, and lay it out by hand so its rows exist. Then they
 * tap the second row's edit button. One test first deletes that address on the server, and expects
 * the save to keep the edit fragment on top with an alert showing the default error title. The
 * other fills in the floor and apartment, saves, and reads both fields back from the server once
 * the list is on top again.
 */
package ru.av.feature.address

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import api.CustomerAddressApi
import app.navigation.screens.SavedAddressesScreen
import app.savedaddress.SavedAddressScreenArguments
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.feature.address.screens.edit.view.AddressEditFragment
import ru.av.feature.address.screens.saved.view.SavedAddressesFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.open
import ru.av.widgets.alert.MessageFragment
import ru.av.widgets.inputview.InputView

/** The address edit screen, opened by a saved address' edit button: the flat's details it saves go to the address book. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AddressEditScreenTest {

    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    /** Opens the edit screen of [phone]'s second saved address through the saved addresses' edit button. */
    private fun openEdit(phone: String): Pair<ru.av.feature.main.screens.root.view.RootActivity, CustomerAddressApi> {
        // Signs in and creates the two addresses, the Tverskaya one first and the Arbat one
        // second.
        val activity = standIn.startSignedInWithTwoAddresses(phone)
        // The client is built from the app's own graph, so it talks to the same server as the
        // screens.
        val api = (activity.application as App).graph.retrofitProvider.get().create(CustomerAddressApi::class.java)
        activity.open(SavedAddressesScreen(SavedAddressScreenArguments(null, true, true)))
        idleMain()
        val list = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot)!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // Measuring and laying out in a 1080 by 4000 box is what creates the row views that
        // getChildAt reads.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // Child 1 is the second address created, the Arbat one.
        list.getChildAt(1).findViewById<View>(R.id.editButton)!!.performClick()
        idleMain()
        return activity to api
    }

    /** The address is gone from the book when saved: the server's refusal leaves the screen open and shows its alert. */
    @Test
    fun aRefusedSaveStaysOnTheScreenAndShowsTheError() {
        val (activity, api) = openEdit("79990001212")
        val view = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot)!!.requireView()
        // Deletes the Arbat address on the server while the screen still shows it, so the save
        // that follows is refused.
        api.deleteAddress(api.getAddresses().blockingGet().addresses!!.first { it.formattedAddress == "Москва, улица Арбат, 10" }.id).blockingAwait()
        // A changed field gives the save something to send.
        view.findViewById<InputView>(R.id.inputViewFloor)!!.setText("7")
        view.findViewById<View>(R.id.saveButton)!!.performClick()
        idleMain()
        // The top fragment is read again after the save and should still be the edit screen.
        val edit = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot)
        assertTrue(edit is AddressEditFragment)
        // The alert sits in the edit fragment's child manager under the tag "MessageFragment", and
        // the MessageFragment itself is a child of that sheet.
        val sheet = edit!!.childFragmentManager.findFragmentByTag("MessageFragment")!!
        val message = sheet.childFragmentManager.fragments.filterIsInstance<MessageFragment>().single()
        // Only the title is compared, against the app's default error string.
        assertEquals(activity.getString(R.string.default_error_title), message.binding.textTitle.text.toString())
    }

    @Test
    fun editsTheFlatAndSavesIt() {
        // Repeats openEdit's steps inline, with its own phone.
        val activity = standIn.startSignedInWithTwoAddresses("79990001211")
        val api = (activity.application as App).graph.retrofitProvider.get().create(CustomerAddressApi::class.java)
        activity.open(SavedAddressesScreen(SavedAddressScreenArguments(null, true, true)))
        idleMain()
        // top() reads the container again on each call, because navigation changes which fragment
        // is on top.
        fun top() = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot)!!
        val list = top().requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        list.getChildAt(1).findViewById<View>(R.id.editButton)!!.performClick()
        idleMain()

        assertTrue(top() is AddressEditFragment)
        val view = top().requireView()
        view.findViewById<InputView>(R.id.inputViewFloor)!!.setText("5")
        view.findViewById<InputView>(R.id.inputViewAppartment)!!.setText("12")
        view.findViewById<View>(R.id.saveButton)!!.performClick()
        idleMain()

        // A successful save returns to the saved addresses list.
        assertTrue(top() is SavedAddressesFragment)
        // The address is found by its formatted text, not by its position.
        val saved = api.getAddresses().blockingGet().addresses!!.first { it.formattedAddress == "Москва, улица Арбат, 10" }
        assertEquals("5", saved.floor)
        assertEquals("12", saved.apartmentOffice)
    }
}

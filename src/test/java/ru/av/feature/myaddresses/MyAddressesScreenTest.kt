/*
 * Each test drives the address book in Robolectric against the shared StandInServer. A test signs
 * a phone in, creates two addresses for it through CustomerAddressApi, then opens the screen and
 * reads the rows of its RecyclerView. The first test posts a LaunchCommand straight to the
 * activity's effects LiveData, then deletes the default row. The second test reaches the screen
 * through the More tab's menu, confirms a switch of default in the MessageFragment warning, and
 * checks the flags the server stored. Within each test, sign-in has to come before the addresses
 * are created and the screen is opened.
 */
package ru.av.feature.myaddresses

import android.widget.RadioButton
import ru.av.vkusomania.startRoot
import ru.av.vkusomania.waitFor
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import api.CustomerAddressApi
import app.di.MainComponentImpl
import app.myaddresses.MyAddressesScreen
import app.navigation2.LaunchCommand
import app.navigation2.Navigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.signIn
import android.view.View
import app.featuretoggles.data.FeatureTogglesMapper
import app.more.MoreScreen
import feature.toggle.FeatureToggleDatabaseModel
import features.FeatureToggle
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import ru.av.vkusomania.all
import ru.av.vkusomania.graph
import ru.av.vkusomania.open
import ru.av.vkusomania.texts
import ru.av.widgets.alert.MessageFragment

/** The address book, opened by its key (the More tab's "My addresses"): the user's saved addresses, the default one checked; a row's delete removes it; another's radio, agreed, makes it the default. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MyAddressesScreenTest {

    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun listsTheSavedAddressesAndDeletesOne() {
        val phone = "79990001155"
        val activity = startRoot()
        val graph = (activity.application as App).mainComponent.component() as MainComponentImpl
        // Signs this phone in on the app's graph before any address is created or the screen is
        // opened, so the API calls and the screen act for the same user.
        standIn.signIn(graph, phone)
        val api = graph.retrofitProvider.get().create(CustomerAddressApi::class.java)
        // The order of the two creates matters: the assertions below expect the first one saved
        // ("Дом") to be both the first row and the default.
        api.createAddress("Москва, Тверская улица, 7", 55.7579, 37.611, "RU", "Дом", phone, null, "Москва").blockingAwait()
        api.createAddress("Москва, улица Арбат, 10", 55.752, 37.5976, "RU", "Работа", phone, null, "Москва").blockingAwait()

        (activity.effectPublisher.effects as MutableLiveData<Any>)
            .value = LaunchCommand(MyAddressesScreen(), Navigation(showAnimation = false), emptyList(), true)
        // Runs the main looper so the posted LaunchCommand is handled and the screen's fragment
        // sits in fragmentContainerViewRoot before it is looked up.
        idleMain()

        val screen = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot)!!
        val list = screen.requireView().findViewById<RecyclerView>(R.id.recyclerViewProfileAddresses)!!
        // Measuring and laying out at 1080×4000 makes the RecyclerView bind its rows, so
        // getChildAt(0) and getChildAt(1) return real views.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        assertEquals(2, list.adapter!!.itemCount)
        val first = list.getChildAt(0)
        assertEquals("Дом", first.findViewById<TextView>(R.id.textViewAddressLine1)!!.text.toString())
        assertEquals("Москва, Тверская улица, 7", first.findViewById<TextView>(R.id.textViewAddressLine2)!!.text.toString())
        // The first address saved is the default one.
        assertTrue(first.findViewById<RadioButton>(R.id.radioButton)!!.isChecked)
        assertFalse(list.getChildAt(1).findViewById<RadioButton>(R.id.radioButton)!!.isChecked)

        // Deletes the default row. idleMain lets the removal and the list update finish, and the
        // layout is redone so the child views match the new single item.
        list.getChildAt(0).findViewById<android.view.View>(R.id.deleteButton)!!.performClick()
        idleMain()
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        assertEquals(1, list.adapter!!.itemCount)
        // The default passes on to the address left.
        assertEquals("Работа", list.getChildAt(0).findViewById<TextView>(R.id.textViewAddressLine1)!!.text.toString())
        assertTrue(list.getChildAt(0).findViewById<RadioButton>(R.id.radioButton)!!.isChecked)
    }


    /** The More tab's "My addresses" opens the book; another address's radio, its warning agreed, makes that address the default. */
    @Test
    fun theMoreTabOpensItAndAnotherAddressBecomesTheDefault() {
        // This is a different phone from the first test's, because the class-rule server keeps its
        // data across both tests.
        val phone = "79990283001"
        val activity = startRoot()
        val graph = (activity.application as App).graph
        standIn.signIn(graph, phone)
        // The region's toggles, stored as the start stores them (the More tab's menu waits for them).
        (FeatureTogglesMapper(graph.featureToggleRepositoryProvider.get(), 1).apply(listOf(FeatureToggleDatabaseModel(FeatureToggle.ABOUT_APP, true),
            FeatureToggleDatabaseModel(FeatureToggle.SUPPORT_CHAT_PROFILE, false))) as Completable).subscribeOn(Schedulers.io()).blockingAwait()
        val api = graph.retrofitProvider.get().create(CustomerAddressApi::class.java)
        api.createAddress("Москва, Тверская улица, 7", 55.7579, 37.611, "RU", "Дом", phone, null, "Москва").blockingAwait()
        api.createAddress("Москва, улица Арбат, 10", 55.752, 37.5976, "RU", "Работа", phone, null, "Москва").blockingAwait()

        // The menu lambda looks the RecyclerView up again and lays it out on every call. It
        // returns null until the More screen's list exists, so waitFor can poll it safely.
        activity.open(MoreScreen())
        val menu = { activity.findViewById<RecyclerView>(R.id.recyclerViewContent)?.apply { measure(0, 0); layout(0, 0, 1080, 4000) } }
        // Polls until a bound row of the menu shows "Мои адреса", so the tap at the next line
        // finds that row.
        waitFor { menu()?.texts().orEmpty().contains("Мои адреса") }
        (0 until menu()!!.childCount).map { menu()!!.getChildAt(it) }.first { it.texts().contains("Мои адреса") }.performClick()
        // This returns null until the address screen's fragment has a view. Each call lays the
        // list out again so its rows are bound.
        val list = { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot)?.view
            ?.findViewById<RecyclerView>(R.id.recyclerViewProfileAddresses)?.apply { measure(0, 0); layout(0, 0, 1080, 4000) } }
        waitFor { list()?.childCount == 2 }
        // Finds a row by its text, not its position, so the checks hold whatever order the rows
        // are shown in.
        fun row(name: String) = (0 until list()!!.childCount).map { list()!!.getChildAt(it) }.first { it.texts().contains(name) }
        assertTrue(row("Дом").findViewById<RadioButton>(R.id.radioButton)!!.isChecked)

        // The tap alone does not change the default: it brings up a MessageFragment warning, and
        // only its positive button goes on with the switch.
        row("Работа").findViewById<RadioButton>(R.id.radioButton)!!.performClick()
        // Takes the first MessageFragment that has a view, skipping any that were found but are
        // not shown.
        val warning = { activity.supportFragmentManager.all().filterIsInstance<MessageFragment>().firstOrNull { it.view != null } }
        waitFor { warning() != null }
        warning()!!.requireView().findViewById<View>(R.id.buttonPositive)!!.performClick()
        waitFor { row("Работа").findViewById<RadioButton>(R.id.radioButton)!!.isChecked }
        assertTrue(row("Работа").findViewById<RadioButton>(R.id.radioButton)!!.isChecked)
        assertFalse(row("Дом").findViewById<RadioButton>(R.id.radioButton)!!.isChecked)
        // Reads the phone's addresses from the server's "address" area in array order. With "Дом"
        // first, listOf(false, true) means only "Работа" is now the default.
        val saved = standIn.server.state.area("address").getAsJsonObject("users").getAsJsonArray(phone).map { it.asJsonObject }
        assertEquals(listOf(false, true), saved.map { it.get("defaultAddress").asBoolean })
    }
}

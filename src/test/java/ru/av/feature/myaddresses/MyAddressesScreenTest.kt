package ru.av.feature.myaddresses

import android.widget.RadioButton
import ru.av.vkusomania.startRoot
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

/** The address book, opened by its key (the More tab's "My addresses"): the user's saved addresses, the default one checked; a row's delete removes it. */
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
        standIn.signIn(graph, phone)
        val api = graph.retrofitProvider.get().create(CustomerAddressApi::class.java)
        api.createAddress("Москва, Тверская улица, 7", 55.7579, 37.611, "RU", "Дом", phone, null, "Москва").blockingAwait()
        api.createAddress("Москва, улица Арбат, 10", 55.752, 37.5976, "RU", "Работа", phone, null, "Москва").blockingAwait()

        (activity.effectPublisher.effects as MutableLiveData<Any>)
            .value = LaunchCommand(MyAddressesScreen(), Navigation(showAnimation = false), emptyList(), true)
        idleMain()

        val screen = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot)!!
        val list = screen.requireView().findViewById<RecyclerView>(R.id.recyclerViewProfileAddresses)!!
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        assertEquals(2, list.adapter!!.itemCount)
        val first = list.getChildAt(0)
        assertEquals("Дом", first.findViewById<TextView>(R.id.textViewAddressLine1)!!.text.toString())
        assertEquals("Москва, Тверская улица, 7", first.findViewById<TextView>(R.id.textViewAddressLine2)!!.text.toString())
        // The first address saved is the default one.
        assertTrue(first.findViewById<RadioButton>(R.id.radioButton)!!.isChecked)
        assertFalse(list.getChildAt(1).findViewById<RadioButton>(R.id.radioButton)!!.isChecked)

        list.getChildAt(0).findViewById<android.view.View>(R.id.deleteButton)!!.performClick()
        idleMain()
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        assertEquals(1, list.adapter!!.itemCount)
        // The default passes on to the address left.
        assertEquals("Работа", list.getChildAt(0).findViewById<TextView>(R.id.textViewAddressLine1)!!.text.toString())
        assertTrue(list.getChildAt(0).findViewById<RadioButton>(R.id.radioButton)!!.isChecked)
    }
}

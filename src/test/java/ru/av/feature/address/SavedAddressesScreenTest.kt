/*
 * Tests the saved addresses list and its data provider. The first test signs a phone in with two
 * addresses, opens the list, and checks the add button and both rows. It then taps the second
 * row's select area and reads the choice from SavedAddressesComponentImpl's
 * addressesSelectionEvents. The second test builds SavedAddressesProvider by hand from the app's
 * graph and stores the old time-slot toggle as off. It expects no addresses before sign-in, and
 * both server addresses after it, with the first marked default. The file also defines
 * startSignedInWithTwoAddresses, which the address edit tests use too.
 */
package ru.av.feature.address

import android.view.View
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.vkusomania.startRoot
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.CustomerAddressApi
import app.navigation.screens.SavedAddressesScreen
import app.savedaddress.SavedAddressScreenArguments
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.open
import ru.av.vkusomania.signIn
import savedaddressesdi.SavedAddressesComponentImpl

/** The saved addresses list (the delivery screens' address choice), opened by its key: the user's addresses from the server; a tapped row is the choice. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SavedAddressesScreenTest {

    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun listsTheUsersAddressesAndHandsOnTheTappedOne() {
        val phone = "79990001166"
        // Creates the Tverskaya address and then the Arbat one for this phone.
        val activity = standIn.startSignedInWithTwoAddresses(phone)
        val graph = (activity.application as App).graph

        activity.open(SavedAddressesScreen(SavedAddressScreenArguments(null, true, true)))
        idleMain()

        val view = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot)!!.requireView()
        // With these arguments the add button is visible.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.addAddressButton)!!.visibility)
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Layout creates the row views that getChildAt reads.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        assertEquals(2, list.adapter!!.itemCount)
        val second = list.getChildAt(1)
        // Row 1 is the second address created, the Arbat one.
        assertEquals("Москва, улица Арбат, 10", second.findViewById<TextView>(R.id.titleView)!!.text.toString())

        // The tap goes to the row's select area, not the row itself.
        second.findViewById<View>(R.id.selectArea)!!.performClick()
        idleMain()
        // The choice is read as the last value of a static event stream, so the screen's result
        // can be checked without a screen that asked for it.
        assertEquals("Москва, улица Арбат, 10", SavedAddressesComponentImpl.addressesSelectionEvents.lastValue!!.formattedAddress)
    }

    /** The delivery screens' saved addresses: none signed out; signed in, the server's, the default first. */
    @Test
    fun providerGivesTheSignedInUsersAddresses() {
        val activity = startRoot()
        val graph = (activity.application as App).graph
        val profile = graph.userProfileRepositoryProvider.get()
        // The old time-slot API's toggle, stored off as the start stores the region's toggles.
        val stored = listOf(feature.toggle.FeatureToggleDatabaseModel(features.FeatureToggle.TIMESLOTS_OLD_API, false))
        (app.featuretoggles.data.FeatureTogglesMapper(graph.featureToggleRepositoryProvider.get(), 1).apply(stored) as io.reactivex.rxjava3.core.Completable)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).blockingAwait()
        // Both use cases and the provider read toggles through this one use case over the app's
        // toggle repository.
        val toggles = featuretoggle.IsFeatureToggleEnabledUseCase(graph.featureToggleRepositoryProvider.get())
        // Built by hand from the graph's repositories instead of taken from the graph.
        val provider = app.delivery7.SavedAddressesProvider(app.delivery7.GetSavedAddressesUseCaseImpl(profile, toggles),
            app.delivery7.GetSavedDeliveryAddressesUseCase(profile), graph.authRepositoryProvider.get(), toggles)
        // Signed out, the result is an empty list; it runs on the io scheduler, and blockingGet
        // waits for it.
        assertEquals(emptyList<Any>(), provider.getSavedAddresses(refresh = true).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).blockingGet())

        val phone = "79990001177"
        // Signs in on the same graph whose repositories the provider was built from.
        standIn.signIn(graph, phone)
        val api = graph.retrofitProvider.get().create(CustomerAddressApi::class.java)
        // The Tverskaya address is created first; the assertions below expect it first and as the
        // default.
        api.createAddress("Москва, Тверская улица, 7", 55.7579, 37.611, "RU", "", phone, null, "Москва").blockingAwait()
        api.createAddress("Москва, улица Арбат, 10", 55.752, 37.5976, "RU", "", phone, null, "Москва").blockingAwait()
        // Same provider instance, now signed in.
        val addresses = provider.getSavedAddresses(refresh = true).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).blockingGet()
        assertEquals(listOf("Москва, Тверская улица, 7", "Москва, улица Арбат, 10"), addresses.map { it.formattedAddress })
        // Only the first address created is the default.
        assertEquals(listOf(true, false), addresses.map { it.isDefault })
    }
}

/** Starts the root, signs [phone] in and saves two Moscow addresses for it at the stand-in server. */
fun StandInServer.startSignedInWithTwoAddresses(phone: String): RootActivity {
    // Starts the root activity first, so the app graph exists to sign in with.
    val activity = startRoot()
    val graph = (activity.application as App).graph
    signIn(graph, phone)
    val api = graph.retrofitProvider.get().create(CustomerAddressApi::class.java)
    // Order matters: callers expect the Tverskaya address at index 0 and the Arbat one at index 1.
    api.createAddress("Москва, Тверская улица, 7", 55.7579, 37.611, "RU", "", phone, null, "Москва").blockingAwait()
    api.createAddress("Москва, улица Арбат, 10", 55.752, 37.5976, "RU", "", phone, null, "Москва").blockingAwait()
    return activity
}

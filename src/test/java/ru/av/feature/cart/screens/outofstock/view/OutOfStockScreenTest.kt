package ru.av.feature.cart.screens.outofstock.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cart.CartStore
import app.cart.ui2.CartEntryUiModelMapper
import app.cart3.ChangeProductQuantityAction
import app.delivery.model.TimeSlot
import app.screen.args.DeliveryScreenArguments
import delivery.navigation.DeliveryScreen
import delivery4.TimeSlotDelivery
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.feature.address.startSignedInWithTwoAddresses
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.open
import ru.av.vkusomania.testProduct

/**
 * The out-of-stock screen, opened from the cart's delivery: the delivery screen warns of the cart's products out of stock,
 * and its warning lists them; each row's remove action takes its product out of the cart.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class OutOfStockScreenTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val reset = AppReset()

    @Test
    fun theDeliveryWarningListsTheCartsUnavailableProductsAndRemovingThemEmptiesTheScreen() {
        val activity = standIn.startSignedInWithTwoAddresses("79990001301")
        val graph = (activity.application as App).graph
        val store = graph.cartRepositoryProvider.get() as CartStore
        // 1004 has no stock in the catalogue; 1001 has.
        store.changeProductQuantity(ChangeProductQuantityAction(testProduct("1004"), 1, null, null, null))
            .andThen(store.changeProductQuantity(ChangeProductQuantityAction(testProduct("1001"), 2, null, null, null)))
            // The cart as the server has it (the cart screen loads it so when it opens).
            .andThen(store.loadCart(false).ignoreElement())
            .subscribeOn(Schedulers.io()).subscribe()
        val unavailable = { store.getCartStore().value!!.entries.filter(CartEntryUiModelMapper::isOutOfStock).map { it.code } }
        waitFor { unavailable() == listOf("1004") }
        assertEquals(listOf("1004"), unavailable())
        // The cart's delivery: a time slot at the first saved address.
        val stored = listOf(feature.toggle.FeatureToggleDatabaseModel(features.FeatureToggle.TIMESLOTS_OLD_API, false))
        (app.featuretoggles.data.FeatureTogglesMapper(graph.featureToggleRepositoryProvider.get(), 1).apply(stored) as io.reactivex.rxjava3.core.Completable)
            .subscribeOn(Schedulers.io()).blockingAwait()
        val toggles = featuretoggle.IsFeatureToggleEnabledUseCase(graph.featureToggleRepositoryProvider.get())
        val profile = graph.userProfileRepositoryProvider.get()
        val address = app.delivery7.SavedAddressesProvider(app.delivery7.GetSavedAddressesUseCaseImpl(profile, toggles),
            app.delivery7.GetSavedDeliveryAddressesUseCase(profile), graph.authRepositoryProvider.get(), toggles)
            .getSavedAddresses(refresh = true).subscribeOn(Schedulers.io()).blockingGet().first()
        val slot = TimeSlot(Date(), Date(System.currentTimeMillis() + 3_600_000), null, null, null, "slot-1", "DELIVERY", false)
        graph.deliveryTypeRepositoryProvider.get().localDataSource.deliveryTypes.onNext(TimeSlotDelivery(null, address.id, null, null, slot))

        activity.open(DeliveryScreen(DeliveryScreenArguments(postponedProductInfo = null)))
        val top = { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot)!! }
        val warning = { top().view?.findViewById<TextView>(R.id.textWarning)?.text?.toString() }
        waitFor { warning() == "Some products are not available for this delivery" }
        assertEquals(address.addressFirstLine, top().requireView().findViewById<TextView>(R.id.addressTextView)!!.text.toString())
        assertEquals("Some products are not available for this delivery", warning())
        top().requireView().findViewById<View>(R.id.cardViewWarning)!!.performClick()

        val rows = {
            (top() as OutOfStockFragment).requireView().findViewById<RecyclerView>(R.id.recyclerViewOutOfStockProducts)!!
                .apply { measure(0, 0); layout(0, 0, 540, 4000) }
                .let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
        }
        val titles = { rows().map { it.findViewById<TextView>(R.id.cartEntryTitle)?.text.toString() } }
        waitFor { titles() == listOf("Сыр российский, 200 г") }
        assertEquals(listOf("Сыр российский, 200 г"), titles())

        // The row's remove action (under the swiped row) takes the product out of the cart, and the row goes.
        rows()[0].findViewById<View>(R.id.layoutRemoveItem)!!.performClick()
        waitFor { rows().isEmpty() }
        assertEquals(emptyList<View>(), rows())
        assertEquals(listOf("1001"), store.getCartStore().value!!.entries.map { it.code })
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!runCatching(condition).getOrDefault(false) && System.currentTimeMillis() < deadline) idleMain(1)
    }
}

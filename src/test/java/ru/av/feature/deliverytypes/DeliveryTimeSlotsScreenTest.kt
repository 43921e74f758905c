package ru.av.feature.deliverytypes

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import api.CustomerAddressApi
import app.di.MainComponentImpl
import app.screen.args.DeliveryScreenArguments
import app.screen.args.DeliveryTimeSlotsScreenArguments
import app.selection2.OnAddressSelected
import app.user.model.UserAddress
import app.delivery.DeliveryTypeSingleSource
import delivery4.TimeSlotDelivery
import com.google.gson.JsonArray
import delivery.navigation.DeliveryScreen
import delivery.navigation.DeliveryTimeSlotsScreen
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.feature.address.startSignedInWithTwoAddresses
import ru.av.feature.deliverytypes.screens.delivery.view.DeliveryFragment
import ru.av.feature.deliverytypes.screens.deliverytimeslot.view.DeliveryTimeSlotsFragment
import ru.av.feature.deliverytypes.delegate.ui.DeliveryInfoFragment
import ru.av.feature.deliverytypes.delegate.ui.DeliveryItem
import ru.av.feature.deliverytypes.delegate.ui.HighDemandAlertFragment
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.open
import ru.av.vkusomania.waitFor
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog
import savedaddressesdi.SavedAddressesComponentImpl

/** The time slots screen, opened from the delivery screen's time card: the days and slots at the address; the picked one is the cart's. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DeliveryTimeSlotsScreenTest {

    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()

        /** The data file's two Moscow stores, each in reach of the Arbat address on the fast and on the slot channel. */
        private const val DELIVERY_TYPES_AT_THE_SECOND_ADDRESS = 4
    }

    @get:Rule
    val appReset = AppReset()

    private fun RootActivity.top(): Fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot)!!

    /** The signed-in user's saved addresses, with the old time slots API's toggle stored as given. */
    private fun savedAddresses(graph: MainComponentImpl, oldApi: Boolean): List<UserAddress> {
        val stored = listOf(feature.toggle.FeatureToggleDatabaseModel(features.FeatureToggle.TIMESLOTS_OLD_API, oldApi))
        (app.featuretoggles.data.FeatureTogglesMapper(graph.featureToggleRepositoryProvider.get(), 1).apply(stored) as io.reactivex.rxjava3.core.Completable)
            .subscribeOn(Schedulers.io()).blockingAwait()
        val toggles = featuretoggle.IsFeatureToggleEnabledUseCase(graph.featureToggleRepositoryProvider.get())
        val profile = graph.userProfileRepositoryProvider.get()
        return app.delivery7.SavedAddressesProvider(app.delivery7.GetSavedAddressesUseCaseImpl(profile, toggles),
            app.delivery7.GetSavedDeliveryAddressesUseCase(profile), graph.authRepositoryProvider.get(), toggles)
            .getSavedAddresses(refresh = true).subscribeOn(Schedulers.io()).blockingGet()
    }

    /** The picker's [part] (0 the days, 1 the slots), laid out. */
    private fun picker(view: View, part: Int): RecyclerView =
        view.findViewById<RecyclerView>(if (part == 0) R.id.recyclerViewFirstPickerPart else R.id.recyclerViewSecondPickerPart)!!
            .apply { measure(0, 0); layout(0, 0, 540, 4000) }

    private fun buttonText(view: View) = view.findViewById<TextView>(R.id.progressButtonAccept)!!.text.toString()

    @Test
    fun picksASlotAndTheDeliveryScreenShowsIt() {
        val activity = standIn.startSignedInWithTwoAddresses("79990001201")
        // The app's default toggles (the old API off, as the start stores them): the days come from the shops at the point and their available slots.
        val saved = savedAddresses((activity.application as App).graph, oldApi = false)
        SavedAddressesComponentImpl.addressesSelectionEvents.handleEvent(OnAddressSelected(saved[1]))
        activity.open(DeliveryScreen(DeliveryScreenArguments(postponedProductInfo = null)))
        idleMain()

        // The time card opens the time slots at the chosen address.
        activity.top().requireView().findViewById<View>(R.id.cardViewTimeSlot)!!.performClick()
        activity.slotsShown()
        var view = activity.top().requireView()
        assertTrue(picker(view, 0).adapter!!.itemCount >= 1)
        val slots = picker(view, 1)
        assertTrue(slots.adapter!!.itemCount >= 2)

        // The second slot of the first day is picked: the button shows its time; accepting takes it back.
        val slot = slots.getChildAt(1).findViewById<TextView>(R.id.tvValue)!!
        val hours = slot.text.toString().split(" \u2014 ")
        slot.performClick()
        idleMain()
        val chosen = buttonText(view)
        assertTrue(chosen, chosen.contains(hours[0]) && chosen.endsWith(hours[1]))
        val recalculations = { standIn.server.log.count { it == "PUT /cart/recalculate" } }
        val before = recalculations()
        view.findViewById<View>(R.id.progressButtonAccept)!!.performClick()

        assertTrue(waitFor { activity.top() is DeliveryFragment })
        view = activity.top().requireView()
        val time = view.findViewById<TextView>(R.id.timeTextView)!!
        assertTrue(time.text.toString(), waitFor { time.text.toString() == chosen })
        assertEquals(saved[1].addressFirstLine, view.findViewById<TextView>(R.id.addressTextView)!!.text.toString())
        // The chosen type is kept: the delivery tabs read it back.
        assertEquals(saved[1].id, keptType(activity).addressId)
        // The cart's recalculation was enqueued: its worker asks the server to recalculate the cart.
        val end = System.currentTimeMillis() + 30_000
        while (recalculations() == before && System.currentTimeMillis() < end) idleMain(1)
        assertTrue(recalculations() > before)
    }

    /** The data file's overloaded slot (the day after tomorrow, 14:00; the app's timeslots API) shows its flash, and picked, "high demand"
     *  on the orange card; another slot of the day does not. */
    @Test
    fun anOverloadedSlotShowsHighDemand() {
        val activity = standIn.startSignedInWithTwoAddresses("79990001207")
        val saved = savedAddresses((activity.application as App).graph, oldApi = false)
        activity.open(DeliveryTimeSlotsScreen(DeliveryTimeSlotsScreenArguments(saved[1], false, false, null)))
        assertTrue(waitFor { (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as? DeliveryTimeSlotsFragment)?.view?.let { picker(it, 0).adapter!!.itemCount } ?: 0 > 0 })
        val view = activity.top().requireView()
        val days = picker(view, 0)
        days.getChildAt(days.adapter!!.itemCount - 1).findViewById<View>(R.id.tvValue)!!.performClick()
        idleMain()
        val highDemand = view.findViewById<View>(R.id.textViewHighDemand)!!
        val card = view.findViewById<androidx.cardview.widget.CardView>(R.id.cardDeliveryType)!!
        fun pick(hour: String): View = pickSlot(view, hour)
        val overloaded = pick("14:00")
        assertTrue(overloaded.findViewById<View>(R.id.imageFlash)!!.visibility == View.VISIBLE)
        assertTrue(waitFor { highDemand.visibility == View.VISIBLE })
        assertEquals(view.context.getColor(R.color.orange), card.cardBackgroundColor.defaultColor)
        val other = pick("10:00")
        assertTrue(other.findViewById<View>(R.id.imageFlash)!!.visibility != View.VISIBLE)
        assertTrue(waitFor { highDemand.visibility == View.GONE })
        assertEquals(view.context.getColor(R.color.accent_primary), card.cardBackgroundColor.defaultColor)
    }

    /** The slot row of the picker's second part that starts with [hour], tapped. */
    private fun pickSlot(view: View, hour: String): View {
        val slots = picker(view, 1)
        assertTrue(waitFor { picker(view, 1).let { p -> (0 until p.childCount).any { p.getChildAt(it).findViewById<TextView>(R.id.tvValue)!!.text.startsWith(hour) } } })
        val row = (0 until slots.childCount).map { slots.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvValue)!!.text.startsWith(hour) }
        row.findViewById<View>(R.id.tvValue)!!.performClick()
        idleMain()
        return row
    }

    /** The page on the sheet the screen's router opened over the activity, if one is open. */
    private fun RootActivity.sheetPage(): Fragment? = supportFragmentManager.fragments.filterIsInstance<BaseBottomSheetDialog>()
        .singleOrNull()?.childFragmentManager?.findFragmentById(R.id.bottomSheetContent)

    /** The time slots at the user's second address (the app's timeslots API), loaded. */
    private fun openTheSlotsAtTheSecondAddress(phone: String): RootActivity {
        val activity = standIn.startSignedInWithTwoAddresses(phone)
        val saved = savedAddresses((activity.application as App).graph, oldApi = false)
        activity.open(DeliveryTimeSlotsScreen(DeliveryTimeSlotsScreenArguments(saved[1], false, false, null)))
        assertTrue(waitFor { (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as? DeliveryTimeSlotsFragment)?.view?.let { picker(it, 0).adapter!!.itemCount } ?: 0 > 0 })
        return activity
    }

    /** The overloaded slot picked, a tap on its high demand text shows the high demand alert on a sheet; back closes it. */
    @Test
    fun theHighDemandTextOpensTheAlertAndBackClosesIt() {
        val activity = openTheSlotsAtTheSecondAddress("79990001213")
        val view = activity.top().requireView()
        val days = picker(view, 0)
        days.getChildAt(days.adapter!!.itemCount - 1).findViewById<View>(R.id.tvValue)!!.performClick()
        idleMain()
        pickSlot(view, "14:00")
        val highDemand = view.findViewById<View>(R.id.textViewHighDemand)!!
        assertTrue(waitFor { highDemand.visibility == View.VISIBLE })
        highDemand.performClick()
        idleMain()

        val alert = activity.sheetPage()
        assertTrue(alert is HighDemandAlertFragment && alert.view != null)
        (alert!!.parentFragment as BaseBottomSheetDialog).requireDialog().onBackPressed()
        idleMain()
        assertNull(activity.sheetPage())
        assertTrue(activity.top() is DeliveryTimeSlotsFragment)
    }

    /** A tap on the delivery type's card shows the delivery info page on a sheet, with an item for each delivery type at
     *  the address (the stand-in's stores in reach of it, on each channel). */
    @Test
    fun theDeliveryTypesCardOpensTheDeliveryInfoWithItsTypes() {
        val activity = openTheSlotsAtTheSecondAddress("79990001214")
        activity.top().requireView().findViewById<View>(R.id.cardDeliveryType)!!.performClick()
        idleMain()

        val info = activity.sheetPage()
        assertTrue(info is DeliveryInfoFragment && info.view != null)
        val items = info!!.requireArguments().getParcelableArrayList<DeliveryItem>(DeliveryInfoFragment.KEY_DELIVERY_ITEMS)!!
        assertEquals(DELIVERY_TYPES_AT_THE_SECOND_ADDRESS, items.size)
    }

    /** The delivery type's block (the app's timeslots API): the channel's texts for the minimum and the free delivery, and the stock count. */
    @Test
    fun theTypesBlockShowsItsChannelsTexts() {
        val activity = standIn.startSignedInWithTwoAddresses("79990001208")
        val saved = savedAddresses((activity.application as App).graph, oldApi = false)
        activity.open(DeliveryTimeSlotsScreen(DeliveryTimeSlotsScreenArguments(saved[1], false, false, null)))
        assertTrue(waitFor { (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as? DeliveryTimeSlotsFragment)?.view?.findViewById<TextView>(R.id.textViewMinSum)?.text?.isNotEmpty() == true })
        val view = activity.top().requireView()
        val text = { id: Int -> view.findViewById<TextView>(id)!!.text.toString() }
        assertEquals("Минимальный заказ 2000 ₽", text(R.id.textViewMinSum))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.textViewSumToFreeDelivery)!!.visibility)
        assertEquals("Бесплатно от 5000 ₽", text(R.id.textViewSumToFreeDelivery))
        assertEquals("Доступно 0 товаров", text(R.id.textViewDeliveryType))
    }

    /** The delivery type's name that replaces the one shown plays the pulse on it; the same name shown again plays none. */
    @Test
    fun aNewDeliveryTypeNamePulses() {
        val activity = openTheSlotsAtTheSecondAddress("79990001220")
        val screen = activity.top() as DeliveryTimeSlotsFragment
        val type = screen.requireView().findViewById<TextView>(R.id.textViewDeliveryType)!!
        assertTrue(waitFor { type.text.isNotEmpty() })
        val pulse = DeliveryTimeSlotsFragment::class.java.getDeclaredField("pulseAnimator").apply { isAccessible = true }
        val played = pulse.get(screen)
        assertTrue(played != null)

        pickSlot(screen.requireView(), picker(screen.requireView(), 1).getChildAt(0).findViewById<TextView>(R.id.tvValue)!!.text.substring(0, 5))
        assertEquals("Доступно 0 товаров", type.text.toString())
        assertTrue(pulse.get(screen) === played)
    }

    private fun keptType(activity: RootActivity) =
        DeliveryTypeSingleSource((activity.application as App).graph.deliveryTypeRepositoryProvider.get()).getFirstDeliveryType().blockingGet() as TimeSlotDelivery

    /** An address not in the address book yet (found on the map): it is sent whole and becomes the cart's, then its slot is taken. */
    @Test
    fun anAddressWithNoIdYetIsSentWholeThenItsSlot() {
        val phone = "79990001206"
        val activity = standIn.startSignedInWithTwoAddresses(phone)
        val found = savedAddresses((activity.application as App).graph, oldApi = true)[0].copy(id = "")
        activity.open(DeliveryTimeSlotsScreen(DeliveryTimeSlotsScreenArguments(found, false, false, null)))
        activity.slotsShown()
        picker(activity.top().requireView(), 1).getChildAt(0).findViewById<View>(R.id.tvValue)!!.performClick()
        idleMain()
        activity.top().accept()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) !is DeliveryTimeSlotsFragment)
        assertEquals("TIME_SLOT", cartOf(phone).get("areaType").asString)
        val address = cartOf(phone).getAsJsonObject("deliveryAddress")
        assertEquals(found.formattedAddress, address.get("line1").asString)
        assertEquals(address.get("id").asString, keptType(activity).addressId)
    }

    /** An address with no town (a point picked on the map) is looked up by its point first: the geocoder's address becomes the cart's. */
    @Test
    fun anAddressWithNoTownIsLookedUpByItsPointFirst() {
        val phone = "79990001219"
        val activity = standIn.startSignedInWithTwoAddresses(phone)
        val saved = savedAddresses((activity.application as App).graph, oldApi = true)[0]
        activity.open(DeliveryTimeSlotsScreen(DeliveryTimeSlotsScreenArguments(saved.copy(id = "", town = null, formattedAddress = ""), false, false, null)))
        activity.slotsShown()
        picker(activity.top().requireView(), 1).getChildAt(0).findViewById<View>(R.id.tvValue)!!.performClick()
        idleMain()
        activity.top().accept()

        assertEquals(saved.formattedAddress, cartOf(phone).getAsJsonObject("deliveryAddress").get("line1").asString)
    }

    /** The slot picked for an address is the cart's delivery: the cart's header shows its day and hours over the address. */
    @Test
    fun theSlotPickedShowsInTheCartsHeader() {
        val activity = standIn.startSignedInWithTwoAddresses("79990001209")
        val saved = savedAddresses((activity.application as App).graph, oldApi = false)
        activity.open(DeliveryTimeSlotsScreen(DeliveryTimeSlotsScreenArguments(saved[1], false, false, null)))
        activity.slotsShown()
        val slot = picker(activity.top().requireView(), 1).getChildAt(0).findViewById<TextView>(R.id.tvValue)!!
        val hours = slot.text.toString().split(" \u2014 ")
        slot.performClick()
        idleMain()
        // The slot is the cart's once the screen has closed (it closes when the server took the slot and the cart came back).
        activity.top().accept()

        activity.open(navigation.screen.CartScreen())
        val header = { activity.findViewById<View?>(R.id.cartViewDeliveryMethod) }
        val shown = { header()?.let { view -> listOf(R.id.textViewTitle, R.id.textViewDescription).map { view.findViewById<TextView>(it)!!.text.toString() } } }
        assertTrue("${shown()} on ${activity.supportFragmentManager.fragments}", waitFor { shown()?.get(0)?.endsWith("${hours[0]} - ${hours[1]}") == true })
        assertEquals(saved[1].addressFirstLine.replaceFirstChar { it.uppercase() }, shown()!![1])
    }

    /** No shop delivers to the address: no day to pick, and accepting does nothing. */
    @Test
    fun anAddressWithNoSlotsOffersNone() {
        val phone = "79990001202"
        val activity = standIn.startSignedInWithTwoAddresses(phone)
        val graph = (activity.application as App).graph
        graph.retrofitProvider.get().create(CustomerAddressApi::class.java)
            .createAddress("Тверь, Советская улица, 1", 56.8587, 35.9176, "RU", "", phone, null, "Тверь").blockingAwait()
        val far = savedAddresses(graph, oldApi = true).last()
        activity.open(DeliveryTimeSlotsScreen(DeliveryTimeSlotsScreenArguments(far, false, false, null)))
        idleMain()

        val view = activity.top().requireView()
        assertEquals(0, picker(view, 0).adapter!!.itemCount)
        view.findViewById<View>(R.id.progressButtonAccept)!!.performClick()
        idleMain()
        assertTrue(activity.top() is DeliveryTimeSlotsFragment)
    }

    /** The server no longer offers the picked slot: its refusal shows as a message, the cart keeps no slot, the screen stays. */
    @Test
    fun aRefusedSlotShowsTheErrorAndStays() {
        val activity = standIn.startSignedInWithTwoAddresses("79990001203")
        val saved = savedAddresses((activity.application as App).graph, oldApi = true)
        activity.open(DeliveryTimeSlotsScreen(DeliveryTimeSlotsScreenArguments(saved[0], false, false, null)))
        activity.slotsShown()
        val view = activity.top().requireView()
        picker(view, 1).getChildAt(0).findViewById<View>(R.id.tvValue)!!.performClick()
        idleMain()

        val settings = standIn.server.state.area("stores").getAsJsonObject("timeslots")
        val hours = settings.get("hours")
        settings.add("hours", JsonArray())
        try {
            view.findViewById<View>(R.id.progressButtonAccept)!!.performClick()
            assertTrue(waitFor { activity.supportFragmentManager.fragments.any { it is BaseBottomSheetDialog } })
        } finally {
            settings.add("hours", hours)
        }

        assertTrue(activity.top() is DeliveryTimeSlotsFragment)
        assertTrue(activity.supportFragmentManager.fragments.any { it is BaseBottomSheetDialog })
        val carts = standIn.server.state.area("cart").getAsJsonObject("carts")
        assertNull(carts.getAsJsonObject("79990001203")?.get("areaType"))
    }

    /** The time slots at a Saint Petersburg address of [phone] (signed in, Moscow the current region), its first slot picked. */
    private fun pickASlotInAnotherRegion(phone: String): Pair<RootActivity, Fragment> {
        val activity = standIn.startSignedInWithTwoAddresses(phone)
        val graph = (activity.application as App).graph
        graph.retrofitProvider.get().create(CustomerAddressApi::class.java)
            .createAddress("Санкт-Петербург, Невский проспект, 20", 59.9357, 30.3256, "RU", "", phone, null, "Санкт-Петербург").blockingAwait()
        activity.open(DeliveryTimeSlotsScreen(DeliveryTimeSlotsScreenArguments(savedAddresses(graph, oldApi = true).last(), false, false, null)))
        activity.slotsShown()
        picker(activity.top().requireView(), 1).getChildAt(0).findViewById<View>(R.id.tvValue)!!.performClick()
        idleMain()
        return activity to activity.top()
    }

    /** Taps the accept button and waits for the screen's answer: by default, the screen closed (the server took the slot). */
    private fun Fragment.accept(answered: () -> Boolean = { !isAdded }) {
        requireView().findViewById<View>(R.id.progressButtonAccept)!!.performClick()
        assertTrue(waitFor(answered))
    }

    /** Waits until the time slots screen on top shows its slots. */
    private fun RootActivity.slotsShown() = assertTrue(waitFor {
        (supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as? DeliveryTimeSlotsFragment)?.view?.let { picker(it, 1).adapter!!.itemCount } ?: 0 > 0
    })

    private fun Fragment.regionWarning() = childFragmentManager.fragments.filterIsInstance<BaseBottomSheetDialog>().singleOrNull()

    private fun cartOf(phone: String) = standIn.server.state.area("cart").getAsJsonObject("carts").getAsJsonObject(phone)

    private fun currentRegion() = standIn.server.state.area("regions").get("current")

    /** A slot of a shop of another region asks to change the region first: closing the warning leaves the cart and the region;
     *  its positive button saves the slot's region, then the slot, and starts the app again from the splash. */
    @Test
    fun aSlotOfAnotherRegionAsksToChangeTheRegion() {
        val phone = "79990001204"
        val (activity, screen) = pickASlotInAnotherRegion(phone)

        val before = currentRegion()
        screen.accept { screen.regionWarning() != null }
        screen.regionWarning()!!.dismiss()
        idleMain()
        assertNull(screen.regionWarning())
        assertTrue(activity.top() is DeliveryTimeSlotsFragment)
        assertNull(cartOf(phone)?.get("areaType"))
        assertEquals(before, currentRegion())

        screen.accept { screen.regionWarning() != null }
        screen.regionWarning()!!.requireDialog().findViewById<View>(R.id.progressButtonPositive)!!.performClick()
        // The new region starts the app again from the splash, which goes on to the onboarding (not passed on this device).
        val top = { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot)?.javaClass?.simpleName }
        val end = System.currentTimeMillis() + 30_000
        while (top() != "OnboardingFragment" && System.currentTimeMillis() < end) idleMain(1)
        assertEquals("OnboardingFragment", top())
        assertEquals("az_spb", currentRegion()?.asString)
        assertEquals("TIME_SLOT", cartOf(phone)?.get("areaType")?.asString)
        assertEquals("s201", cartOf(phone)?.get("warehouseId")?.asString)
    }

    /** The server refuses the new region: the slot is not taken (the region goes first), the error shows and the screen stays. */
    @Test
    fun aRefusedRegionTakesNoSlot() {
        val phone = "79990001205"
        val (activity, screen) = pickASlotInAnotherRegion(phone)
        val regions = standIn.server.state.area("regions")
        val before = currentRegion()
        regions.add("known", JsonArray().apply { add("az") })
        try {
            screen.accept { screen.regionWarning() != null }
            screen.regionWarning()!!.requireDialog().findViewById<View>(R.id.progressButtonPositive)!!.performClick()
            assertTrue(waitFor { activity.supportFragmentManager.fragments.any { it is BaseBottomSheetDialog } })
        } finally {
            regions.remove("known")
        }

        assertTrue(activity.top() is DeliveryTimeSlotsFragment)
        assertTrue(activity.supportFragmentManager.fragments.any { it is BaseBottomSheetDialog })
        assertNull(cartOf(phone)?.get("areaType"))
        assertEquals(before, currentRegion())
    }
}

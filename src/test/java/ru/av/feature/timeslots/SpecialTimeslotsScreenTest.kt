package ru.av.feature.timeslots

import ru.av.vkusomania.locateTheDeviceNearArbat
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.calendar.CalendarButtonViewHolder
import app.calendar.DayViewHolder
import app.calendar.ui.DayUiModel
import app.navigation.screens.SpecialTimeslotsScreen
import app.screen.args.DeliveryTypesHostScreenArguments
import address.Region
import app.screen.args.SpecialTimeslotsArguments
import location.Coordinates
import delivery.navigation.DeliveryTypesHostScreen
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.feature.address.startSignedInWithTwoAddresses
import ru.av.feature.deliverytypes.screens.applystore.view.ApplyStoreFragment
import ru.av.feature.deliverytypes.screens.taltarix.view.DeliveryTypesMapFragment
import ru.av.feature.timeslots.screens.timeslots.view.SpecialTimeslotsFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.all
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.open
import ru.av.vkusomania.texts
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.waitFor
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import app.screen.args.Pickup

/** The special order calendar (SpecialTimeslotsFragment), opened by a pick-up store's apply on the delivery types' map. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SpecialTimeslotsScreenTest {

    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    /** The store's days are the enabled ones; the day picked names the button, which makes pick-up at the store in that
     *  day's first slot the cart's, and the calendar closes. */
    @Test
    fun theAppliedStoresCalendarShowsItsDaysAndThePickedOneBecomesTheCartsPickUp() {
        val phone = "79990003101"
        val activity = standIn.startSignedInWithTwoAddresses(phone)
        activity.open(DeliveryTypesHostScreen(DeliveryTypesHostScreenArguments(Pickup())))
        activity.applyTheArbatStore()
        assertTrue(waitFor { activity.calendar()?.enabledDays()?.isNotEmpty() == true })
        val calendar = activity.calendar()!!
        // The stand-in's days: today while a slot of it is still to start (the last starts at 20:00), and the next two.
        val today = LocalDate.now()
        val expected = (0..2).map { today.plusDays(it) }.filter { it != today || java.time.LocalTime.now().hour < 20 }
        assertEquals(expected, calendar.enabledDays().map { it.date })
        assertEquals(listOf(activity.getString(R.string.timeslots_button_select_date)), calendar.buttonTexts())

        val last = calendar.enabledDays().last()
        calendar.tapDay(last)
        assertEquals(listOf(java.text.SimpleDateFormat("d MMMM", java.util.Locale.getDefault()).format(last.date.toDate())), calendar.buttonTexts())
        calendar.tapButton()
        assertTrue(waitFor { activity.calendar() == null })

        val cart = standIn.server.state.area("cart").getAsJsonObject("carts").getAsJsonObject(phone)
        assertEquals("SPECIAL_ORDER_PICKUP", cart.get("areaType").asString)
        assertEquals("s102", cart.get("warehouseId").asString)
        val start = ZonedDateTime.parse(cart.get("timeslotDeliveryStartDate").asString, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        assertEquals(last.date.toString(), start.toLocalDate().toString())
        assertEquals(10, start.hour)
    }

    /** The stand-in's preorder banners (its data file's stores.preorderBanners) stand over the applied store's calendar. */
    @Test
    fun theCalendarShowsThePreorderBanners() {
        val activity = standIn.startSignedInWithTwoAddresses("79990003102")
        activity.open(DeliveryTypesHostScreen(DeliveryTypesHostScreenArguments(Pickup())))
        activity.applyTheArbatStore()
        assertTrue(waitFor { activity.calendar()?.binding?.bannerStackView?.texts()?.contains("Торты заказывайте за три дня") == true })
        assertTrue(standIn.server.log.contains("GET /preorder/banner"))
    }

    /** A failed banner fetch (the stand-in answers 500) leaves the calendar without banners, its days still to pick. */
    @Test
    fun aFailedBannerFetchLeavesTheCalendarWorking() {
        val stores = standIn.server.state.area("stores")
        val banners = stores.get("preorderBanners")
        stores.addProperty("preorderBanners", "down")
        try {
            val activity = openScreen(SpecialTimeslotsScreen(SpecialTimeslotsArguments("s102", "Москва, улица Арбат, 12", Coordinates(55.7518, 37.596), Region.MOSCOW, null)))
            assertTrue(waitFor { activity.calendar()?.enabledDays()?.isNotEmpty() == true })
            val calendar = activity.calendar()!!
            calendar.tapDay(calendar.enabledDays().first())
            assertEquals(calendar.enabledDays().first().id, calendar.viewModel.selectedDay()?.id)
            assertTrue(standIn.server.log.contains("GET /preorder/banner"))
            assertTrue(calendar.binding.bannerStackView.texts().isEmpty())
        } finally {
            stores.add("preorderBanners", banners)
        }
    }

    /** A day the store doesn't offer is drawn disabled and is no choice: the button still asks for a day. */
    @Test
    fun aDayTheStoreDoesNotOfferIsNoChoice() {
        val activity = openScreen(SpecialTimeslotsScreen(SpecialTimeslotsArguments("s102", "Москва, улица Арбат, 12", Coordinates(55.7518, 37.596), Region.MOSCOW, null)))
        assertTrue(waitFor { activity.calendar()?.enabledDays()?.isNotEmpty() == true })
        val calendar = activity.calendar()!!
        val offered = calendar.enabledDays().map { it.date }
        val other = calendar.dayCells().first { (model, _) -> model.date !in offered }
        assertFalse(other.second.isEnabled)
        other.second.performClick()
        idleMain()
        assertEquals(listOf(activity.getString(R.string.timeslots_button_select_date)), calendar.buttonTexts())
        assertNull(calendar.viewModel.selectedDay())
    }
}

/** The special order calendar shown now, if any. */
fun FragmentActivity.calendar(): SpecialTimeslotsFragment? =
    supportFragmentManager.all().filterIsInstance<SpecialTimeslotsFragment>().firstOrNull { it.view != null && !it.isRemoving }

/** Pick-up at the Arbat store (s102), chosen on the delivery types' map at the device's place near it: its apply. */
fun FragmentActivity.applyTheArbatStore() {
    locateTheDeviceNearArbat()
    val map = { supportFragmentManager.all().filterIsInstance<DeliveryTypesMapFragment>().firstOrNull { it.view != null && it.isVisible } }
    assertTrue(waitFor { map()?.getMapView()?.map?.mapObjects?.placemarks()?.isNotEmpty() == true })
    val arbat = map()!!.getMapView().map.mapObjects.placemarks().first { it.geometry.latitude == 55.7518 }
    arbat.parent.tap(arbat, arbat.geometry)
    idleMain()
    (map()!!.childFragmentManager.findFragmentById(R.id.fragmentContainerApplyStore) as ApplyStoreFragment)
        .requireView().findViewById<View>(R.id.progressButtonApply)!!.performClick()
    idleMain()
}

/** Picks the calendar's first day on offer and applies it, as the pick-up's slot. */
fun FragmentActivity.pickTheFirstSpecialOrderDay() {
    assertTrue(waitFor { calendar()?.enabledDays()?.isNotEmpty() == true })
    val calendar = calendar()!!
    calendar.tapDay(calendar.enabledDays().first())
    calendar.tapButton()
    assertTrue(waitFor { calendar() == null })
}

private fun SpecialTimeslotsFragment.recycler(): RecyclerView = binding.calendarTimeSlotsView.findViewById<RecyclerView>(R.id.recyclerViewCalendarTimeslots)!!

private fun SpecialTimeslotsFragment.holders(): List<RecyclerView.ViewHolder> =
    recycler().let { list -> (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) } }

/** Each day cell drawn: its model and its text view (the one that takes the tap). */
private fun SpecialTimeslotsFragment.dayCells(): List<Pair<DayUiModel, TextView>> =
    binding.calendarTimeSlotsView.uiModel?.items.orEmpty().let { items ->
        holders().filterIsInstance<DayViewHolder>().map { holder -> items[holder.bindingAdapterPosition] as DayUiModel to holder.binding.textViewDay }
    }

/** The enabled day cells' models, in order. */
private fun SpecialTimeslotsFragment.enabledDays(): List<DayUiModel> =
    binding.calendarTimeSlotsView.uiModel?.items.orEmpty().filterIsInstance<DayUiModel>().filter { it.isEnabled }

private fun SpecialTimeslotsFragment.tapDay(day: DayUiModel) {
    dayCells().first { it.first == day }.second.performClick()
    idleMain()
}

private fun SpecialTimeslotsFragment.button(): View? = holders().filterIsInstance<CalendarButtonViewHolder>().firstOrNull()?.itemView
    ?.findViewById<View>(R.id.progressButtonTimeslotsAction)

private fun SpecialTimeslotsFragment.buttonTexts(): List<String> =
    listOfNotNull(button()).map { (it as TextView).text.toString() }

private fun SpecialTimeslotsFragment.tapButton() {
    button()!!.performClick()
    idleMain()
}

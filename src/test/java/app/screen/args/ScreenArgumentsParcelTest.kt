package app.screen.args

import android.app.Application
import android.os.Bundle
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A screen's arguments come back from its saved state as they went in, nullable fields included. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenArgumentsParcelTest {

    private fun <T : android.os.Parcelable> roundTrip(value: T): Any? {
        val parcel = Parcel.obtain()
        parcel.writeBundle(Bundle().apply { putParcelable("args", value) })
        parcel.setDataPosition(0)
        val bundle = parcel.readBundle(javaClass.classLoader)!!
        parcel.recycle()
        return bundle.getParcelable("args")
    }

    @Test
    fun argumentsReadBackTheirFieldsInOrder() {
        val withSlot = ProductReplacementDefaultArguments("p1", false, 42L, null, "slot", "EXPRESS")
        val withoutSlot = ProductReplacementDefaultArguments("p2", timeSlot = null, warehouseId = "w")
        val pickup = OutOfStockForPickupScreenArguments("day", 7L, "nav", null, "slot", null)
        assertEquals(withSlot, roundTrip(withSlot))
        assertEquals(withoutSlot, roundTrip(withoutSlot))
        assertEquals(pickup, roundTrip(pickup))
        // The delivery's unavailable products travel as Serializable items, a null time slot as null.
        val delivery = OutOfStockForDeliveryScreenArguments(null, listOf(ProductAvailabilityData("1002", "low"), ProductAvailabilityData("1001", null)))
        assertEquals(delivery, roundTrip(delivery))
        // The order details' arguments: each kind of order comes back as its own kind.
        val receipt = orders.OfflineOrder("2001", "R-2001", java.util.Date(1_765_530_300_000L))
        val online = orders.OnlineOrder("1001", "A-1001", true)
        val hosted = DeliveryTypesHostScreenArguments(Pickup(false), ml.DeliveryEntryPoint.CART)
        assertEquals(receipt, roundTrip(receipt))
        assertEquals(online, roundTrip(online))
        assertEquals(hosted, roundTrip(hosted))
    }

    @Test
    fun screensReadBackThroughTheSharedCreator() {
        // The main tabs' screen keeps no fields; the order's screen comes back with its order.
        assertTrue(roundTrip(mainscreen.MainFragmentScreen()) is mainscreen.MainFragmentScreen)
        val order = orders.OnlineOrder("1001", "A-1001", true)
        val details = roundTrip(app.order.screen.OrderDetailsScreen(order)) as app.order.screen.OrderDetailsScreen
        assertEquals(order, details.arguments)
    }
}

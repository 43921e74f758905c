/*
 * Checks that CartMappers turns a CartNetworkData, parsed by Gson, into the cart model. The
 * delivery kind comes from areaType and deliveryAddress, and the prices from the totals. The cart
 * helper builds a fixed JSON body and splices in extra fields, so each case differs only in those
 * fields.
 */
package app.cart.mapping

import app.cart.network.CartNetworkData
import app.pricemapping.OldCompositePriceToPriceMapper
import com.google.gson.Gson
import delivery4.DeliveryTimeSourceUnavailable
import delivery4.QuickDelivery2
import delivery4.TimeSlotDelivery
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import productmapping.ProductTypeMapper

/** The cart's mapping: the delivery kind from the cart's area type and address, and the prices. */
class CartMappersTest {
    private val prices = OldCompositePriceToPriceMapper()
    /**
     * The trailing lambda throws, so any request for order features during mapping fails the test.
     */
    private val mappers = CartMappers(CartEntryMapper(ProductTypeMapper(), prices), prices, OrderingInformationMapper(),
        TimeSlotMapper()) { error("no order features here") }

    /**
     * extra goes right after the garreVik array, so it must start with a comma; an empty string
     * leaves valid JSON.
     */
    private fun cart(extra: String) = mappers.map(Gson().fromJson("""{"code":"C1","totalPrice":{"price":90},
        "subTotal":{"price":100},"deliveryCost":{"price":0},"totalPriceWithoutDiscount":{"price":120},"entries":[],
        "stampEntries":[],"garreVik":[]$extra}""", CartNetworkData::class.java), true)

    @Test
    fun mapsTheDeliveryKindAndPrices() {
        val plain = cart("")
        assertSame(DeliveryTimeSourceUnavailable, plain.deliveryType)
        // totalPrice takes its actual price from subTotal (100), not from the JSON totalPrice
        // (90).
        assertEquals(100.0, plain.totalPrice.actualPrice, 0.0)
        // The overridden price comes from totalPriceWithoutDiscount (120).
        assertEquals(120.0, plain.totalPrice.overriddenPrice!!, 0.0)
        assertNull(plain.discount)

        val address = ""","deliveryAddress":{"id":"A1","line1":"Tverskaya 1","phone":"1","lat":55.7,"lon":37.6}"""
        // QUICK with an address yields QuickDelivery2 with a delivery time of 60 and isHighLoad
        // true, though neither value is in the JSON.
        val quick = cart(""","areaType":"QUICK"$address""").deliveryType as QuickDelivery2
        assertEquals(listOf("Tverskaya 1", "A1", "60", "true"),
            listOf(quick.address, quick.addressId, quick.deliveryTime.toString(), quick.isHighLoad.toString()))
        // TIME_SLOT with the same address yields TimeSlotDelivery: its location comes from lat and
        // lon, and it has no timeSlot.
        val slot = cart(""","areaType":"TIME_SLOT","reactDeliveryMinutes":30$address""").deliveryType as TimeSlotDelivery
        assertEquals(55.7, slot.location!!.latitude, 0.0)
        assertNull(slot.timeSlot)
    }
}

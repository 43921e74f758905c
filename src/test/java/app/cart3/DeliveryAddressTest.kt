/*
 * Checks that a DeliveryAddress holding an Accommodation comes back equal after it is written with
 * ObjectOutputStream and read with ObjectInputStream.
 */
package app.cart3

import app.order.DeliveryType
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import location.Coordinates
import org.junit.Assert.assertEquals
import org.junit.Test

/** A delivery address with its flat details survives Java serialization. */
class DeliveryAddressTest {

    @Test
    fun addressWithAccommodationSerializes() {
        val address = DeliveryAddress("A1", "msk", "Tverskaya 1", Coordinates(55.7, 37.6), null,
            Accommodation("12", "3", "1", "12K", false), DeliveryType.DELIVERY_ON_TIME, "79161230001", null)
        // use closes the stream, which flushes the object data into the byte buffer before
        // toByteArray reads it.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(address) } }.toByteArray()
        val read = ObjectInputStream(ByteArrayInputStream(bytes)).use { it.readObject() } as DeliveryAddress
        // Equality after reading requires that every nested value, including Coordinates and
        // Accommodation, comes back through serialization.
        assertEquals(address, read)
    }
}

/*
 * Puts a Prize into a Bundle, writes the bundle to a Parcel and reads it back. Reading the
 * bundle's contents goes through Prize's CREATOR, and the result is compared with an equal Prize.
 */
package app.parcelable

import android.app.Application
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.model2.Prize
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Arguments whose CREATOR is an `ArgumentsCreator { ... }` come back from a saved bundle through that reader. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArgumentsCreatorTest {

    private fun <T : Parcelable> throughBundle(value: T): Any? {
        val parcel = Parcel.obtain()
        parcel.writeBundle(Bundle().apply { putParcelable("args", value) })
        parcel.setDataPosition(0)
        // The class loader lets the bundle find the Prize class when it unparcels its entry; the
        // `!!` fails the test if no bundle was read.
        val bundle = parcel.readBundle(javaClass.classLoader)!!
        parcel.recycle()
        return bundle.getParcelable("args")
    }

    @Test
    fun argumentsCreatorReadsWithTheModelsOwnReader() {
        assertEquals(Prize("p1", "r9"), throughBundle(Prize("p1", "r9")))
    }
}

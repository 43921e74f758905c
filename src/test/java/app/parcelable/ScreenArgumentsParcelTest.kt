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

/** Screen arguments come back from a screen's saved bundle through their own CREATOR, field for field. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenArgumentsParcelTest {

    private fun <T : Parcelable> throughBundle(value: T): Any? {
        val parcel = Parcel.obtain()
        parcel.writeBundle(Bundle().apply { putParcelable("args", value) })
        parcel.setDataPosition(0)
        val bundle = parcel.readBundle(javaClass.classLoader)!!
        parcel.recycle()
        return bundle.getParcelable("args")
    }

    @Test
    fun nullableFlagAndLambdaCreatorsReadWhatWasWritten() {
        for (completed in listOf(null, true, false)) {
            val args = OrderStatusScreenArgument("A-1", "declined", completed)
            assertEquals(args, throughBundle(args))
        }
        assertEquals(Prize("p1", "r9"), throughBundle(Prize("p1", "r9")))
    }
}

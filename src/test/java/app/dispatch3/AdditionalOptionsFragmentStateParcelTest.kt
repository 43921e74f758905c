/*
 * Writes an AdditionalOptionsFragmentState with InitialOrderFeaturesState and theme color 7 to a
 * Parcel, then reads it back through CREATOR.
 */
package app.dispatch3

import android.app.Application
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The options screen's saved state comes back from a parcel before its options have loaded. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdditionalOptionsFragmentStateParcelTest {

    @Test
    fun theStateWithNoOptionsLoadedComesBack() {
        val parcel = Parcel.obtain()
        AdditionalOptionsFragmentState(7, InitialOrderFeaturesState).writeToParcel(parcel, 0)
        // Rewinds to the start; without this, createFromParcel would read from the end of the
        // written data.
        parcel.setDataPosition(0)
        val restored = AdditionalOptionsFragmentState.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
        // assertSame: the restored item state must be the InitialOrderFeaturesState object itself,
        // not an equal copy.
        assertSame(InitialOrderFeaturesState, restored.itemState)
        assertEquals(7, restored.themeColor)
    }
}

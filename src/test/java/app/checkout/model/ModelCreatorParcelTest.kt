/*
 * Checks that ModelCreator, made with a code, reads back the model that writeToParcel wrote.
 * Loading, ConnectionsArguments, ErrorState and ConnectionsFragmentState, the last nesting an
 * ErrorState, each come back equal when read with the code the test pairs with them.
 */
package app.checkout.model

import android.app.Application
import android.os.Parcel
import android.os.Parcelable
import app.checkout.state.Loading
import connections.ConnectionsArguments
import connections2.ConnectionsFragmentState
import connections2.ErrorState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The shared creator reads back the loading and connections models whose codes its newArray names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ModelCreatorParcelTest {

    @Test
    fun loadingAndConnectionsModelsComeBackThroughTheirCodes() {
        // Codes are not in model order: Loading uses 5, ConnectionsArguments 11, ErrorState 16 and
        // ConnectionsFragmentState 14.
        assertEquals(Loading(3), roundTrip(Loading(3), 5))
        assertEquals(ConnectionsArguments("w1"), roundTrip(ConnectionsArguments("w1"), 11))
        val error = ErrorState(1, 2, 3, 4)
        assertEquals(error, roundTrip(error, 16))
        assertEquals(ConnectionsFragmentState(9, error), roundTrip(ConnectionsFragmentState(9, error), 14))
    }

    /**
     * Writes the model, rewinds the parcel to position 0 so that the read starts at the first byte
     * written, creates the model with the given code, then recycles the parcel.
     */
    private fun <T : Parcelable> roundTrip(model: T, code: Int): T {
        val parcel = Parcel.obtain()
        model.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return ModelCreator<T>(code).createFromParcel(parcel).also { parcel.recycle() }
    }
}

/*
 * Writes PrizesUiModel straight into a Parcel with writeToParcel, reads it back through
 * PrizesUiModel.CREATOR and compares the two with equals.
 */
package app.uimodel

import android.app.Application
import android.os.Parcel
import android.text.SpannedString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The roulette's prizes block reads back from its parcel through its own creator, inline prizes and nulls included. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrizesUiModelParcelTest {

    private fun roundTrip(value: PrizesUiModel): PrizesUiModel {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        // Rewinds to the start; without this the read would begin after the written data.
        parcel.setDataPosition(0)
        return PrizesUiModel.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun prizesComeBackInOrderWithTheirNullFields() {
        // toInt() on the first prize's hex literal gives a negative Int, so the parcel must keep
        // the sign.
        val prizes = listOf(
            RoulettePrizeUiModel("p1", 2, 0xFF00FF00.toInt(), "Cup", "https://img/cup.png"),
            RoulettePrizeUiModel("p2", 0, 7, "Bag", null),
        )
        val full = PrizesUiModel("Prizes", SpannedString("Win one"), prizes, 5)
        // Null title and text, one prize and a zero count.
        val bare = PrizesUiModel(null, null, prizes.take(1), 0)
        assertEquals(full, roundTrip(full))
        assertEquals(bare, roundTrip(bare))
        assertEquals("p2", roundTrip(full).prizes[1].id)
    }
}

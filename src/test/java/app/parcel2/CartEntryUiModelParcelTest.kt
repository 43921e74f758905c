/*
 * Checks that CartEntryUiModel survives writeToParcel followed by its own CREATOR, comparing whole
 * models with equals. One test fills the stamps threshold, status info, label and weight fields,
 * and the other leaves them null, so both the present and the absent case go through the parcel
 * code. The first test also pins diffKey.
 */
package app.parcel2

import android.app.Application
import android.os.Parcel
import analytics.params2.CartEntryEventParams
import app.counter.ui.CounterViewUiModel
import app.product.AccompanyingGoodsType
import app.product.ProductShort
import app.product.ProductStampsThreshold
import app.product.ProductStatusInfo
import app.product.ProductType
import app.product.StockLevelStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import product.label.ProductLabelUiModel

/** A cart row comes back from a parcel through its own CREATOR, field for field. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CartEntryUiModelParcelTest {

    @Test
    fun creatorReadsWhatWriteToParcelWrote() {
        // Positional ProductShort arguments; the 26th, "c9", is the condition field, going by the
        // named arguments in ProductShortTest, and it is the one that appears in diffKey.
        val product = ProductShort("p1", "Milk", emptyList(), null, false, false, 5, 2, ProductType.PIECE, emptyList(),
            false, true, 1, false, 10, null, null, AccompanyingGoodsType.UNKNOWN, false, null, null, 0f, 0, null, null,
            "c9", 0, StockLevelStatus.IN_STOCK, shouldHideCartButton = false)
        val model = CartEntryUiModel("p1", "Milk", null, "url", false, true, false, "-10%", null, null, 1, "2 pcs",
            false, false, ProductType.PIECE, true, 2, CounterViewUiModel(2, isStampsAvailable = false), true, null,
            emptyList(), 10, false, CartEntryCardType.CART, "1 kg", ProductLabelUiModel("new", 1, null, 3), null,
            ProductStampsThreshold("t3", 5, 9.5, 1.0, 2, true), product, false, "gift wrap", true, false, true, true,
            true, false, CartEntryEventParams(0, null, "cart", "Cart", "undefined"), false, ProductStatusInfo(7, 8),
            null, false, true, true)
        // The check rests on CartEntryUiModel's equals, so any field dropped or read out of order
        // would make the copy differ.
        assertEquals(model, roundTrip(model))
        // diffKey here is the row id, the threshold id and the product's condition joined: "p1" +
        // "t3" + "c9".
        assertEquals("p1t3c9", model.diffKey)
    }

    @Test
    fun aRowWithoutStampsThresholdOrStatusLabelComesBack() {
        val product = ProductShort("p2", "Bread", emptyList(), null, false, false, 5, 2, ProductType.PIECE, emptyList(),
            false, true, 1, false, 10, null, null, AccompanyingGoodsType.UNKNOWN, false, null, null, 0f, 0, null, null,
            null, 0, StockLevelStatus.IN_STOCK, shouldHideCartButton = false)
        val model = CartEntryUiModel("p2", "Bread", null, "url", false, true, false, null, null, null, 1, "1 pcs",
            false, false, ProductType.PIECE, false, 1, CounterViewUiModel(1, isStampsAvailable = false), true, null,
            emptyList(), 10, false, CartEntryCardType.CART, null, null, null,
            null, product, false, null, true, false, true, true,
            true, false, CartEntryEventParams(0, null, "cart", "Cart", "undefined"), false, null,
            null, false, true, true)
        assertEquals(model, roundTrip(model))
    }

    /**
     * Writes the model, rewinds, reads it back with the CREATOR, and recycles the parcel only
     * after the read has finished.
     */
    private fun roundTrip(model: CartEntryUiModel): CartEntryUiModel {
        val parcel = Parcel.obtain()
        model.writeToParcel(parcel, 0)
        // Writing leaves the position at the end; without the rewind the CREATOR would read past
        // the written data.
        parcel.setDataPosition(0)
        return CartEntryUiModel.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }
}

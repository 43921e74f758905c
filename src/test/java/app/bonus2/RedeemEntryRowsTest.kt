package app.bonus2

import android.app.Application
import app.cart3.CartBonusEntry
import app.common3.Price
import app.diff.DiffItemCallback
import app.product.ProductType
import app.product3.EmptyState
import app.product3.calculateTotal
import app.productcard2.QuantityUnitFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The bonus redeem catalogue's product rows: a cart's bonus entry as its row (CartBonusEntryMapper), diffed by its code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RedeemEntryRowsTest {
    private val context = RuntimeEnvironment.getApplication()
    /** The bonuses left once the catalogue's price is paid: a unit is added only while they cover its bonus part. */
    private val mapper = CartBonusEntryMapper(BonusContext(context, QuantityUnitFactory(context)), 40.0)

    private fun entry(type: ProductType, price: Double, minPrice: Double, applied: Double, weightStep: Double = 0.0) =
        CartBonusEntry("p1", "Сыр", type, "шт", 0.0, weightStep, emptyList(), Price(price), Price(minPrice), 50.0, applied, 3.0, null)

    @Test
    fun anEntryCountsUpToItsMaximumInItsUnit() {
        val row = mapper(entry(ProductType.PIECE, 30.0, 0.0, applied = 1.0))
        assertEquals("Цена за 1 шт", row.description)
        assertTrue(row.counter.incrementAvailable && row.counter.decrementAvailable)
        assertFalse(row.isMinRetailPriceEntry)
        assertFalse(mapper(entry(ProductType.PIECE, 30.0, 0.0, applied = 3.0)).counter.incrementAvailable)
        val weighed = mapper(entry(ProductType.WEIGHT, 120.0, 0.0, applied = 0.0, weightStep = 250.7))
        assertEquals("Цена за 250 г", weighed.description)
        assertEquals(251, weighed.countStep)
        assertFalse(weighed.counter.decrementAvailable)
    }

    @Test
    fun aMinRetailPriceEntryGrowsOnlyWhileTheFreeBonusesCoverIt() {
        val row = mapper(entry(ProductType.PIECE, 149.6, 100.0, applied = 0.0))
        assertTrue(row.isMinRetailPriceEntry)
        assertEquals("Бонусами 50 ₽, рублями от 100 ₽", row.minRetailPriceDisplayValue)
        assertFalse(row.counter.incrementAvailable)
        assertTrue(mapper(entry(ProductType.PIECE, 120.0, 100.0, applied = 0.0)).counter.incrementAvailable)
    }

    @Test
    fun rowsDiffByCodeAndTheTotalCountsOnlyEntries() {
        val old = mapper(entry(ProductType.PIECE, 105.0, 100.0, applied = 1.0))
        val new = mapper(entry(ProductType.PIECE, 105.0, 100.0, applied = 2.0))
        assertTrue(DiffItemCallback.areItemsTheSame(old, new))
        assertFalse(DiffItemCallback.areContentsTheSame(old, new))
        assertSame(new, DiffItemCallback.getChangePayload(old, new))
        assertEquals(10.0, listOf(EmptyState, new).calculateTotal(), 0.001)
    }
}

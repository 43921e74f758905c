/*
 * Tests ProductShort.updateThresholdInCartQuantity on products from a helper that fixes every
 * field except the stamp thresholds. The update returns a new product. The given quantity goes to
 * the product and to the threshold with the given id only, and condition becomes the third
 * argument. The original product is left unchanged.
 */
package app.product

import app.common3.Price
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ProductShortTest {

    private fun product(thresholds: List<ProductStampsThreshold>?) = ProductShort(
        code = "1001", name = "Milk", images = emptyList(), price = Price(89.9),
        isAlcohol = false, isSmoking = false, inStockQuantity = 10, inCartQuantity = 0,
        productType = ProductType.PIECE, labels = emptyList(), isFavorite = false, isAvailable = true,
        minStep = 1, quantityModificationRestricted = false, maxInCartQuantity = 10, standardWeight = null,
        brand = null, accompanyingGoodsType = AccompanyingGoodsType.UNKNOWN, isStampProduct = true,
        preOrderInfo = null, thresholds = thresholds, rating = 4.5f, reviewsCount = 2,
        priceAndWeightCanChangeMessage = null, showUnit = ShowUnit.PIECE, condition = "old", dayToDelivery = 0,
        stockLevelStatus = StockLevelStatus.IN_STOCK, shouldHideCartButton = false,
    )

    /**
     * Thresholds differ only in id and all start at in-cart quantity 0, so after an update a
     * non-zero value shows only where the id matched.
     */
    private fun threshold(id: String) = ProductStampsThreshold(id, 10, 50.0, 0.2, 0, true)

    @Test
    fun thresholdQuantitySetsOnlyTheMatchingThresholdAndTheProduct() {
        val before = product(listOf(threshold("a"), threshold("b")))
        // Asking for 3 on "b" gives thresholds [0, 3]: "a" keeps 0 and "b" gets 3. The null third
        // argument replaces the condition "old" with null.
        val after = before.updateThresholdInCartQuantity(3, "b", null) as ProductShort

        assertEquals(3, after.inCartQuantity)
        assertEquals(listOf(0, 3), after.thresholds!!.map { it.inCartQuantity })
        assertNull(after.condition)
        assertEquals(0, before.inCartQuantity)
    }

    @Test
    fun productWithoutThresholdsKeepsNone() {
        // With null thresholds there is nothing to match, so they stay null while condition still
        // becomes "new".
        val after = product(null).updateThresholdInCartQuantity(2, "a", "new")
        assertNull(after.thresholds)
        assertEquals("new", after.condition)
    }
}

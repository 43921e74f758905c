package app.cart.item

import android.content.Context
import android.text.SpannedString
import app.cart.ui.CartStateControllerUiModel
import app.counter.ui.CounterViewUiModel
import app.diff.DiffItem
import app.price.ui.PriceUiModel
import app.product.Product
import app.product.ProductStampsThreshold
import app.product.model.ProductFull
import app.productcard2.ProductPriceMapper
import app.productcard2.ProductUiFactory
import app.productcard2.QuantityUnitFactory
import java.text.DecimalFormat
import ru.av.vkusomania.R
import stamps.StampsAvailability

class CartLimitChecker(
    private val context: Context,
    private val productToProductUiModelMapper: ProductUiFactory,
    private val quantityInUnitFactory: QuantityUnitFactory
) {

    var limit = 0

    var count = 0

    private val decimalFormat = DecimalFormat("#.##")

    /**
     * True only if limit is positive and above count and the stock not in the cart covers the
     * threshold; e.g. inStock 10, inCart 7 leaves 3, enough for 3 points.
     */
    fun canAddQuantity(threshold: ProductStampsThreshold, item: ItemsWrapper): Boolean {
        return item.isAvailable &&
            (limit) > 0 &&
            (limit) > count &&
            (item.inStock - item.inCart) >= threshold.points
    }

    /**
     * The stamp product details' rows (the view model's productFullWithParamsMapper): the stamps held, the name,
     * a row per stamp threshold (its own price, as the feed's stamp cards show it, addable while the stamps held and not yet
     * spent by the cart cover it and the cart may take more), the full price row and the description. [limit] and
     * [count] take the product's cart limit and its quantity in the cart.
     */
    fun map(product: Product, info: PointsCartInfo): List<DiffItem> {
        limit = product.maxInCartQuantity
        count = product.inCartQuantity
        val priceMapper = ProductPriceMapper()
        val stock = ItemsWrapper(product.isAvailable, info.points, info.stampsInCart)
        val rows = ArrayList<DiffItem>()
        rows += HeaderItem(context.getString(R.string.product_details_stamps_amount, info.points), arrayListOf(), "header")
        rows += TitleItem(product.name, "title")
        product.thresholds.orEmpty().forEach { threshold ->
            val addable = canAddQuantity(threshold, stock)
            val price = PriceUiModel(threshold.price)
            rows += ThresholdItem(
                threshold.id, product.code, decimalFormat.format(threshold.discount), threshold.inCartQuantity, addable,
                StampsAvailability(addable, threshold.points, price),
                cartController(product, price, threshold.inCartQuantity, addable), "threshold_${threshold.id}",
            )
        }
        val fullPrice = priceMapper.createPriceModel(product)
        rows += FullPriceItem(product.code, fullPrice, product.inCartQuantity, product.maxInCartQuantity,
            cartController(product, fullPrice, product.inCartQuantity, product.isAvailable), "full_price")
        (product as? ProductFull)?.description?.takeIf { it.isNotBlank() }?.let { rows += DescriptionItem(SpannedString(it), "description") }
        return rows
    }

    private fun cartController(product: Product, price: PriceUiModel?, inCart: Int, available: Boolean) = CartStateControllerUiModel(
        productCode = product.code,
        priceModel = price,
        counterModel = CounterViewUiModel(count = inCart, maxCount = product.maxInCartQuantity, incrementAvailable = available,
            decrementAvailable = inCart > 0, isStampsAvailable = available),
        inCartQuantity = inCart,
        unsuitableDeliveryMethod = false,
        inStockQuantity = product.inStockQuantity,
        isAvailable = available,
        isPreorder = false,
        preOrderDate = null,
        formattedQuantity = quantityInUnitFactory.createQuantityText(product.productType, inCart),
        isAlcohol = product.isAlcohol,
        isDeliveryNotSet = false,
    )
}

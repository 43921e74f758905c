/*
 * Builds the product card model for one ProductShort by reading its fields and adding derived
 * values. Images are filtered and mapped, the price comes from ProductPriceMapper, quantity texts
 * come from QuantityUnitFactory, and the cart state is a nested CartStateControllerUiModel
 * wrapping a CounterViewUiModel. The rating is gated by a remote config value that is read from
 * Varioqub on every call. The factory keeps no state of its own beyond its injected collaborators,
 * so each call depends only on its arguments and that config value.
 */
package app.productcard2

import analytics.params2.CartEntryEventParams
import app.cart.ui.CartStateControllerUiModel
import app.common3.ImageFormat
import app.counter.ui.CounterViewUiModel
import app.product.ProductShort
import android.os.Parcelable
import com.yandex.varioqub.config.Varioqub
import com.yandex.varioqub.config.model.ConfigValue
import product.label.ProductLabelUiModel

class ProductUiFactory(
    private val quantityInUnitFactory: QuantityUnitFactory,
    private val imageMapper: ImageMapper,
    private val productShortToCartStateControllerUiModelMapper: ProductCardUiModelFactory,
    private val priceUnitFactory: ProductPriceMapper,
) {
    /**
     * isPurchasable defaults to false, so unless the caller passes true, the cart's
     * delivery-not-set flag simply follows product.isDeliveryNotSelected.
     */
    fun toUiModel(
        isFavoriteActionEnabled: Boolean,
        product: ProductShort,
        param: CartEntryEventParams,
        isPurchasable: Boolean = false,
    ): ProductCardUiModel {
        val id = product.code
        val name = product.name

        // Only PRODUCT-format images reach the card, in the product's order.
        val imageUiModels = product.images
            .filter { it.format == ImageFormat.PRODUCT }
            .map(imageMapper::map)
        val priceUiModel = priceUnitFactory.createPriceModel(product)

        val isFavorite = product.isFavorite

        // Products with a condition (an age limit, passed on as condition) never offer the
        // favorite action, even when the caller enables it.
        val showFavoriteAction = isFavoriteActionEnabled && product.condition == null

        // The product's labels are plain texts; the card groups them by whether they are a bonus
        // cost (none of these is).
        val availableBadges: Map<Boolean, List<Parcelable>> = product.labels
            .filter { it.isNotBlank() }
            .map { text -> ProductLabelUiModel(text = text, color = null, textColor = null, iconResId = null) }
            .groupBy { badge -> badge.isBonusCost }

        val minStep = product.minStep
        val maxInCartQuantity = product.maxInCartQuantity
        val productType = product.productType
        val isAvailable = product.isAvailable
        // A preformatted unit on the product wins; only when it is null is the text built from
        // minStep and standard weight, for example "1 <pieces>, 450 <grams>".
        val quantityInUnit = product.formattedUnit ?: quantityInUnitFactory.buildQuantityText(product).toString()

        // Cart controller state: price, counter with its limits and the product's cart flags.
        val inCartQuantity = product.inCartQuantity
        val isCounterBlocked = product.quantityModificationRestricted
        // Increase stops once the cart holds the maximum, so 5 in cart with a maximum of 5
        // disables it, and a quantity restriction disables both directions.
        val canIncrease = inCartQuantity < product.maxInCartQuantity && !isCounterBlocked
        val canDecrease = inCartQuantity > 0 && !isCounterBlocked
        val counter = CounterViewUiModel(
            count = inCartQuantity,
            formattedCount = quantityInUnitFactory.formatQuantity(product, null, " "),
            formattedWeightValue = quantityInUnitFactory.formatWeightKilograms(product),
            maxCount = maxInCartQuantity,
            incrementAvailable = canIncrease,
            decrementAvailable = canDecrease,
            isStampsAvailable = product.isAvailable,
        )
        // Pre-order is signalled only by the presence of preOrderInfo, not by any of its contents.
        val preOrder = product.preOrderInfo
        // formattedQuantity is built from the cart quantity, so a weight product with 1500 in the
        // cart reads in kilograms, while 999 stays in grams.
        val cartMode = CartStateControllerUiModel(
            productCode = id,
            priceModel = priceUiModel,
            counterModel = counter,
            inCartQuantity = inCartQuantity,
            unsuitableDeliveryMethod = product.unsuitableDeliveryMethod,
            inStockQuantity = product.inStockQuantity,
            isAvailable = product.isAvailable,
            isPreorder = preOrder != null,
            preOrderDate = null,
            formattedQuantity = quantityInUnitFactory.createQuantityText(product.productType, product.inCartQuantity),
            isAlcohol = product.isAlcohol,
            shouldHideCartButton = product.shouldHideCartButton,
            isDeliveryNotSet = product.isDeliveryNotSelected && !isPurchasable,
        )

        val weight = product.standardWeight
        val brand = product.brand
        val markingRequired = product.isStampProduct
        val hasAlcohol = product.isAlcohol
        val reviewsCount = product.reviewsCount
        val condition = product.condition

        // Rating is hidden when the remote config turns ratings and reviews off, and for products
        // with a condition. toInt drops any fraction, so 4.8 becomes 4.
        val ratingConfig: ConfigValue? = Varioqub.getValue("ratingAndReviewsEnabled")
        val ratingConfigValue = ratingConfig?.value
        // Only the exact string "false" hides the rating; a missing config value leaves
        // ratingConfigValue null, which still shows it.
        val rating = if (ratingConfigValue != "false" && condition == null) {
            product.rating.toInt()
        } else {
            null
        }
        // The original product and event params are passed through unchanged, and portion weight,
        // portion unit and the frozen label are fixed to null, null and false.
        return ProductCardUiModel(
            id = id,
            name = name,
            images = imageUiModels,
            priceModel = priceUiModel,
            isFavorite = isFavorite,
            hasFavoriteAction = showFavoriteAction,
            inCartQuantity = product.inCartQuantity,
            labels = availableBadges,
            minStep = minStep,
            inStockQuantity = product.inStockQuantity,
            productType = productType,
            isAvailable = isAvailable,
            portionWeight = null,
            portionWeightUnit = null,
            priceDescription = quantityInUnit,
            cartStateControllerUiModel = cartMode,
            standardWeight = weight,
            brand = brand,
            isStampProduct = markingRequired,
            isAlcohol = hasAlcohol,
            shouldHideCartButton = product.shouldHideCartButton,
            isShowFrozenLabel = false,
            averageRating = rating,
            numberOfReviews = reviewsCount,
            condition = condition,
            product = product,
            cartEntryEventParams = param,
        )
    }
}

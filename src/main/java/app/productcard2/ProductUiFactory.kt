package app.productcard2

import analytics.params2.CartEntryEventParams
import app.cart.ui.CartStateControllerUiModel
import app.common3.ImageFormat
import app.counter.ui.CounterViewUiModel
import app.product.BadgeType
import app.product.ProductShort
import app.rating.RatingMode
import app.ui.color.toColorOrNull
import com.yandex.varioqub.config.Varioqub
import com.yandex.varioqub.config.model.ConfigValue
import product.label.ProductLabelUiModel
import ru.av.vkusomania.R

class ProductUiFactory(
    private val quantityInUnitFactory: QuantityUnitFactory,
    private val imageMapper: ImageMapper,
    private val productShortToCartStateControllerUiModelMapper: ProductCardUiModelFactory,
    private val priceUnitFactory: ProductPriceMapper,
) {
    /**
     * Builds the product card model; the cart controller part is assembled inline here rather than
     * through the injected card model factory.
     */
    fun toUiModel(
        isFavoriteActionEnabled: Boolean,
        product: ProductShort,
        param: CartEntryEventParams,
        isPurchasable: Boolean = false,
    ): ProductCardUiModel {
        val id = product.code
        val name = product.name

        // Sorting by key before filtering keeps the image order stable. Only PRODUCT-format images
        // reach the card.
        val imageUiModels = product.images
            .sortedBy { it.key }
            .filter { it.format == ImageFormat.PRODUCT }
            .map { ProductCardImageUiModel(it.url) }
        val priceUiModel = priceUnitFactory.createPriceModel(product)

        val isFavorite = product.isFavorite

        // Products with a condition (an age limit, passed on as ageLimit) never offer the favorite
        // action, even when the caller enables it.
        val showFavoriteAction = isFavoriteActionEnabled && product.condition == null

        // Frozen labels are left out of the badge list because the card shows them separately
        // through showFrozenLabel. Inactive and UNKNOWN badges are dropped.
        val availableBadges = product.labels
            .filter { it.isActive && it.type != BadgeType.UNKNOWN }
            .filterNot { it.isFrozenLabel }
            .map { badge ->
                ProductLabelUiModel(
                    text = badge.text,
                    color = badge.color?.toColorOrNull(),
                    textColor = badge.textColor?.toColorOrNull(),
                    icon = when (badge.type) {
                        BadgeType.BONUS -> R.drawable.ic_24_bonus_filled
                        else -> null
                    },
                    isBonusCost = badge.type == BadgeType.BONUS,
                )
            }
            .groupBy { badge -> badge.isBonusCost }
            .toMutableMap()

        val minStep = product.minStep
        val maxInCartQuantity = product.maxInCartQuantity
        val productType = product.productType
        val isAvailable = product.isAvailable
        val imageUrl = null
        val unitCharged = null
        // A server-provided formattedUnit wins. Otherwise the text is the minimum step, plus the
        // standard weight for piece products.
        val quantityInUnit = product.formattedUnit ?: quantityInUnitFactory.buildQuantityText(product).toString()

        // Cart controller state: price, counter with its limits and the product's cart flags.
        val cartStateMapper = productShortToCartStateControllerUiModelMapper
        val cartPrice = cartStateMapper.priceUnitFactory.createPriceModel(product)
        val counterMapper = cartStateMapper.counterUiModelMapper
        val inCartQuantity = product.inCartQuantity
        val isCounterBlocked = product.isCounterBlocked
        // A blocked counter disables both directions. Increase also stops once the cart quantity
        // reaches maxInCartQuantity.
        val canIncrease = inCartQuantity < product.maxInCartQuantity && !isCounterBlocked
        val canDecrease = inCartQuantity > 0 && !isCounterBlocked
        val counterQuantityText = counterMapper.quantityInUnitFactory.formatQuantity(product, null, " ")
        val counterWeightText = counterMapper.quantityInUnitFactory.formatWeightKilograms(product)
        val limitText = counterMapper.context.getString(
            R.string.counter_limit_text_pattern,
            counterMapper.quantityInUnitFactory.createQuantityText(product.productType, product.quantityLimit),
        )
        val counter = CounterViewUiModel(
            inCartQuantity,
            counterQuantityText,
            counterWeightText,
            canIncrease = canIncrease,
            canDecrease = canDecrease,
            limit = counterMapper.counterLimitMapper.map(product, limitText),
            isEnabled = product.isAvailable,
        )
        val availabilityInfo = product.availabilityInfo
        // The cart button counts as disabled when the cart is disabled or the button should be
        // hidden.
        val cartMode = CartStateControllerUiModel(
            id,
            cartPrice,
            counter,
            product.inCartQuantity,
            product.isCartDisabled || product.shouldHideCartButton,
            product.quantityLimit,
            product.isAvailable,
            availabilityInfo?.isInStock,
            availabilityInfo?.date,
            quantityInUnit = cartStateMapper.quantityInUnitFactory.createQuantityText(
                product.productType,
                product.inCartQuantity,
            ),
            isAlcohol = product.isAlcohol,
            shouldHideCartButton = product.shouldHideCartButton,
            hasCondition = product.condition != null,
            isHighlighted = product.isHighlighted,
            isPurchasable = isPurchasable,
        )

        val weight = product.standardWeight
        val brand = product.brand
        val markingRequired = product.isStampProduct
        val hasAlcohol = product.isAlcohol
        val reviewsCount = product.reviewsCount
        val condition = product.condition

        // Rating is hidden when the remote config selects the OFF mode.
        val ratingConfig: ConfigValue? = Varioqub.getValue("ratingAndReviewsEnabled")
        val ratingConfigValue = ratingConfig?.value
        val ratingMode = RatingMode.values().firstOrNull { it.value == ratingConfigValue }
        // The rating is also hidden for products with a condition. toInt drops any fraction, so
        // 4.8 becomes 4.
        val rating = if (ratingMode != RatingMode.OFF && condition == null) {
            product.rating.toInt()
        } else {
            null
        }
        return ProductCardUiModel(
            id = id,
            name = name,
            images = imageUiModels,
            price = priceUiModel,
            isFavorite = isFavorite,
            showFavoriteAction = showFavoriteAction,
            inCartQuantity = product.inCartQuantity,
            labels = availableBadges,
            minStep = minStep,
            maxInCartQuantity = maxInCartQuantity,
            quantityUnit = productType,
            isAvailable = isAvailable,
            cartMode = cartMode,
            imageUrl = imageUrl,
            unitCharged = unitCharged,
            quantityInUnit = quantityInUnit,
            standardWeight = weight,
            brand = brand,
            markingRequired = markingRequired,
            hasAlcohol = hasAlcohol,
            unsuitableDeliveryMethod = product.shouldHideCartButton,
            showFrozenLabel = product.labels.any { it.isFrozenLabel },
            rating = rating,
            reviewCount = reviewsCount,
            ageLimit = condition,
            source = product,
            cartButtonEventParam = param,
        )
    }
}

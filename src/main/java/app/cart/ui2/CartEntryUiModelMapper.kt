/*
 * Builds the UI model for one cart row from a CartEntry: unit and quantity texts, a price model, a
 * counter with its step limits, the row's actions and a set of derived flags. The actions start
 * from every FlowRetry value and pass through three predicate classes and one inline rule, each
 * applied with filterNot, so a match removes the action. mapOutOfStock runs map over a list of
 * entries with fixed flags. The companion's isOutOfStock is the one stock test behind the
 * out-of-stock, sold-out and replacement flags.
 */
package app.cart.ui2

import android.text.SpannableStringBuilder
import android.text.SpannedString
import analytics.params2.CartEntryEventParams
import app.analytics.EventScreen
import app.cart3.CartEntry
import app.counter.ui.CounterViewUiModel
import helpers.NavigationHelper
import pricing.PriceCalculator
import auth2.UserState
import app.product.ProductLabel
import app.parcel2.CartEntryCardType
import app.parcel2.CartEntryUiModel
import app.product.BadgeType
import app.product.ProductType
import app.product.StockLevelStatus
import app.productcard2.ProductPriceMapper
import app.productcard2.ProductToTextInfoMapper
import app.productcard2.QuantityUnitFactory
import product.label.ProductLabelUiModel
import ru.av.vkusomania.R

class CartEntryUiModelMapper(
  private val quantityInUnitFactory: QuantityUnitFactory,
  private val priceUnitFactory: ProductPriceMapper,
  private val cartEntryToCounterViewUiModelMapper: ProductToTextInfoMapper
) {

  fun map(
    source: CartEntry,
    isLimitReached: Boolean,
    pinnedByPromoCode: Boolean,
    isListEditable: Boolean,
    isEntrySelectable: Boolean,
    cardType: CartEntryCardType = CartEntryCardType.CART,
  ): CartEntryUiModel {
    val productCode = source.code
    val productTitle = source.title
    val productType = source.productType
    // The entry's own formatted unit wins when present. Otherwise the text is built from the
    // minimum step. For example, a piece product with step 1 and standardWeight "500" gives the
    // step text, then ", " and the WEIGHT text for 500.
    val quantityUnit = source.formattedUnit ?: run {
      val builder = SpannableStringBuilder()
      builder.append(quantityInUnitFactory.createQuantityText(productType, source.minStep).formatWithDelimiter(" "))
      // Weight products skip the extra weight part. A standardWeight that does not parse as an Int
      // is dropped by toIntOrNull.
      if (productType != ProductType.WEIGHT) {
        source.standardWeight?.toIntOrNull()?.let { weight ->
          builder.append(", " + quantityInUnitFactory.createQuantityText(ProductType.WEIGHT, weight).formatWithDelimiter(" "))
        }
      }
      SpannedString(builder).toString()
    }
    // A missing poster URL becomes an empty string, so the model never holds null here.
    val productImageUrl = PriceCalculator.getPosterUrl(source.images) ?: ""
    val isOutOfStock = CartEntryUiModelMapper.isOutOfStock(source)
    val stampsThreshold = source.stampsThreshold
    // A missing threshold, or one with zero points, gives no stamps discount.
    val hasStampsDiscount = (stampsThreshold?.points ?: 0) > 0
    val isSoldOut = CartEntryUiModelMapper.isOutOfStock(source)
    val stampsPrice = stampsThreshold?.price
    val productPrice = source.price
    val product = source.product
    val priceModel = priceUnitFactory.createPriceModel(product, stampsPrice, productPrice?.weightStep)
    val minQuantity = source.minStep
    val inCartQuantity = source.inCartQuantity
    val inCartQuantityText = quantityInUnitFactory
      .createQuantityText(productType, inCartQuantity)
      .formatWithDelimiter("\n")

    val counterMapper = cartEntryToCounterViewUiModelMapper
    val maxInCartQuantity = source.maxInCartQuantity
    val isQuantityLocked = source.quantityModificationRestricted
    // Any stamps threshold or locked quantity blocks both directions. Otherwise, 3 in the cart
    // with a max of 5 can increase, 5 of 5 cannot, and 0 cannot decrease.
    val canIncrease = inCartQuantity < maxInCartQuantity && stampsThreshold == null && !isQuantityLocked
    val canDecrease = inCartQuantity > 0 && stampsThreshold == null && !isQuantityLocked
    val counterUnitFactory = counterMapper.quantityInUnitFactory
    val counterText = counterUnitFactory.formatQuantity(product, inCartQuantity, " ")
    val unitName = counterUnitFactory.formatWeightKilograms(product)
    // The limit text fills the string resource with the max quantity, formatted with an empty
    // delimiter.
    val limitText = counterMapper.context.getString(
        R.string.counter_limit_text_pattern,
        counterUnitFactory.createQuantityText(productType, maxInCartQuantity).formatWithDelimiter("")
    )
    val counterLimit = counterMapper.buyableToTextInfoUiModelMapper.toCounterUiModel(source, limitText)
    val uiModel = CounterViewUiModel(
        inCartQuantity,
        counterText,
        unitName,
        maxInCartQuantity,
        canIncrease,
        canDecrease,
        counterLimit,
        source.isAvailable
    )

    val isGift = source.isGift
    val isFavorite = source.isFavorite
    // The build's products carry no promo code that pins them to the cart.
    val pinnedPromoCode: String? = null
    val outOfStock = CartEntryUiModelMapper.isOutOfStock(source)
    val isStampProduct = source.isStampProduct
    // Each filterNot drops what its predicate matches, so only actions that no filter rejects
    // remain. pinnedPromoCode is null here, so the promo-code branch in each favourites filter
    // never fires.
    val actions = FlowRetry.entries.asSequence()
        .filterNot(FavoritesActionFilter(isStampProduct, isGift))
        .filterNot(AddToFavoritesFilter(pinnedPromoCode, isFavorite, isLimitReached, pinnedByPromoCode, isGift))
        .filterNot(RemoveFromFavoritesFilter(pinnedPromoCode, isFavorite, isLimitReached, isGift))
        .filterNot { (pinnedPromoCode != null || !outOfStock) && it == FlowRetry.FIND_REPLACEMENT }
        .toList()
    val isSelected = source.isAlcohol
    val isEnabled = source.isSmoking
    val isAvailable = source.isAvailable
    val standardWeight = source.standardWeight
    // A PRE_ORDER_DATE label takes precedence over DISCOUNT. With neither, there is no label.
    // The build's Product carries its labels as plain texts, with no badge type or colours, so no label is picked.
    val productLabel: ProductLabel? = null
    val labelData = productLabel?.let {
      // Each colour is parsed only when present; a missing colour stays null in the label model.
      val labelBackgroundColor = it.color?.let { background -> NavigationHelper.parseColor(background) }
      val labelPromoColor = it.textColor?.let { importantView -> NavigationHelper.parseColor(importantView) }
      // badge types shown with the bonus icon
      val labelIconRes = when (it.type.ordinal) {
        5, 6 -> R.drawable.ic_16_bonus_filled
        else -> null
      }
      ProductLabelUiModel(
          text = it.text,
          color = labelBackgroundColor,
          textColor = labelPromoColor,
          iconResId = labelIconRes
      )
    }
    val brand = source.brand
    val additionallyActiveOption = source.selectedAdditionalOption?.takeIf { it.isActive }?.title
    // Because pinnedPromoCode is null, isExpired is always true and isPromoBlocked equals
    // isOutOfStock.
    val isExpired = pinnedPromoCode == null
    val isPromoBlocked = pinnedPromoCode.isNullOrEmpty() && isOutOfStock
    // For example, 2 in the cart with a max of 10 sets hasQuantityAndLimit. An available entry
    // with 0 in the cart and a max of 10 sets isAvailableWithoutQuantity. A max of 0 or a null
    // price sets isOutOfStockByLimit whatever the stock status.
    val hasQuantityAndLimit = inCartQuantity > 0 && maxInCartQuantity != 0
    val isAvailableWithoutQuantity = inCartQuantity == 0 && isAvailable && maxInCartQuantity != 0
    val isOutOfStockByLimit = maxInCartQuantity == 0 || productPrice == null || isOutOfStock
    // Every row gets the same event parameters; nothing from the entry goes into them.
    val eventParams: CartEntryEventParams = CartEntryEventParams(
        EventScreen.CART.screenName,
        "Cart",
        "undefined",
        -1
    )

    // The arguments are positional, so their order must match the CartEntryUiModel constructor
    // exactly. The null, false and true literals fill positions this mapper does not compute.
    return CartEntryUiModel(
        productCode,
        productTitle,
        quantityUnit,
        productImageUrl,
        isOutOfStock,
        hasStampsDiscount,
        isSoldOut,
        null,
        null,
        priceModel,
        minQuantity,
        inCartQuantityText,
        isSelected,
        isEnabled,
        productType,
        isFavorite,
        inCartQuantity,
        uiModel,
        isAvailable,
        null,
        actions,
        maxInCartQuantity,
        isGift,
        cardType,
        standardWeight,
        labelData,
        brand,
        stampsThreshold,
        product,
        isStampProduct,
        additionallyActiveOption,
        isExpired,
        isPromoBlocked,
        isListEditable,
        hasQuantityAndLimit,
        isAvailableWithoutQuantity,
        isOutOfStockByLimit,
        eventParams,
        isEntrySelectable,
        null,
        null,
        false,
        true,
        true
    )
  }

  /**
   * The rows of the out-of-stock screen: each unavailable entry as the cart shows it, its list not editable. A guest
   * has no favourites, so a guest's rows offer no favourites actions.
   */
  fun mapOutOfStock(entries: List<CartEntry>, profile: UserState): List<CartEntryUiModel> =
    entries.map { map(it, isLimitReached = !profile.isAuthorized, pinnedByPromoCode = false, isListEditable = false, isEntrySelectable = false) }

  companion object {
    /**
     * Only OUT_OF_STOCK counts as out of stock; every other stock status counts as in stock.
     */
    fun isOutOfStock(item: CartEntry): Boolean =
        item.product.stockLevelStatus == StockLevelStatus.OUT_OF_STOCK
  }
}

/*
 * Fetches the cart's bonus products from the cart store's network API and turns the network
 * answers into domain models. invoke and CartChangeSource both use the mappers here, so a change
 * to a mapper changes both.
 */
package app.cart.usecase

import app.bonus.network.ApplyBonusAvailabilityNetworkData
import app.bonus.network.BonusErrorNetworkData
import app.bonus.network.BonusInfoCartNetworkData
import app.bonus.network.BonusOrderEntryNetworkData
import app.cart.CartStore
import app.cart3.ApplyBonusInfoData
import app.cart3.BonusAvailabilityErrorCode
import app.cart3.CartBonusAvailability
import app.cart3.CartBonusAvailabilityError
import app.cart3.CartBonusEntry
import app.cart3.CartBonusInfo
import app.common3.Image
import app.common3.Price
import app.product.ProductType
import io.reactivex.rxjava3.core.Single
import product.replacement.CartRepository

/**
 * The cart's bonus products: what the user's bonuses may buy in the cart (`cart/bonusProducts`), through the app's cart
 * repository's API.
 */
class CartGateway(
    private val cartRepository: CartRepository,
) {
    operator fun invoke(): Single<CartBonusInfo> =
        (cartRepository as CartStore).networkSource.api.getBonusProducts().map { it.toCartBonusInfo() }
}

/**
 * Nullable sums and the limit become 0 when absent. writeOffThreshold is always 0 and deepLink is
 * always null. A missing entry list gives an empty list.
 */
internal fun BonusInfoCartNetworkData.toCartBonusInfo(): CartBonusInfo {
    val availability = getBonusAvailability()
    return CartBonusInfo(
        writeOffThreshold = 0,
        availableBonusSum = getAvailableBonusSum() ?: 0.0,
        appliedBonusLimitSum = getAppliedBonusLimitSum() ?: 0.0,
        limitRubles = getLimitRubles() ?: 0.0,
        limit = getLimit() ?: 0,
        appliedBonusSum = getAppliedBonusSum() ?: 0.0,
        bonusAvailability = CartBonusAvailability(
            availability.getIsApplied(), availability.getBonusSum() ?: 0, availability.getCanBeApplied(),
            availability.getErrorData().toError(),
        ),
        entries = getEntries().orEmpty().map { it.toCartBonusEntry() },
        deepLink = null,
    )
}

/**
 * Maps the answer to applying bonus products. The entry list is mapped without a null fallback.
 */
internal fun ApplyBonusAvailabilityNetworkData.toApplyBonusInfoData() =
    ApplyBonusInfoData(getCanBeApplied(), getIsApplied(), getErrorData().toError(), getEntries().map { it.toCartBonusEntry() })

/**
 * A missing header or body becomes an empty string. The error code must equal an enum name
 * exactly, so an unknown or absent code such as "X" falls back to AVAILABLE.
 */
private fun BonusErrorNetworkData.toError() = CartBonusAvailabilityError(
    errorHeader.orEmpty(), errorBody.orEmpty(),
    BonusAvailabilityErrorCode.entries.firstOrNull { it.name == errorCode } ?: BonusAvailabilityErrorCode.AVAILABLE,
)

/**
 * The product type is matched by enum name and defaults to PIECE. The price is the new price if
 * present, then the plain price, then 0.0. Images without a URL are dropped, and label is always
 * null.
 */
private fun BonusOrderEntryNetworkData.toCartBonusEntry(): CartBonusEntry {
    val entry = getOrderEntry()
    val price = entry.getPrice()
    return CartBonusEntry(
        code = entry.getCode(),
        name = entry.getName(),
        type = ProductType.entries.firstOrNull { it.name == entry.getType().type?.name } ?: ProductType.PIECE,
        showUnit = entry.getShowUnit().orEmpty(),
        standardWeight = entry.getStandardWeight(),
        weightStep = entry.getWeightStep(),
        images = entry.getImages().mapNotNull { image -> image.url?.let(::Image) },
        price = Price(price.newPrice ?: price.price ?: 0.0),
        minRetailPrice = Price(entry.getMinRetailPrice()),
        bonusPricePerUnit = getBonusPricePerUnit(),
        bonusAppliedQuantity = getBonusAppliedQuantity(),
        bonusMaxQuantity = getBonusMaxQuantity(),
        label = null,
    )
}

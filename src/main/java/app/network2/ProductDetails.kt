package app.network2

import app.anniversary.description.ImageNetworkData
import app.network.model.ExistsInListNetworkData
import app.network.model.UnitSummaryNetworkData
import app.product.AccompanyingGoodsType
import app.product.ShowUnit

/**
 * What the services send of a product, in its short (lists, cart) and its full (product screen) form. The
 * members that only one of the two forms carries are absent (null) in the other.
 */
interface ProductDetails {
    val avProductPriceData: PriceNetworkData?
    val averageRating: Float?
    val code: String
    val condition: String?
    val dayToDelivery: Int?
    val existsWishList: ExistsInListNetworkData?
    val images: List<ImageNetworkData>?
    val inCartQuantity: Int?
    val isFavorite: Boolean?
    val isStampProduct: Boolean
    val labels: List<ProductLabelNetworkData>?
    val name: String
    val numberOfReviews: Int?
    val price: PriceNetworkData?
    val priceAndWeightCanChangeMessage: String?
    val priceData: PriceNetworkData?
    val productType: ProductNetworkData
    val sellingRestrictionData: SellingRestrictionsNetworkData?
    val showUnit: ShowUnit
    val standardWeight: Int?
    val thresholds: List<ProductStampsThresholdsNetworkData>?
    val unitSummary: UnitSummaryNetworkData?
    val weightStep: Int?
    val accompanyingGoodsType: AccompanyingGoodsType? get() = null
    val brand: String? get() = null
    val brandName: String? get() = null
    val giftMark: AccompanyingGoodsType? get() = null
    val preOrderInfo: PreOrderInfoNetworkData? get() = null
    val stockData: StockNetworkData? get() = null
    val stockStatus: PreOrderInfoNetworkData? get() = null
}

package app.network2

import app.anniversary.description.ImageNetworkData
import app.network.model.ExistsInListNetworkData
import app.network.model.UnitSummaryNetworkData
import app.product.AccompanyingGoodsType
import app.product.ShowUnit

/**
 * What a product's short (list) and full (details) network forms share. Three facts stand under two names, one
 * in each form (the gift mark, the brand and the pre-order info): each name reads the other where a form has not
 * its own.
 */
interface ProductDetails {
    val code: String
    val name: String
    val stockData: StockNetworkData
    val price: PriceNetworkData?
    val priceData: PriceNetworkData?
    val avProductPriceData: PriceNetworkData?
    val images: List<ImageNetworkData>?
    val sellingRestrictionData: SellingRestrictionsNetworkData?
    val inCartQuantity: Int?
    val weightStep: Int?
    val labels: List<ProductLabelNetworkData>?
    val averageRating: Float?
    val numberOfReviews: Int?
    val existsWishList: ExistsInListNetworkData?
    val isFavorite: Boolean?
    val standardWeight: Int?
    val isStampProduct: Boolean
    val thresholds: List<ProductStampsThresholdsNetworkData>?
    val priceAndWeightCanChangeMessage: String?
    val condition: String?
    val dayToDelivery: Int?
    val unitSummary: UnitSummaryNetworkData?
    val productType: ProductNetworkData
    val showUnit: ShowUnit

    val accompanyingGoodsType: AccompanyingGoodsType? get() = giftMark
    val giftMark: AccompanyingGoodsType? get() = accompanyingGoodsType
    val brand: String? get() = brandName
    val brandName: String? get() = brand
    val preOrderInfo: PreOrderInfoNetworkData? get() = stockStatus
    val stockStatus: PreOrderInfoNetworkData? get() = preOrderInfo
}

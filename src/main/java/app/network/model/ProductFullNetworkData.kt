/*
 * Holds the full product payload that Gson builds from JSON and exposes it through the
 * ProductDetails interface. Several fields accept alternate JSON keys, so payloads with different
 * key names fill the same property. The computed overrides first read a top-level field, then the
 * nested unitSummary or reviewSummary, and finally a fixed default. Most of these getters
 * therefore return a value even when their declared type is nullable.
 */
package app.network.model

import additionaloption.AdditionalOptionNetworkData
import app.anniversary.description.ImageNetworkData
import app.product.AccompanyingGoodsType
import app.network2.InCartDataNetworkData
import app.network2.PreOrderInfoNetworkData
import app.network2.PriceNetworkData
import app.network2.ProductDetails
import app.network2.ProductLabelNetworkData
import app.network2.ProductMarkdownInfoNetworkData
import app.network2.ProductNetworkData
import app.network2.ProductStampsThresholdsNetworkData
import app.network2.ReviewNetworkData
import app.network2.SellingRestrictionsNetworkData
import app.product.ShowUnit
import app.network2.StockNetworkData
import com.google.gson.annotations.SerializedName

/**
 * Each constructor parameter is filled from the JSON key in its SerializedName, or from one of its
 * alternate keys. For example, stockData is read from "stockData", "stock" or "goodStock". Gson
 * fills fields by reflection, so it does not enforce Kotlin's non-null types: a missing key for a
 * non-null property such as stockData or analytics can leave it null at runtime.
 */
data class ProductFullNetworkData(

    @SerializedName("code") override val code: String,
    @SerializedName("name") override val name: String,
    @SerializedName("description") val description: String?,
    @SerializedName(value = "stockData", alternate = ["stock", "goodStock"]) override val
    stockData: StockNetworkData,
    @SerializedName("otherStock") val otherStock: StockNetworkData?,
    @SerializedName("numberOfReviews") override val numberOfReviews: Int,
    @SerializedName("price") override val price: PriceNetworkData?,
    @SerializedName("priceData") override val priceData: PriceNetworkData?,
    @SerializedName("avProductPriceData") override val avProductPriceData: PriceNetworkData?,
    @SerializedName("images") override val images: List<ImageNetworkData>?,
    @SerializedName("unitSummary") override val unitSummary: UnitSummaryNetworkData?,
    @SerializedName("reviewSummary") val reviewSummary: ReviewSummaryNetworkData?,
    @SerializedName("reviews") val reviews: List<ReviewNetworkData>,
    @SerializedName("classifications") val classifications: List<ClassificationNetworkData>,
    @SerializedName("configurable") val configurable: Boolean,
    @SerializedName("gift") val gift: Boolean,
    @SerializedName("priceAndWeightCanChangeMessage") override val priceAndWeightCanChangeMessage: String?,
    @SerializedName("dynamicPriceValue") val dynamicPriceValue: Double,
    @SerializedName("unitPrice") val unitPrice: Double,
    @SerializedName("assortmentTypes") val assortmentTypes: List<String>?,
    @SerializedName("active") val active: Boolean,
    @SerializedName("sellingRestrictionData") override val sellingRestrictionData: SellingRestrictionsNetworkData?,
    @SerializedName(value = "brand", alternate = ["brandData"]) val brandData: BrandNetworkData?,
    @SerializedName("productOnOrder") val productOnOrder: Boolean,
    @SerializedName("dayToDelivery") override val dayToDelivery: Int,
    @SerializedName("numberTimeDelivery") val numberTimeDelivery: Int,
    @SerializedName(value = "labels", alternate = ["labelsData"]) override val labels: List<ProductLabelNetworkData>?,
    @SerializedName("unifiedLabels") val unifiedLabels: List<ProductLabelNetworkData>,
    @SerializedName("condition") override val condition: String?,
    @SerializedName("additionalOptions") val additionalOptions: List<AdditionalOptionNetworkData>,
    @SerializedName("qualityLabChecked") val qualityLabChecked: Boolean,
    @SerializedName("isMagazine") val isMagazine: Boolean,
    @SerializedName("inCartData") val inCartData: InCartDataNetworkData?,
    @SerializedName("thresholds") override val thresholds: List<ProductStampsThresholdsNetworkData>?,
    @SerializedName("isStampProduct") override val isStampProduct: Boolean,
    @SerializedName("isFavorite") override val isFavorite: Boolean,
    @SerializedName("nds") val nds: Int,
    @SerializedName("h1Seo") val h1Seo: String,
    @SerializedName("preOrderLabelProduct") val preOrderLabelProduct: Boolean,
    @SerializedName("commissionProduct") val commissionProduct: Boolean,
    @SerializedName("shareText") val shareText: String?,
    @SerializedName("markdownStocks") val oldDiscountProductStocks: List<StockNetworkData>?, // old data
    @SerializedName("analytics") val analytics: AnalyticsNetworkData,
    @SerializedName("existsWishList") override val existsWishList: ExistsInListNetworkData?,
    @SerializedName("alcoholData") val alcoholData: List<Any>,
    @SerializedName("url") val url: String?,
    @SerializedName("categoryCode") val categoryCode: String?,
    @SerializedName("manufacturer") val manufacturer: ManufacturerNetworkData?,
    @SerializedName(value = "country", alternate = ["countryData"]) val country: CountryNetworkData?,
    @SerializedName("breadcrumbs") val breadcrumbs: List<Any>,
    @SerializedName("farmLink") val farmLink: String?,
    @SerializedName("selectedAdditionalOption") val selectedAdditionalOption: AdditionalOptionNetworkData?,
    @SerializedName("markdownInfo") val markdownInfo: ProductMarkdownInfoNetworkData?,
    @SerializedName(value = "isReviewed", alternate = ["reviewed"]) val isReviewed: Boolean?,
    @SerializedName("productType") val oldProductType: ProductNetworkData?, // old data
    @SerializedName("weightStep") val oldWeightStep: Int?, // old data
    @SerializedName("standardWeight") val oldStandardWeight: Int?, // old data
    @SerializedName("showUnit") val oldShowUnit: ShowUnit?, // old data
    @SerializedName("averageRating") val oldAverageRating: Float?, // old data
    @SerializedName("oldPrice") val oldPrice: Double?,

) : ProductDetails {

    // The elvis returns 0 when inCartData is absent, so a product with no cart data reports a
    // quantity of 0 rather than null.
    override val inCartQuantity: Int?
        get() = inCartData?.quantity ?: 0

    // Maps the boolean gift flag to a mark: GIFT when gift is true, and null otherwise, so
    // non-gift products carry no accompanying-goods type.
    override val giftMark: AccompanyingGoodsType?
        get() = if (gift) AccompanyingGoodsType.GIFT else null

    // orEmpty turns a missing brand, or a brand with a null name, into an empty string, which
    // keeps the non-null String contract.
    override val brandName: String
        get() = brandData?.name.orEmpty()

    // The top-level showUnit key wins, then unitSummary.showUnit. For example, with no showUnit
    // key and unitSummary null, the result is ShowUnit.PIECE.
    override val showUnit: ShowUnit
        get() = oldShowUnit ?: unitSummary?.showUnit ?: ShowUnit.PIECE

    // The top-level averageRating key is preferred over reviewSummary.averageRating. When neither
    // is present the getter returns 0f, so callers never receive null here.
    override val averageRating: Float?
        get() = oldAverageRating ?: reviewSummary?.averageRating ?: 0f

    // When there is no top-level productType object, one is built from the unitSummary productType
    // string. valueOf needs that string to match an enum constant name exactly and throws
    // IllegalArgumentException otherwise. A null unitSummary or a null productType falls back to
    // "PIECE".
    override val productType: ProductNetworkData
        get() = oldProductType ?: ProductNetworkData(
            ProductNetworkData.ProductTypeKind.valueOf(unitSummary?.productType ?: "PIECE")
        )

    // The top-level standardWeight key wins, then unitSummary.standardWeight, then 0. The nullable
    // return type therefore never yields null.
    override val standardWeight: Int?
        get() = oldStandardWeight ?: unitSummary?.standardWeight ?: 0

    // Pre-order information comes only from stockData. otherStock and markdownStocks are not
    // consulted.
    override val stockStatus: PreOrderInfoNetworkData?
        get() = stockData.preOrderInfo

    // The chain ends in 0, so this getter never returns null. It checks the top-level weightStep
    // key first.
    override val weightStep: Int?
        get() = oldWeightStep ?: (oldStandardWeight ?: unitSummary?.weightStep ?: 0)

}

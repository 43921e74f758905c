// Stand-in for the payment SDK's card list answer (the SDK is not served): the members the tree's copy of its
// screens reads. Nothing fills it on this machine unless a test builds one.
package spay.sdk.domain.model.response.listCards

data class ListOfCardsResponseBody(
    val paymentToolInfo: PaymentToolInfo,
    val orderInfo: OrderInfo,
    val merchantInfo: MerchantInfo? = null,
    val promoInfo: PromoInfo? = null,
) {
    data class PaymentToolInfo(val toolList: List<Tool>? = null, val additionalCards: Boolean? = null) {
        data class Tool(
            val paymentId: Int,
            val cardNumber: String?,
            val productName: String,
            val paymentSystemType: String?,
            val cardLogoUrl: String?,
            val countAdditionalCards: Int?,
            val amountData: AmountData?,
            val precalculateBonuses: String?,
            val priorityCard: Boolean,
        )

        data class AmountData(val amount: Long, val currency: String?)
    }

    data class OrderInfo(val orderAmount: OrderAmount?)

    data class OrderAmount(val amount: Long?, val currency: String?)

    data class MerchantInfo(val merchantName: String?, val merchantLogoUrl: String?)

    data class PromoInfo(val bannerList: List<BannerData>?) {
        data class BannerData(val type: String, val text: String?, val iconUrl: String?, val buttons: List<Button>?)

        data class Button(val deeplink: String?)
    }
}

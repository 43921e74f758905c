/*
 * Holds the parts-payment order screen state as state flows fed from cached responses.
 * cacheListOfCards and both payment plan setters store their response, push the typed body into
 * its own flow, then rebuild orderScreenDataFlow from the cached cards response plus the cached
 * plan. The screen data therefore stays null until a cards response is cached. onAuthResponse
 * fills userInfoFlow, and updateOrderScreen merges new data into the existing screen value.
 */
package app.payment3

import app.error3.Logger2 as Log2
import spay.sdk.data.dto.MerchantDataWithOrderId
import spay.sdk.domain.model.FraudMonInfo
import spay.sdk.domain.model.PayPartsStatus
import spay.sdk.domain.model.Scenarios
import spay.sdk.domain.model.response.AuthResponseBody
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.OrderScreenDataResponse
import spay.sdk.domain.model.response.PartsPaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.SessionIdResponseBody
import spay.sdk.domain.model.response.UserInfo
import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody
import spay.sdk.domain.model.response.mapToPaymentPlanBnplResponseBody
import kotlinx.coroutines.flow.asStateFlow
import tracing.B3Header
import kotlinx.coroutines.flow.MutableStateFlow

class PartsOrderViewModel : PaymentStateSink {

    val userInfoFlow = MutableStateFlow<UserInfo?>(null)
    val isLoadingFlow = MutableStateFlow(true)
    val isLoading = isLoadingFlow.asStateFlow()
    val orderScreenDataFlow = MutableStateFlow<OrderScreenDataResponse?>(null)
    val orderScreenData = orderScreenDataFlow.asStateFlow()
    val paymentPlanFlow = MutableStateFlow<PaymentPlanBnplResponseBody?>(null)
    val cardsFlow = MutableStateFlow<ListOfCardsResponseBody?>(null)

    var sessionIdResponse: ContentResponse.Success<*>? = null
    var cardsResponse: ContentResponse.Success<*>? = null
    var paymentPlanResponse: ContentResponse.Success<*>? = null

    var b3Header = B3Header()
    var merchantData: MerchantDataWithOrderId? = null
    var sessionKey: String? = null
    var pendingToken: String? = null
    var isProcessing = false
    var fraudMonInfo: FraudMonInfo? = null
    var counter = 0

    /**
     * Initialised while paymentPlanResponse is still null, so this flow starts at null and changes
     * only through the plan setters.
     */
    val paymentPlanState = MutableStateFlow(
        paymentPlanResponse.let {
            (it as? ContentResponse.Success<*>)?.data as PaymentPlanBnplResponseBody?
        }
    )

    /**
     * Likewise starts at null because cardsResponse is null during construction; cacheListOfCards
     * updates it.
     */
    val cardsState = MutableStateFlow(
        cardsResponse.let {
            (it as? ContentResponse.Success<*>)?.data as ListOfCardsResponseBody?
        }
    )

    val bannerListState = MutableStateFlow<List<ListOfCardsResponseBody.PromoInfo.BannerData>?>(null)
    val merchantInfoState = MutableStateFlow<ListOfCardsResponseBody.MerchantInfo?>(null)
    val merchantInfoFlow = merchantInfoState.asStateFlow()

    var cachedPhone: String = ""
    var payPartsStatus: PayPartsStatus = PayPartsStatus.BASE_PAY
    var cachedEmail: String = ""

    /**
     * Null when no successful cards response is cached or any link down to the tool list is
     * missing.
     */
    fun getCardTools(): List<ListOfCardsResponseBody.PaymentToolInfo.Tool>? {
        return ((cardsResponse as? ContentResponse.Success<*>)
            ?.data as ListOfCardsResponseBody?)
            ?.paymentToolInfo
            ?.toolList
    }

    /**
     * Non-success responses are ignored and leave userInfoFlow unchanged; a success whose data is
     * not an AuthResponseBody throws on the cast.
     */
    fun onAuthResponse(authResponseBody: ContentResponse<*>) {
        (authResponseBody as? ContentResponse.Success<*>)?.data?.let { value ->
            (value as AuthResponseBody).userInfo.toModel().let { userInfoFlow.value = it }
        }
    }

    fun updateOrderScreen(response: OrderScreenDataResponse?) {
        // A null response clears the screen data. A non-null one only updates a current value that
        // already exists; when the current value is null, the result stays null. moreThanOneCard
        // is true for additionalCards or two or more tools; one tool and no additionalCards give
        // false.
        orderScreenDataFlow.value = response?.let {
            (orderScreenData.value as OrderScreenDataResponse?)?.copy(
                listOfCardsResponseBody = it.listOfCardsResponseBody,
                paymentPlanBnplResponseBody = it.paymentPlanBnplResponseBody,
                moreThanOneCard = it.listOfCardsResponseBody.paymentToolInfo.additionalCards == true
                    || (it.listOfCardsResponseBody.paymentToolInfo.toolList?.size ?: 0) > 1
            )
        }
    }

    /**
     * Converts the parts plan to a PaymentPlanBnplResponseBody and caches it wrapped as a success.
     */
    fun onPaymentPlanLoaded(data: PartsPaymentPlanBnplResponseBody) {
        paymentPlanResponse = ContentResponse.Success(data.mapToPaymentPlanBnplResponseBody())
        val plan = paymentPlanResponse!!.data as PaymentPlanBnplResponseBody?
        paymentPlanState.value = plan
        // Yields null while no cards response is cached; moreThanOneCard is not passed here,
        // unlike in cacheListOfCards.
        orderScreenDataFlow.value = cardsResponse
            ?.data?.let { card ->
                OrderScreenDataResponse(
                    card as ListOfCardsResponseBody,
                    paymentPlanResponse?.data as PaymentPlanBnplResponseBody?
                )
            }
    }

    /**
     * The JVM name keeps this from clashing with the setter generated for the paymentPlanResponse
     * property, which has the same erased signature.
     */
    @JvmName("cachePaymentPlanResponse")
    fun setPaymentPlanResponse(paymentPlanBnplResponseBodyContentResponse: ContentResponse.Success<*>) {
        paymentPlanResponse = paymentPlanBnplResponseBodyContentResponse
        val plan = paymentPlanResponse!!.data as PaymentPlanBnplResponseBody?
        paymentPlanState.value = plan
        orderScreenDataFlow.value = cardsResponse
            ?.data?.let { card ->
                OrderScreenDataResponse(
                    card as ListOfCardsResponseBody,
                    paymentPlanResponse?.data as PaymentPlanBnplResponseBody?
                )
            }
    }

    fun cacheListOfCards(response: ContentResponse.Success<*>) {
        Log2.logger.debug("cacheListOfCardsResponse: $response")
        cardsResponse = response
        // A null body sets both the banner list and the merchant info flows to null.
        bannerListState.value = (response.data as ListOfCardsResponseBody?)
            ?.promoInfo
            ?.bannerList
        merchantInfoState.value = (response.data as ListOfCardsResponseBody?)?.merchantInfo
        // In the rebuild below, moreThanOneCard is true for additionalCards or a tool list of 2
        // or more.
        cardsState.value = cardsResponse!!.data as ListOfCardsResponseBody?
        orderScreenDataFlow.value = cardsResponse?.data?.let { card ->
            OrderScreenDataResponse(
                card as ListOfCardsResponseBody,
                paymentPlanResponse?.data as PaymentPlanBnplResponseBody?,
                moreThanOneCard =
                    card.paymentToolInfo.additionalCards == true ||
                            (card.paymentToolInfo.toolList?.size ?: 0) > 1
            )
        }
    }

    /**
     * Falls back to "-1" when no successful session response is cached.
     */
    fun getSessionId(): String {
        return (sessionIdResponse as? ContentResponse.Success<*>)
            ?.data
            ?.let { it as SessionIdResponseBody }
            ?.sessionId
            ?: "-1"
    }

    fun getAuthorization(): String {
        // The subject is the OrderIdScenario object itself, so the first branch applies: the
        // merchant authorization, or an empty string when merchantData or its authorization is
        // null.
        return when (Scenarios.OrderIdScenario) {
            is Scenarios.OrderIdScenario -> merchantData?.authorization.orEmpty()
            is Scenarios.PurchaseScenario -> ""
        }
    }

    fun regenerateB3Header() {
        // Each call replaces the header with a fresh instance, and the new value is logged.
        b3Header = B3Header()
        Log2.logger.info("B3Header regenerated $b3Header")
    }
}

/*
 * Adapts one upstream flow to one downstream collector, and the constructor's mode picks how each
 * value is cast, filtered or mapped before it is passed on. Every value is cast without a check.
 * The upstream must emit the type its mode expects, or emit throws a ClassCastException.
 */
package app.payment3

import app.util5.RequestUtils
import kotlinx.coroutines.flow.FlowCollector
import spay.sdk.SPaySdkApp
import spay.sdk.domain.model.response.OrderScreenDataResponse
import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody

class CardsStateMapper constructor(
    val downstream: FlowCollector<Any?>,
    val mode: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Modes 0 and 1 can drop a value, while every other mode emits exactly one value for each
        // input.
        when (mode) {
            0 -> {
                val data = value as CardsListData
                // An empty card list is dropped, so downstream never receives a list with no
                // cards.
                if (data.cardsList.isNotEmpty()) {
                    downstream.emit(data)
                }
            }

            1 -> {
                val outcome = value as Outcome
                // Only outcomes whose state is loading pass through, and any other state is
                // dropped.
                if (outcome.state is LoadingState) {
                    downstream.emit(outcome)
                }
            }

            2 -> {
                val outcome = value as Outcome
                // Here the state must already be a LoadingState, because the cast throws rather
                // than filtering.
                downstream.emit(outcome.state as LoadingState)
            }

            3 -> {
                val response = value as ListOfCardsResponseBody
                // The response only fixes the expected type. The logo comes from the SDK config
                // and is null when the config or its images are missing.
                downstream.emit(
                    value = ClientData(SPaySdkApp.instance.config?.images?.logoIcon)
                )
            }

            4 -> downstream.emit((value as ListOfCardsResponseBody).let {
                ClientData(logo = SPaySdkApp.instance.config?.images?.logoIcon)
            })

            5 -> {
                val response = value as OrderScreenDataResponse?
                val cardsCount = when {
                    // A null response, or a null or false flag, counts as one card.
                    response?.moreThanOneCard == true -> CardsCount.SEVERAL_CARDS
                    else -> CardsCount.ONE_CARD
                }
                downstream.emit(cardsCount)
            }

            6 -> downstream.emit((value as ListOfCardsResponseBody).let {
                ClientData(logo = SPaySdkApp.instance.config?.images?.logoIcon)
            })

            7 -> {
                val response = value as OrderScreenDataResponse?
                val cardsCount = when {
                    response?.moreThanOneCard == true -> CardsCount.SEVERAL_CARDS
                    else -> CardsCount.ONE_CARD
                }
                downstream.emit(cardsCount)
            }

            8 -> {
                val cardsCount = value as CardsCount
                // Emits true only for SEVERAL_CARDS, so ONE_CARD gives false.
                downstream.emit(cardsCount == CardsCount.SEVERAL_CARDS)
            }

            else -> {
                val response = value as ListOfCardsResponseBody
                // With no merchant info the name becomes an empty string, which fills both the
                // first and last arguments of the request.
                val merchant = response.merchantInfo?.merchantName ?: ""
                val merchantRequest =
                    RequestUtils.createRequest(merchant, "text", merchant)
                downstream.emit(
                    value = MerchantState(
                        merchantRequest = merchantRequest,
                        logo = response.merchantInfo?.merchantLogoUrl ?: (null as String?)
                    )
                )
            }
        }
    }
}

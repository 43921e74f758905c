/*
 * Chooses the order-screen result for two BNPL parameters by checking cached card and payment-tool
 * data against the amount to be paid. resolve reads the card list, promo banners and BNPL cache
 * from the repository's helper manager, sorts the situation into a pending state, and maps that
 * state to an Outcome. Only the default state delegates to buildOrderScreenResult. orderAmount and
 * maxToolAmount turn missing values into 0.
 */
package app.payment3

import spay.sdk.api.SPayHelpers
import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody

class PaymentToolResolver(
    private val cardRepository: OrderScreenLoader,
    private val paymentParams: OrderScreenInteractorRequestParams,
    private val paymentContext: ci.a0_2
) {
    suspend fun resolve(
        leftState: BnplParameter,
        rightState: BnplParameter
    ): Outcome {
        // A pending parameter on either side skips the payment tool checks.
        if (leftState is PendingBnplParameter || rightState is PendingBnplParameter) {
            return cardRepository.buildOrderScreenResult(paymentParams, leftState, rightState, paymentContext)
        }
        val helperManager = cardRepository.helperManager
        val listOfCardsResponse = helperManager.cardsInfo.value
        val paymentToolInfo = listOfCardsResponse?.paymentToolInfo
        val bannerList = helperManager.cardsInfo.value?.promoInfo?.bannerList ?: emptyList()
        val bnplCache = helperManager.responseHolder.responseCache[FeatureTag.BNPL]
        // Dynamic split applies only when a BNPL cache entry exists and dispatching BY_SYSTEM
        // returns true; the dispatch result is cast to Boolean.
        val isDynamicSplit = bnplCache != null && (bnplCache.dispatch(UpdateSource.BY_SYSTEM) as Boolean)
        // With dynamic split, the amount to cover is the first planned payment of the BNPL graph,
        // falling back to the full order amount when there is no such payment.
        val amountLong = if (isDynamicSplit) {
            helperManager.paymentPlan.value?.graphBnpl?.payments?.firstOrNull()?.amount ?: orderAmount(helperManager.cardsInfo.value)
        } else {
            orderAmount(helperManager.cardsInfo.value)
        }
        val selected = helperManager.selectedHelpers
        val hasTools = paymentToolInfo?.toolList?.isNotEmpty() == true
        val tags = selected.map { it.getTag() }
        // Keeps only the banners whose type matches a selected helper's tag.
        val bannerDSF = bannerList.filter { it.type in tags }
        // Branches are tried in order. For example, no tools and no selected helpers gives
        // NO_CARDS, while tools whose largest amount is 500 against an amount of 800 give
        // INSUFFICIENT_FUNDS unless SBP or a credit card helper is selected.
        val newState = when {
            !hasTools && selected.isEmpty() -> PendingState.NO_CARDS
            !hasTools && selected.contains(SPayHelpers.DEBIT_CARD) && bannerList.isNotEmpty() -> NoCardsState(bannerDSF.filter { it.type == SPayHelpers.DEBIT_CARD.getTag() })
            hasTools && maxToolAmount(paymentToolInfo?.toolList) < amountLong && selected.none { it == SPayHelpers.SBP || it == SPayHelpers.CREDIT_CARD } -> PendingState.INSUFFICIENT_FUNDS
            // This branch drops the debit-card banner, whereas the no-cards branch keeps only that
            // banner.
            hasTools && maxToolAmount(paymentToolInfo?.toolList) < amountLong && (selected.contains(SPayHelpers.SBP) || selected.contains(SPayHelpers.CREDIT_CARD)) && bannerList.isNotEmpty() -> BannerData(bannerDSF.filter { it.type != SPayHelpers.DEBIT_CARD.getTag() })
            else -> PendingState.DEFAULT
        }
        return when (newState) {
            PendingState.DEFAULT -> cardRepository.buildOrderScreenResult(paymentParams, leftState, rightState, paymentContext)
            PendingState.NO_CARDS -> Outcome(PaymentResultWrapper(ResultFlag.NO_CARDS_FOUND), null, false)
            is NoCardsState -> Outcome(PaymentResultWrapper(NoCardsWithHelpersState(newState.items)), null, false)
            // Only the insufficient-funds outcome sets the final Outcome flag to true.
            PendingState.INSUFFICIENT_FUNDS -> Outcome(PaymentResultWrapper(ResultFlag.ERROR_ON_DECLINE), null, true)
            is BannerData -> Outcome(PaymentResultWrapper(NoMoneyYesHelpers(newState.items)), null, false)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun orderAmount(response: ListOfCardsResponseBody?): Long {
        return response?.orderInfo?.orderAmount?.amount?.toLong() ?: 0L
    }

    private fun maxToolAmount(tools: Iterable<ListOfCardsResponseBody.PaymentToolInfo.Tool>?): Long {
        if (tools == null) return 0L
        // A tool without amountData counts as 0, and an empty list also gives 0 because maxOrNull
        // returns null.
        return tools.map { it.amountData?.amount ?: 0L }.maxOrNull() ?: 0L
    }
}

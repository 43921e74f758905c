package app.payment3

import app.payment3.format.MathUtils
import spay.sdk.R
import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody

// Formats the amount together with the order currency
val currencyFormatLambda: suspend (Long, ListOfCardsResponseBody) -> StringResource =
    { spent: Long, cardsResponse: ListOfCardsResponseBody ->
        StringResource(
            R.string.spay_currency_pattern,
            listOf(
                MathUtils.formatWithCommas(spent),
                cardsResponse.orderInfo.orderAmount?.currency.orEmpty()
            )

        )
    }

/*
 * Turns a card-list payment tool into a CardItem for display, choosing one of four layouts from
 * two flags: order style versus the older plain style, and compound wallet versus single card. A
 * null tool still yields a CardItem, with empty strings, null counts and a null logo URL.
 */
package app.payment3

import app.util5.RequestUtils
import app.util.formatWithCommas
import app.util.orZero
import spay.sdk.R
import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody

abstract class CardItemFactory {
    companion object {
        /**
         * Order-style items show the formatted amount with its currency and the trimmed product
         * name, and are not blocked; the other two show the payment system type through
         * RequestUtils.createRequest with empty text, and are blocked.
         */
        fun createCardItem(
            tool: ListOfCardsResponseBody.PaymentToolInfo.Tool?,
            isOrderStyle: Boolean,
            isCompound: Boolean
        ): CardItem {
            // The combined case must stay first, since the isOrderStyle branch on its own would
            // also match compound tools.
            return when {
                // Compound items use the wallet mask and plurals and take cardCount from
                // countAdditionalCards; single-card items get no plurals and a null count.
                isOrderStyle && isCompound -> CardItem(
                    amount = StringResource(
                        R.string.spay_currency_pattern,
                        listOf(
                            tool?.amountData?.amount?.let { amount ->
                                formatWithCommas(amount)
                            }.orEmpty(),
                            tool?.amountData?.currency.orEmpty()
                        )
                    ),
                    text = tool?.productName?.trim().orEmpty(),
                    replacesMask = R.string.spay_card_compound_wallet_number_pattern,
                    replacesCardCount = R.plurals.spay_order_compound_wallet_f,
                    last4numbers = tool?.cardNumber.orEmpty(),
                    cardCount = tool?.countAdditionalCards,
                    urlImage = tool?.cardLogoUrl,
                    blocked = false,
                    bonbBalance = tool?.precalculateBonuses?.toIntOrNull().orZero()
                )

                // bonbBalance parses precalculateBonuses with toIntOrNull, so "150" gives 150
                // while "12.5" or a missing value gives null; this branch and the compound-only
                // branch keep that null, while the combined and plain branches pass it through
                // orZero.
                isOrderStyle -> CardItem(
                    amount = StringResource(
                        R.string.spay_currency_pattern,
                        listOf(
                            tool?.amountData?.amount?.let { amount ->
                                formatWithCommas(amount)
                            }.orEmpty(),
                            tool?.amountData?.currency.orEmpty()
                        )
                    ),
                    text = tool?.productName?.trim().orEmpty(),
                    replacesMask = R.string.spay_card_number_pattern,
                    replacesCardCount = null,
                    last4numbers = tool?.cardNumber.orEmpty(),
                    cardCount = null,
                    urlImage = tool?.cardLogoUrl,
                    blocked = false,
                    bonbBalance = tool?.precalculateBonuses?.toIntOrNull()
                )

                // The amount slot receives the payment system type as both text and mask with the
                // hint "text"; an absent type becomes an empty string first.
                isCompound -> CardItem(
                    amount = tool?.paymentSystemType.orEmpty().let { paymentSystemType ->
                        RequestUtils.createRequest(
                            text = paymentSystemType,
                            hint = "text",
                            mask = paymentSystemType
                        )
                    },
                    text = "",
                    replacesMask = R.string.spay_card_compound_wallet_number_pattern_old,
                    replacesCardCount = R.plurals.spay_order_compound_wallet_old_f,
                    last4numbers = tool?.cardNumber.orEmpty(),
                    cardCount = tool?.countAdditionalCards,
                    urlImage = tool?.cardLogoUrl,
                    blocked = true,
                    bonbBalance = tool?.precalculateBonuses?.toIntOrNull()
                )

                else -> CardItem(
                    amount = tool?.paymentSystemType.orEmpty().let { paymentSystemType ->
                        RequestUtils.createRequest(
                            text = paymentSystemType,
                            hint = "text",
                            mask = paymentSystemType
                        )
                    },
                    text = "",
                    replacesMask = R.string.spay_card_number_pattern_old,
                    replacesCardCount = null,
                    last4numbers = tool?.cardNumber.orEmpty(),
                    cardCount = null,
                    urlImage = tool?.cardLogoUrl,
                    blocked = true,
                    bonbBalance = tool?.precalculateBonuses?.toIntOrNull().orZero()
                )
            }
        }
    }
}

/*
 * Maps a card-list response into the CardsListData shown on the card selection screen. Each tool
 * in the response becomes one BankCard whose resources come from two feature flags in the owner's
 * featuresHandler cache and from whether the card has additional cards. Selection is not read from
 * the response: the selected index, after AppUtils.orZero, is compared with the tool's position in
 * owner.cardsState. The result pairs that same index with the mapped cards.
 */
package app.payment3

import spay.sdk.R
import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody
import text.TextResources
import analytics.sap.AppUtils

class CardListMapper(
    val owner: SelectCardViewModel
) {

    /**
     * A null response or a null tool list gives an empty card list, but the returned index is
     * still taken from selectedIndex.
     */
    fun map(cardsResponse: ListOfCardsResponseBody?, selectedIndex: Int?): CardsListData {
        val tools = cardsResponse?.paymentToolInfo?.toolList
        // Both feature flags are read again for every tool; a missing feature counts as false, and
        // a value that is not a Boolean makes the cast throw.
        val cards: List<BankCard> =
            if (tools == null) emptyList()
            else tools.map { it ->
                val newDesign: Boolean = owner.featuresHandler.responseCache[FeatureTag.CARD_BALANCE]
                    ?.let { feature -> feature.getValue(null) as Boolean } ?: false
                // A null count is treated as zero, so only a count above zero leads to the
                // compound-wallet patterns.
                val isGetBankNumber: Boolean = (it.countAdditionalCards?.toInt() ?: 0) > 0
                // indexOf looks up the tool in the current cardsState list by equality, not in the
                // response being mapped; a tool absent there gets -1, and a null state gives null,
                // so neither matches. For example, with a selected index of 1, only the tool at
                // index 1 of that list is marked selected.
                val isCardSelected = AppUtils.orZero(selectedIndex) ==
                        owner.cardsState.value?.paymentToolInfo?.toolList?.indexOf(it)
                val selectedBackgroundColor =
                    if (isCardSelected) R.color.spay_card_selected_background_12
                    else R.color.spay_card_selection_background
                // This repeats the selection test above, so the background colour and the icon
                // always agree; a change to one test must be made in both.
                val selectedImage =
                    if (AppUtils.orZero(selectedIndex) ==
                        owner.cardsState.value?.paymentToolInfo?.toolList?.indexOf(it)
                    ) R.drawable.spay_ic_selected
                    else R.drawable.spay_ic_unselected

                // When this flag is off, every card gets a bonus of 0. When it is on, the parsed
                // value is passed through, which is null if precalculateBonuses is null.
                val isSBonus: Boolean = owner.featuresHandler.responseCache[FeatureTag.S_BONUSES]
                    ?.let { feature -> feature.getValue(null) as Boolean } ?: false

                // The four branches cover every combination of newDesign and isGetBankNumber. The
                // new-design branches pass a formatted balance and the trimmed product name. The
                // old-design branches pass payment-system text and an empty name.
                if (newDesign && isGetBankNumber) {
                    BankCard(
                        it.paymentId,
                        selectedBackgroundColor,
                        selectedImage,
                        R.string.spay_card_compound_wallet_number_pattern,
                        R.plurals.spay_order_compound_wallet_f,
                        it.cardNumber.orEmpty(),
                        it.countAdditionalCards,
                        (it.amountData?.let { amountData -> AppUtils.toFormatString(amountData.amount) }.orEmpty()
                                to it.amountData?.currency.orEmpty()).let {
                            // A missing amountData makes both the amount and the currency empty
                            // strings, so the pattern is still filled with two arguments.
                            StringResource(
                                R.string.spay_currency_pattern,
                                arrayOf<Any>(it.first, it.second).toList()
                            )
                        },
                        it.productName.trim(),
                        it.cardLogoUrl,
                        false,
                        it.precalculateBonuses?.let { bonuses -> IntParser.parse(bonuses) }
                            .let { bonus -> if (isSBonus) bonus else 0 },
                    )
                } else if (newDesign && !isGetBankNumber) {
                    BankCard(
                        it.paymentId,
                        selectedBackgroundColor,
                        selectedImage,
                        R.string.spay_card_number_pattern,
                        null,
                        it.cardNumber.orEmpty(),
                        null,
                        (it.amountData?.let { amountData -> AppUtils.toFormatString(amountData.amount) }.orEmpty()
                                to it.amountData?.currency.orEmpty()).let {
                            StringResource(
                                R.string.spay_currency_pattern,
                                arrayOf<Any>(it.first, it.second).toList()
                            )
                        },
                        it.productName.trim(),
                        it.cardLogoUrl,
                        false,
                        it.precalculateBonuses?.let { bonuses -> IntParser.parse(bonuses) }
                            .let { bonus -> if (isSBonus) bonus else 0 },
                    )
                } else if (!newDesign && isGetBankNumber) {
                    // A null paymentSystemType becomes an empty string, which is passed to
                    // TextResources.create both as the first and as the last argument.
                    val paymentSystemName = it.paymentSystemType.orEmpty()
                    val paymentSystemText = TextResources.create(paymentSystemName, "text", paymentSystemName)
                    BankCard(
                        it.paymentId,
                        selectedBackgroundColor,
                        selectedImage,
                        R.string.spay_card_compound_wallet_number_pattern_old,
                        R.plurals.spay_order_compound_wallet_old_f,
                        it.cardNumber.orEmpty(),
                        it.countAdditionalCards,
                        paymentSystemText,
                        "",
                        it.cardLogoUrl,
                        true,
                        it.precalculateBonuses?.let { bonuses -> IntParser.parse(bonuses) }
                            .let { bonus -> if (isSBonus) bonus else 0 },
                    )
                } else {
                    val paymentSystemName = it.paymentSystemType.orEmpty()
                    val paymentSystemText = TextResources.create(paymentSystemName, "text", paymentSystemName)
                    BankCard(
                        it.paymentId,
                        selectedBackgroundColor,
                        selectedImage,
                        R.string.spay_card_number_pattern_old,
                        null,
                        it.cardNumber.orEmpty(),
                        null,
                        paymentSystemText,
                        "",
                        it.cardLogoUrl,
                        true,
                        it.precalculateBonuses?.let { bonuses -> IntParser.parse(bonuses) }
                            .let { bonus -> if (isSBonus) bonus else 0 },
                    )
                }
            }

        // The index returned is the one used for the selection test, even when the card list is
        // empty.
        return CardsListData(
            AppUtils.orZero(selectedIndex),
            cards
        )
    }
}
